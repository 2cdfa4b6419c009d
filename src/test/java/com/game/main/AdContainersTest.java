/*
 * Drives the ad containers directly, with the test as their listener. Each callback adds a word to
 * got, and each test compares the whole sequence at the end. It covers the reward video, the
 * pretend video, two native interstitials, the exit video and the 1280x720 native ad. idle moves
 * time on the main looper, and tap clicks an ad or its close control. An empty id set through adId
 * makes the next load fail.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.callevex.exitvideo.ExitVideoContainerImpl;
import com.callevex.exitvideo.ExitVideoListener;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerADAbs;
import com.callevex.nativead.oppo.OppoNative1InterContainer;
import com.callevex.nativead.oppo.OppoNative2InterContainer;
import com.callevex.nativead.oppo.OppoNativeCustomOnePic1280x720Container;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.callevex.video.oppo.OppoPretendVideoContainer;
import com.callevex.video.oppo.OppoRewardVideoContainer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdContainersTest extends AppTestSupport implements VideoADListener, ExitVideoListener, ADLoadListener {

	/**
	 * Callbacks in order, each word followed by a space.
	 */
	private final StringBuilder got = new StringBuilder();

	public void onReady() { got.append("ready "); }
	public void onReward() { got.append("reward "); }
	public void onNoReward() { got.append("noReward "); }
	public void onAdReady() { got.append("adReady "); }
	public void onVideoEnd() { got.append("end "); }
	public void onAdFailed() { got.append("failed "); }
	public void onADLoadSuccess() { got.append("loaded "); }
	public void onADLoadFail(String msg) { got.append("loadFail "); }

	/** Taps the text's ad view (a click), or the ad view's close control. */
	private static void tap(GameMain game, String label, String control) {
		// The text's parent is the ad view, so clicking it counts as a click on the ad.
		View ad = (View) findText(decor(game), label).getParent();
		(control == null ? ad : findText(ad, control)).performClick();
		// Runs the work the click posted, so its callbacks land before the next step.
		idle(0);
	}

	@Test
	public void rewardVideoRewardsOnlyAFullPlayAndANewLoadReleasesTheOldAd() throws Exception {
		GameMain game = startGame();
		VideoContainerImpl video = new OppoRewardVideoContainer();
		video.loadVideoAD(game, this);
		idle(0);
		video.show();
		// 5000 ms lets the video play through, so closing it gives reward.
		idle(5000);
		tap(game, "激励视频广告", "关闭");
		assertEquals("ready reward ", got.toString());
		Field ad = OppoRewardVideoContainer.class.getDeclaredField("rewardVideoAD");
		ad.setAccessible(true);
		Object first = ad.get(video);
		video.loadVideoAD(game, this);
		// The listener is declared in the ad object's superclass. A null value after the reload
		// shows the old ad was let go.
		Field listener = first.getClass().getSuperclass().getDeclaredField("listener");
		listener.setAccessible(true);
		assertNull(listener.get(first));
		idle(0);
		video.show();
		// Closing after 4900 ms is a partial play and gives noReward.
		idle(4900);
		tap(game, "激励视频广告", "关闭");
		adId("awardid", "");
		video.loadVideoAD(game, this);
		idle(0);
		// The trace is ready and reward for the full play, ready and noReward for the early close,
		// then noReward from the load with no id.
		assertEquals("ready reward ready noReward noReward ", got.toString());
	}

	@Test
	@Config(instrumentedPackages = "com.callevex.video.oppo")
	public void pretendVideoRewardsAClickOrThreeSecondsShownOnceAndNoIdGivesNoReward() throws Exception {
		GameMain game = startGame();
		VideoContainerImpl video = new OppoPretendVideoContainer();
		video.loadVideoAD(game, this);
		idle(0);
		// The click happens before the three seconds are up; one reward is expected for this
		// round.
		tap(game, "点击广告可获取激励", null);
		idle(3000);
		tap(game, "点击广告可获取激励", "跳过");
		assertEquals("reward ", got.toString());
		video.loadVideoAD(game, this);
		// Skipping after 2999 ms gives noReward; 3000 ms in the next round gives reward.
		idle(2999);
		tap(game, "点击广告可获取激励", "跳过");
		video.loadVideoAD(game, this);
		idle(3000);
		tap(game, "点击广告可获取激励", "跳过");
		adId("spsid", "");
		// With no id, noReward comes without any tap.
		video.loadVideoAD(game, this);
		idle(6000);
		assertEquals("reward noReward reward noReward ", got.toString());
	}

	@Test
	public void destroyingANativeInterstitialDropsItsDelayedRender() throws Exception {
		// Rendering is delayed by 500 ms, and destroy comes first, so no callback may follow.
		setting("isspotsdelay", 500);
		GameMain game = startGame();
		for (ContainerADAbs spot : new ContainerADAbs[] { new OppoNative1InterContainer(game),
				new OppoNative2InterContainer(game) }) {
			spot.loadNativeAD(game, 1, 1, this);
			idle(0);
			spot.destroy();
			idle(500);
		}
		assertEquals("", got.toString());
	}

	@Test
	public void exitVideoEndsOnPlayAndCloseAndFailsWithoutId() throws Exception {
		GameMain game = startGame();
		ExitVideoContainerImpl video = new ExitVideoContainerImpl(game);
		video.loadvideo(this);
		idle(0);
		video.showAd();
		idle(5000);
		tap(game, "插屏视频广告", "关闭");
		video.destroyAd();
		adId("spoidvideo", "");
		video.loadvideo(this);
		idle(0);
		// Between adReady and the failed load with no id, two end callbacks are expected from
		// playing, closing and destroying the ad.
		assertEquals("adReady end end failed ", got.toString());
	}

	@Test
	public void nativeAdIsLaidOverTheGameAt1280x720OrFallsBackToAnInterstitial() throws Exception {
		GameMain game = startGame();
		// The ad is meant to take 0.8 of the screen width.
		new OppoNativeCustomOnePic1280x720Container("n").loadNativeAD(game, 0.8f, 0, this);
		waitFor(() -> got.length() > 0);
		assertEquals("loaded ", got.toString());
		ViewGroup content = game.findViewById(android.R.id.content);
		ViewGroup.LayoutParams lp = content.getChildAt(content.getChildCount() - 1).getLayoutParams();
		int width = (int) (0.8f * game.getResources().getDisplayMetrics().widthPixels);
		assertEquals(width, lp.width);
		// For example, a 1000 px wide screen gives a width of 800 and a height of 800 * 720 / 1280
		// = 450.
		assertEquals(width * 720 / 1280, lp.height);
		adId("nat1280id", "");
		new OppoNativeCustomOnePic1280x720Container("f").loadNativeAD(game, 0.8f, 0, this);
		idle(0);
		// An empty id gives loadFail, and an interstitial is shown in its place.
		assertEquals("loaded loadFail ", got.toString());
		assertNotNull(findText(decor(game), "插屏广告"));
	}
}
