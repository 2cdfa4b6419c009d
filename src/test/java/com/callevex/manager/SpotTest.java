/*
 * Checks showSpot for each sdktype. The configured default shows a plain interstitial and 1 shows
 * an interstitial video. Types 2 to 4 show native ads whose titles carry an id from the SDK's spot
 * list, and 5 starts OppoSplash with type 1. It also counts requests until retries stop, and
 * checks how the configured native ids are split between banner and spot lists.
 */
package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.manager.oppo.OppoSplash;
import com.game.main.GameMain;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;

public class SpotTest extends AdSupport {

    /**
     * A native spot is the decor's last child, above the content. With fewer than two children
     * there is none, and null is returned.
     */
    private static TextView topTitle(GameMain game) {
        ViewGroup d = (ViewGroup) decor(game);
        return d.getChildCount() < 2 ? null : findText(d.getChildAt(d.getChildCount() - 1), "广告 native-");
    }

    @Test
    public void sdkNShowsTheInterstitial() {
        GameMain game = startGame();
        SdkManager.getInstance().showSpot();
        idle(100);
        assertNotNull(findText(decor(game), "插屏广告 spot-placeholder"));
        assertEquals(1, count("Spot_show"));
    }

    @Test
    public void sdkVideoShowsTheInterstitialVideo() throws Exception {
        setting("sdktype", 1);
        GameMain game = startGame();
        SdkManager.getInstance().showSpot();
        idle(100);
        assertNotNull(findText(decor(game), "插屏视频广告 spotvideo-placeholder"));
        assertEquals(1, count("SpotVideo_show"));
    }

    @Test
    public void sdkNatShowsASpotIdOnTheDecorAndInAuditHidesTheBannerUntilASpotFails() throws Exception {
        setting("sdktype", 2);
        GameMain game = startGame();
        SdkManager m = SdkManager.getInstance();
        m.showBanner();
        idle(100);
        assertNotNull(byId(game, "native_banner_title"));
        m.showSpot();
        // waitFor keeps the looper running until the title shows, since a fixed idle may come too
        // early.
        waitFor(() -> topTitle(game) != null);
        List<String> spots = field(OppoSdkNat.getInstance(), "spotlist");
        // substring(3) drops the three characters "广告 " and leaves the id, for example "native-a".
        assertTrue(spots.contains(topTitle(game).getText().toString().substring(3)));
        // The banner is gone while the spot is shown.
        assertNull(byId(game, "native_banner_title"));
        // With every spot id empty, the next spot fails, and the banner comes back.
        Collections.fill(spots, "");
        m.showSpot();
        idle(100);
        assertNotNull(byId(game, "native_banner_title"));
    }

    @Test
    public void sdkNat1ShowsTheNativeSpotOnTheDecor() throws Exception {
        setting("sdktype", 3);
        GameMain game = startGame();
        SdkManager.getInstance().showSpot();
        idle(100);
        List<String> spots = field(OppoSdkNat1.getInstance(), "spotlist");
        assertTrue(spots.contains(topTitle(game).getText().toString().substring(3)));
    }

    @Test
    public void sdkNatInShowsTheNativeInterstitialLayoutAndItsCloseAreaRemovesIt() throws Exception {
        setting("sdktype", 4);
        GameMain game = startGame();
        SdkManager.getInstance().showSpot();
        idle(100);
        List<String> spots = field(OppoSdkNatIn.getInstance(), "spotlist");
        String title = ((TextView) byId(game, "native_interst_title")).getText().toString();
        assertTrue(spots.contains(title.substring(3)));
        // The touch area closes the interstitial, and its layout leaves the screen.
        byId(game, "native_interst_touch").performClick();
        assertNull(byId(game, "native_interst_title"));
    }

    @Test
    public void sdkSplashOpensTheSplashAsASpot() throws Exception {
        setting("sdktype", 5);
        GameMain game = startGame();
        SdkManager.getInstance().showSpot();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(OppoSplash.class.getName(), intent.getComponent().getClassName());
        // The "type" extra is 1 when the splash is opened as a spot; 0 means it is absent.
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void spotRetriesStopAfterThreeFailures() throws Exception {
        // Both spot ids are emptied so every load fails.
        adId("spoid", "");
        adId("spoidvideo", "");
        startGame();
        SdkManager.getInstance().showSpot();
        idle(1000);
        // Three requests are made, then retries stop.
        assertEquals(3, count("Spot_req"));
        setting("sdktype", 1);
        startGame();
        SdkManager.getInstance().showSpot();
        idle(1000);
        // With 3 from the first call, a total of 4 means these two calls together add only one
        // request.
        SdkManager.getInstance().showSpot();
        idle(1000);
        // InterVideoLoader keeps its error count: no retries on the second call
        assertEquals(4, count("SpotVideo_req"));
    }

    @Test
    public void nativeSdksSplitFourIdsIntoTwoBannerAndTwoSpotIdsAndShareASingleId() throws Exception {
        // Each native type must split four ids into two banner and two spot ids that together
        // cover all four.
        for (int type = 2; type <= 5; type++) {
            setting("sdktype", type);
            startGame();
            // The manager's sdk field holds the SDK chosen by sdktype.
            Object sdk = field(SdkManager.getInstance(), "sdk");
            List<String> banners = field(sdk, "bannerlist");
            List<String> spots = field(sdk, "spotlist");
            Set<String> ids = new HashSet<>(banners);
            ids.addAll(spots);
            assertEquals(2, banners.size());
            assertEquals(2, spots.size());
            assertEquals(new HashSet<>(Arrays.asList("native-a", "native-b", "native-c", "native-d")), ids);
        }
        // Fresh singletons read the config again, now with a single id.
        freshSingletons();
        adId("nativeidList", new JSONArray("[\"native-a\"]"));
        // With one id, types 2 to 4 put it in both lists; type 5 is not checked here.
        for (int type = 2; type <= 4; type++) {
            setting("sdktype", type);
            startGame();
            Object sdk = field(SdkManager.getInstance(), "sdk");
            assertEquals(Collections.singletonList("native-a"), field(sdk, "bannerlist"));
            assertEquals(Collections.singletonList("native-a"), field(sdk, "spotlist"));
        }
    }
}
