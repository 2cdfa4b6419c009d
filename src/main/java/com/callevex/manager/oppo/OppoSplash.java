/*
 * Full-screen activity that shows one OPPO splash ad and ends by starting GameMain and finishing
 * itself. onCreate reads the issplash preference and the intent's type extra to set the adtype and
 * location tags sent with each report, then asks for storage and phone-state permissions. The ad
 * is shown whether the permissions are granted or refused. showSplash picks the landscape or
 * portrait splash class by screen orientation. A failure, a dismissal or an exception while
 * building the ad leads to startac, and onDestroy releases whichever ad was created.
 */
package com.callevex.manager.oppo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.game.main.GameMain;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

public class OppoSplash extends Activity {
    private static String APP_TITLE = "OPPO广告联盟";
    private static String APP_DESC = "让天下没有难做的广告";
    /**
     * Passed to SplashAdParams as the fetch timeout.
     */
    private static final int FETCH_TIME_OUT = 3000;
    private OppoSplash mAct;
    private SplashAd mSplashAd;
    private LandSplashAd landSplashAd;
    /**
     * Defaults used in every report unless onCreate changes them.
     */
    private AdType adtype = AdType.splash;
    private AdType location = AdType.unknown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        mAct = this;
        int type = getIntent().getIntExtra("type", 0);
        // First launch: location is first, the flag is saved and a splash event is sent. Later
        // launches: type 0 (also when the extra is missing) gives onRestart, 1 sets adtype to
        // splashspot, and 2 (sent by InterstNative after ad errors) gives fillsplash. Other values
        // keep the defaults.
        if (SpUtils.getBoolean(this, "issplash")) {
            if (type == 0) {
                location = AdType.onRestart;
            } else if (type == 1) {
                adtype = AdType.splashspot;
            } else if (type == 2) {
                location = AdType.fillsplash;
            }
        } else {
            location = AdType.first;
            SpUtils.put(this, "issplash", true);
            AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        }

        hanldeRuntimePermission();
        // The creation time of each splash screen is stored under splashtime.
        SpUtils.put(this, "splashtime", System.currentTimeMillis());
    }


    private void hanldeRuntimePermission() {

        // Both outcomes call showSplash, so refusing the permissions still leads to the ad and
        // then the game.
        PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
            @Override
            public void onAuthSuccess() {
                showSplash();
            }

            @Override
            public void onAuthFailure(String[] permission) {
                showSplash();
            }
        }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_PHONE_STATE).requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Hands the system result to PermissionPresenter, whose callbacks above call showSplash.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    public void showSplash() {


        // The title comes from the app_name resource. These fields are static, so the values stay
        // for later instances.
        APP_TITLE = Utils.getString(mAct, Utils.getStringId(mAct, "app_name"));
        APP_DESC = "经典趣味休闲小游戏";


        try {
            RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.req);
            SplashAdParams splashParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).setTitle(APP_TITLE).setDesc(APP_DESC).build();
            // Landscape uses LandSplashAd and portrait uses SplashAd, with the same slot ID and
            // the same listener logic.
            if (mAct.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getLanSplashAd(splashParams);
            } else {
                getSplashAd(splashParams);
            }
            AdReqUtils.getInstance().setRecord(adtype, AdType.request, location);
        } catch (Exception e) {
            // Any exception while building the params or the ad skips the splash and goes straight
            // to the game.
            startac();
        }
    }

    private void getSplashAd(SplashAdParams splashParams) {
        mSplashAd = new SplashAd(mAct, Configure.getIdModel("oppo").getSpsid(), new ISplashAdListener() {
            // Only the single-string onAdFailed moves on to the game; this variant does nothing.
            @Override
            public void onAdFailed(int code, String message) {

            }

            @Override
            public void onAdFailed(String message) {
                RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.fail);
                startac();
            }

            @Override
            public void onAdShow(String info) {
            }

            @Override
            public void onAdShow() {
                RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(adtype, AdType.show, location);
            }

            @Override
            public void onAdClick() {
                RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(adtype, AdType.onclick, location);
            }

            @Override
            public void onAdDismissed() {
                // Dismissal, failure and exceptions all lead to startac.
                startac();
            }
        }, splashParams);
    }

    private void getLanSplashAd(SplashAdParams splashParams) {
        landSplashAd = new LandSplashAd(mAct, Configure.getIdModel("oppo").getSpsid(), new ISplashAdListener() {
            @Override
            public void onAdFailed(int code, String message) {
            }

            @Override
            public void onAdFailed(String message) {
                RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.fail);
                startac();
            }

            @Override
            public void onAdShow(String info) {
            }

            @Override
            public void onAdShow() {
                RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(adtype, AdType.show, location);
            }

            @Override
            public void onAdClick() {
                RecordAd.record(mAct, RecordAd.Type.Splash, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(adtype, AdType.onclick, location);
            }

            @Override
            public void onAdDismissed() {
                startac();
            }
        }, splashParams);
    }


    /**
     * Opens the game and finishes this activity so it does not stay in the back stack.
     */
    private void startac() {
        startActivity(new Intent(this, GameMain.class));
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true uses up these key events, so they do not close the splash.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Each showSplash creates only one of the two ads, so the null checks release whichever
        // exists.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        if (landSplashAd != null) {
            landSplashAd.destroyAd();
        }
        super.onDestroy();
    }
}
