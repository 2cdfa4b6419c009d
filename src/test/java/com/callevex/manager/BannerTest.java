/*
 * Checks banners shown through SdkManager, with the configured SDK type and with sdktype 2. It
 * covers where the banner sits, which native ids are shown in turn, which game screen receives the
 * banner, and how many requests are made before retries stop. Time moves only through idle on the
 * main looper, and results are read from the RecordAd counts.
 */
package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.main.GameMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class BannerTest extends AdSupport {

    private static int gravity(View v) {
        return ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity;
    }

    @Test
    public void templateBannerGoesToTheBottomOrTopOfTheAdLayerAndCloses() {
        GameMain game = startGame();
        SdkManager m = SdkManager.getInstance();
        m.showBanner();
        idle(100);
        View ad = findText(decor(game), "AD");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(ad));
        // The ad's grandparent is the content view, because the ad sits in a layer that is itself
        // added to the content.
        assertSame(game.findViewById(android.R.id.content), ad.getParent().getParent());
        assertEquals(1, count("Banner_show"));
        m.showTopBanner();
        idle(100);
        // The same view moves to the top; no second banner is created.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(ad));
        m.closeBanner();
        assertNull(findText(decor(game), "AD"));
    }

    @Test
    public void nativeBannerShowsItsLayoutRotatesThroughTheBannerIdsAndGoesToTheNewestGame() throws Exception {
        setting("sdktype", 2);
        GameMain game = startGame();
        // The ids are read from the SDK itself, so the assertion does not depend on the config
        // values.
        List<String> ids = field(OppoSdkNat.getInstance(), "bannerlist");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SdkManager.getInstance().showBanner();
            idle(100);
            titles.add(((TextView) byId(game, "native_banner_title")).getText().toString());
        }
        // Three calls with two banner ids give the first, the second, then the first again.
        assertEquals(Arrays.asList("广告 " + ids.get(0), "广告 " + ids.get(1), "广告 " + ids.get(0)), titles);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(byId(game, "native_banner_lay")));
        GameMain next = startGame();
        SdkManager.getInstance().showBanner();
        idle(100);
        assertNull(byId(game, "native_banner_title"));
        assertNotNull(byId(next, "native_banner_title"));
    }

    @Test
    public void bannerRetriesStopAfterThreeFailuresOrOncePerNativeBannerId() throws Exception {
        // With empty ids, every banner load fails.
        adId("bid", "");
        adId("nativeidList", new JSONArray("[\"\",\"\",\"\",\"\"]"));
        startGame();
        SdkManager.getInstance().showBanner();
        idle(1000);
        // Three requests are made, and after that there are no more retries.
        assertEquals(3, count("Banner_req"));
        setting("sdktype", 2);
        startGame();
        // The count keeps the earlier 3, so 5 means this run makes two requests, one per banner
        // id.
        SdkManager.getInstance().showBanner();
        idle(1000);
        // 4 ids leave 2 for banners
        assertEquals(5, count("Banner_req"));
    }
}
