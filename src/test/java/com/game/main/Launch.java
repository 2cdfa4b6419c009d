/*
 * Runs the app's start as one Robolectric test with native graphics: StartActivity is built, the
 * main looper is advanced, and the privacy dialog and permission request are answered only if they
 * appear. The activity StartActivity asked for is then built from its own intent. The dialog is
 * answered before the permission request is read, matching StartFlowTest, which expects no request
 * until agreement. step prints each stage with a "[launch]" prefix. screenshot renders views into
 * a display-sized bitmap and writes PNGs.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: hosts the app as the launcher, a person and the system would, and saves a screenshot of
 * each screen under target/screens/. Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		step("launcher opens StartActivity");
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Advances the paused main looper's clock by 600 ms, so work posted during setup,
		// including delayed posts within that window, has run before the dialog is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// Null when no dialog was ever shown, for example once agreement is already stored, so
		// both branches below are optional.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			step("privacy dialog shown");
			// Passing the dialog's decor view as the overlay draws it centred over the dimmed
			// activity.
			screenshot("01-privacy.png", start.getWindow().getDecorView(), dialog.getWindow().getDecorView());
			step("person taps agree");
			AppTestSupport.find(dialog.getWindow().getDecorView(), "同意"::equals).performClick();
		}

		ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
		if (request != null) {
			step("permission request: " + Arrays.toString(request.requestedPermissions));
			step("system answers grant");
			// Grants in the shadow application first, so later permission checks see them as held.
			// Robolectric only records a request and never delivers the result, so the callback is
			// invoked by hand below.
			shadowOf(start.getApplication()).grantPermissions(request.requestedPermissions);
			// One result per requested permission, each PERMISSION_GRANTED (0), in the request's
			// order.
			int[] results = new int[request.requestedPermissions.length];
			Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
			start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		}

		// Assumes StartActivity started something by now; a null intent would throw at
		// getComponent.
		Intent next = shadowOf(start).getNextStartedActivity();
		step("StartActivity started " + next.getComponent().getClassName()
				+ (start.isFinishing() ? " and finished" : ""));
		// Robolectric does not launch the next activity itself, so it is built from the captured
		// intent to keep its extras.
		Activity game = Robolectric.buildActivity(GameMain.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		step("game screen shown");
		screenshot("02-game.png", game.getWindow().getDecorView(), null);
	}

	private static void step(String text) {
		System.out.println("[launch] " + text);
	}

	/** Draws the screen, and a dialog centred and dimmed over it, into a PNG. */
	private static void screenshot(String name, View screen, View over) throws Exception {
		// The bitmap takes the emulated display's size, not the view's, so the dialog can be
		// centred on the whole screen.
		int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (over != null) {
			// 0x99 alpha darkens the screen to about 60 % black before the dialog is drawn.
			canvas.drawColor(0x99000000);
			// Centres the dialog by its laid-out size: with w = 320 and a 280-wide dialog, x
			// shifts by 20.
			canvas.translate((w - over.getWidth()) / 2f, (h - over.getHeight()) / 2f);
			over.draw(canvas);
		}
		// Relative to the working directory, which for a Maven run is the project root.
		File file = new File("target/screens", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		step("screenshot " + file.getPath());
	}
}
