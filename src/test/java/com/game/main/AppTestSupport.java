package com.game.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.manager.OppoSdkN;
import com.callevex.manager.OppoSdkNat;
import com.callevex.manager.OppoSdkNat1;
import com.callevex.manager.OppoSdkNatIn;
import com.callevex.manager.OppoSdkSplash;
import com.callevex.manager.OppoSdkVideo;
import com.callevex.manager.SdkManager;
import com.callevex.manager.oppo.BannerLoader;
import com.callevex.manager.oppo.BannerNative;
import com.callevex.manager.oppo.InterstNative;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.xy.utils.PermissionPresenter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the app's singletons outlive one test in Robolectric, so each test starts
 * them afresh; settings can be changed for one test; the main looper is driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	@Before
	public void freshSingletons() throws Exception {
		// These classes keep their instances and flags in statics, which outlive a test.
		for (Class<?> c : new Class<?>[] { SdkManager.class, OppoSdkN.class, OppoSdkVideo.class,
				OppoSdkNat.class, OppoSdkNat1.class, OppoSdkNatIn.class, OppoSdkSplash.class,
				BannerLoader.class, BannerNative.class, InterstNative.class, SharedInfoService.class,
				PermissionPresenter.class }) {
			for (Field f : c.getDeclaredFields()) {
				// Only the class's own instance and boolean flags are reset. Setting a static
				// final would throw.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
						&& (f.getType() == c || f.getType() == boolean.class)) {
					f.setAccessible(true);
					// null for the instance, false for a flag.
					f.set(null, f.getType() == c ? null : false);
				}
			}
		}
		// The static back handler would otherwise carry over into the next test.
		GameMain.onback = null;
	}

	/** Changes one setting of config.json for this test. */
	protected static void setting(String key, Object value) throws Exception {
		Field f = Configure.class.getDeclaredField("config");
		f.setAccessible(true);
		((JSONObject) f.get(null)).put(key, value);
	}

	/** Changes one ad id of the "oppo" block for this test. */
	protected static void adId(String key, Object value) throws Exception {
		Field f = Configure.class.getDeclaredField("config");
		// getJSONObject throws if the config has no "oppo" object.
		f.setAccessible(true);
		((JSONObject) f.get(null)).getJSONObject("oppo").put(key, value);
	}

	protected static void idle(long ms) {
		// Advances the paused looper clock and runs every task due within ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the condition holds, for work done on background threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls for at most 500 × 10 ms, about 5 seconds, before the assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs the main-looper work that the background threads have posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	protected static void grantPermissions() {
		// These three permissions are granted before any activity is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
	}

	protected static GameMain startGame() {
		grantPermissions();
		// setup drives the activity through create, start and resume to visible.
		return Robolectric.buildActivity(GameMain.class).setup().get();
	}

	/** The first view under root whose text contains the given text, or null. */
	protected static TextView findText(View root, String text) {
		// Matches on contains, not equals, so a label with extra text still matches.
		return find(root, t -> t.contains(text));
	}

	protected static TextView find(View root, Predicate<String> match) {
		if (root instanceof TextView && match.test(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		// Depth-first in child order. The first match wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static View decor(android.app.Activity activity) {
		return activity.getWindow().getDecorView();
	}
}
