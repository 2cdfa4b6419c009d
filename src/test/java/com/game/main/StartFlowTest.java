/*
 * Exercises StartActivity's first run (privacy dialog, then permission request, then GameMain), a
 * later run, and a run with denied permissions. It also covers ProtocolDialog's disagree and back
 * handling and PermissionPresenter's filtering of already-held permissions. Robolectric resets
 * shadows between tests, but within one test the stored agreement and granted permissions carry
 * from the first start to the second.
 */
package com.game.main;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.callevex.protocol.ProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.xy.utils.PermissionPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

public class StartFlowTest extends AppTestSupport {

	/**
	 * Order matters: assertArrayEquals compares the request element by element.
	 */
	private static final String[] ALL = { WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE };

	private static Activity start() {
		Activity a = Robolectric.buildActivity(StartActivity.class).setup().get();
		idle(500);
		return a;
	}

	/**
	 * getNextStartedActivity consumes the intent, so this is called once per activity.
	 */
	private static void assertOpensGame(Activity a) {
		assertEquals(GameMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	private static boolean agreed() {
		return SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).getIsAgreeProtocol();
	}

	@Test
	public void firstRunAgreeAndGrantOpenTheGameAndLaterRunsGoStraightOn() {
		Activity first = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Nothing is requested until the protocol is agreed.
		assertNull(shadowOf(first).getLastRequestedPermission());
		find(dialog.getWindow().getDecorView(), "同意"::equals).performClick();
		assertTrue(agreed());
		assertFalse(dialog.isShowing());
		PermissionsRequest req = shadowOf(first).getLastRequestedPermission();
		assertArrayEquals(ALL, req.requestedPermissions);
		assertFalse(first.isFinishing());
		// Drops anything started so far, so the check below sees only what follows the permission
		// result.
		shadowOf(first).clearNextStartedActivities();
		grantPermissions();
		// new int[3] is all zeros, which equals PERMISSION_GRANTED.
		first.onRequestPermissionsResult(req.requestCode, ALL, new int[3]);
		assertOpensGame(first);

		Activity later = start();
		// The shown-dialog list is cumulative within the test, so a size of 1 means this second
		// start showed no new dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(later).getLastRequestedPermission());
		assertOpensGame(later);
	}

	@Test
	public void deniedPermissionsStillOpenTheGame() {
		SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).setIsAgreeProtocl(true);
		Activity a = start();
		// With agreement stored beforehand, no dialog appears, yet a request is still made because
		// nothing has been granted.
		assertNull(ShadowDialog.getLatestDialog());
		PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
		assertFalse(a.isFinishing());
		shadowOf(a).clearNextStartedActivities();
		// All three denied still leads to GameMain.
		a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] { PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED });
		assertOpensGame(a);
	}

	@Test
	public void protocolDisagreeDoesNotStoreAndBackCallsTheCloseListener() {
		GameMain game = startGame();
		// Index 0 is okCallback, 1 is cancelCallback, 2 is the close listener.
		boolean[] got = new boolean[3];
		ProtocolDialog d = new ProtocolDialog(game, "t", new View(game));
		d.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
			public void okCallback(boolean checked) {
				got[0] = true;
			}

			public void cancelCallback() {
				got[1] = true;
			}
		});
		d.setICloseDlgListener(() -> got[2] = true);
		d.show();
		find(d.getWindow().getDecorView(), "不同意"::equals).performClick();
		idle(10);
		assertFalse(d.isShowing());
		assertFalse(agreed());
		// Disagree reaches only cancelCallback, not the close listener, and stores no agreement.
		assertArrayEquals(new boolean[] { false, true, false }, got);
		d.show();
		d.onBackPressed();
		idle(10);
		assertFalse(d.isShowing());
		// Back reaches only the close listener; got[1] is still true from the earlier disagree.
		assertArrayEquals(new boolean[] { false, true, true }, got);
		assertFalse(agreed());
	}

	@Test
	public void presenterAsksOnlyForWhatIsMissingAndReportsTheDenied() {
		GameMain game = startGame();
		Object[] got = { null };
		PermissionPresenter.PermissionView view = new PermissionPresenter.PermissionView() {
			public void onAuthSuccess() {
				got[0] = "ok";
			}

			public void onAuthFailure(String[] denied) {
				got[0] = denied;
			}
		};
		PermissionPresenter.getInstance().init(view).addPermission(READ_EXTERNAL_STORAGE)
				.addPermission(READ_PHONE_STATE).requestPermissions(game);
		// Checked with no idle in between, so success is reported synchronously when nothing is
		// missing.
		assertEquals("ok", got[0]);
		assertNull(shadowOf(game).getLastRequestedPermission());

		got[0] = null;
		shadowOf(game.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
		PermissionPresenter.getInstance().init(view).addPermission(WRITE_EXTERNAL_STORAGE)
				.addPermission(READ_PHONE_STATE).addPermission(READ_EXTERNAL_STORAGE).requestPermissions(game);
		PermissionsRequest req = shadowOf(game).getLastRequestedPermission();
		// READ_PHONE_STATE is still held, so it is left out; the rest keep the order they were
		// added in.
		assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE }, req.requestedPermissions);
		assertNull(got[0]);
		game.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] { PERMISSION_GRANTED, PERMISSION_DENIED });
		// WRITE granted and READ denied, so onAuthFailure gets only the denied one.
		assertArrayEquals(new String[] { READ_EXTERNAL_STORAGE }, (String[]) got[0]);
	}
}
