/*
 * Thin singleton ISdk adapter that sends banner, splash and interstitial calls to loader classes
 * using the Activity saved by init. init must run before any show or close call, because every
 * other method reads mActivity.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.oppo.BannerLoader;
import com.callevex.manager.oppo.InterLoader;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.sdk.Configure;

public class OppoSdkN implements ISdk{
    private static OppoSdkN oppoSdkN;
    private Activity mActivity;
    private InterLoader interLoader;
    public static OppoSdkN getInstance() {
        if (oppoSdkN == null)
            oppoSdkN = new OppoSdkN();
        return oppoSdkN;
    }

    @Override
    public void init(Activity ac) {
        this.mActivity=ac;
    }

    @Override
    public void showBanner(ViewGroup vg) {
        // The banner id is read from the oppo id config on each call rather than cached.
        BannerLoader.getInstance(mActivity).load(vg, Configure.getIdModel("oppo").getBid());
    }

    @Override
    public void closeBanner(ViewGroup vg) {
        BannerLoader.getInstance(mActivity).destory(vg);
    }

    @Override
    public void showSplash(ViewGroup vg) {
        mActivity.startActivity(new Intent(mActivity,OppoSplash.class));
    }

    @Override
    public void showSpot(ViewGroup vg) {
        // The interstitial loader is created once and reused, so every later showSpot calls load
        // on the same instance.
        if(interLoader==null)
            interLoader=new InterLoader(mActivity);
        interLoader.load();

    }

    @Override
    public void onDestory() {
    }

    @Override
    public void loadSpot() {
    }
}
