/*
 * Checks the game activity. At app start, the SDKs log values taken from the settings and issplash
 * is false. The back key goes to the home screen, finishes the activity and kills the process. The
 * screen shows its notice and a more-games control, and the agreement dialog appears between 5.9
 * and 6.1 seconds.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class GameMainTest extends AppTestSupport {

	@Test
	public void appStartInitsTheSdksWithTheSettingsAndResetsTheSplashFlag() {
		// No activity is started here; these log lines come from starting the application.
		assertTrue(ShadowLog.getLogsForTag("GameCenterSDK").get(0).msg.contains("placeholder-app-secret"));
		assertTrue(ShadowLog.getLogsForTag("MobAdStandIn").get(0).msg.contains("app-placeholder"));
		assertFalse(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "issplash"));
	}

	@Test
	public void backKeyExitsThroughTheGameCentreToTheHomeScreen() {
		GameMain game = startGame();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// 500 ms lets the delayed exit steps run.
		idle(500);
		Intent home = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void gameScreenShowsTheAdviceAndMoreGamesAsksForTheJump() {
		GameMain game = startGame();
		assertNotNull(findText(decor(game), "适度游戏益脑"));
		findText(decor(game), "更多游戏").performClick();
		// The jump is seen only through the game centre SDK's own log line.
		assertTrue(ShadowLog.getLogsForTag("GameCenterSDK").stream()
				.anyMatch(l -> l.msg.contains("jumpLeisureSubject")));
	}

	@Test
	public void gameScreenAsksForTheAgreementAfterSixSecondsWhenNotAgreed() {
		GameMain game = startGame();
		idle(5900);
		assertNull(ShadowDialog.getLatestDialog());
		// No dialog at 5900 ms, one at 6100 ms, so it opens in between.
		idle(200);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
