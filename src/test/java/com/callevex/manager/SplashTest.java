/*
 * Checks OppoSplash. Started by showSplash, it shows the app name, counts one show, and when the
 * ad is dismissed it starts GameMain and finishes. With an empty splash id, it counts one failure
 * and moves on at once.
 */
package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callevex.manager.oppo.OppoSplash;
import com.game.main.GameMain;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AdSupport {

    @Test
    public void splashShowsTheAdThenGoesOnToTheGameWhenDismissed() {
        GameMain game = startGame();
        SdkManager.getInstance().showSplash();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(OppoSplash.class.getName(), intent.getComponent().getClassName());
        // The started intent is used to build the activity, so it runs just as showSplash asked.
        OppoSplash splash = Robolectric.buildActivity(OppoSplash.class, intent).setup().get();
        idle(100);
        String title = splash.getString(splash.getResources().getIdentifier("app_name", "string", splash.getPackageName()));
        // The title with a trailing line break tells the ad text apart from other uses of the app
        // name.
        assertNotNull(findText(decor(splash), title + "\n"));
        assertEquals(1, count("Splash_show"));
        // Nothing is started while the ad is still up.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Five seconds of looper time let the ad finish and dismiss itself.
        idle(5000);
        assertEquals(GameMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptySplashIdGoesStraightOnToTheGame() throws Exception {
        adId("spsid", "");
        // Permissions are granted by hand, because this activity is built directly and not through
        // startGame.
        grantPermissions();
        OppoSplash splash = Robolectric.buildActivity(OppoSplash.class).setup().get();
        idle(100);
        assertEquals(1, count("Splash_fail"));
        assertEquals(GameMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
