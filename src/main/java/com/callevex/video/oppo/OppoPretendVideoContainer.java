/*
 * Uses a splash ad from the mobad SDK in place of a rewarded video and turns its callbacks into
 * VideoADListener reward decisions. All of the work is in loadVideoAD: it releases any earlier
 * splash, reads the splash id, builds the params and constructs the SplashAd with a listener;
 * show() does nothing. The listener decides the reward from two sources, a click, or how long the
 * ad stayed up between onAdShow and onAdDismissed, measured through the shared currTime field.
 */
package com.callevex.video.oppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.callevex.entry.AdIdModel;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.video.common.ToastUtils;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class OppoPretendVideoContainer extends VideoContainerImpl {

    /**
     * The current splash; destroy releases and nulls it, and both a new load and a dismiss call
     * destroy.
     */
    private SplashAd splashAd;
    /**
     * Set in onAdShow and never reset between loads; while it is still 0, a dismiss measures its
     * duration from the epoch and so counts as at least 3000 ms.
     */
    private long currTime = 0;


    @Override
    public void show() {

    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroyAd();

        }
        splashAd = null;
    }


    @Override
    public void loadVideoAD(final Activity activity, final VideoADListener ADListener) {
        // Releases any splash from a previous load before a new one is created.
        destroy();


        AdIdModel adIdModel = Configure.getIdModel("oppo");
        adIdModel.getAppid();
        String spsid = adIdModel.getSpsid();


        // The fetch timeout is 3000 ms and the preload page is turned off.
        SplashAdParams adParams = new SplashAdParams.Builder().setFetchTimeout(3000L).setShowPreLoadPage(false).
                //设置默认的重定义文字
                        setDesc("点击广告可获取激励").build();


        // With no splash id configured, nothing is created and the listener gets no reward.
        if (spsid == null || "".equals(spsid)) {
            if (ADListener != null) {
                ADListener.onNoReward();
            }
            return;
        } else {

            // No separate load or show call is made on the SplashAd in this code; the request
            // records follow its construction.
            splashAd = new SplashAd(activity, spsid, new ISplashAdListener() {
                /** Set by a click, which has already granted the reward. */
                private boolean rewarded;

                @Override
                public void onAdShow(String info) {

                }

                @Override
                public void onAdShow() {
                    // Stamps the display start that onAdDismissed later measures against.
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.show);
                    AdReqUtils.getInstance().setRecord(AdType.rewardsplash,AdType.show,AdType.unknown);
                    currTime=System.currentTimeMillis();
                    ToastUtils.showToast(activity, "点击广告可获取奖励");
                }

                @Override
                public void onAdFailed(int code, String message) {

                }

                @Override
                public void onAdFailed(String message) {
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
                    Log.e("oppoAD", "oppo开屏广告伪装视频加载失败"+message);
                    if (ADListener != null) {
                        ADListener.onNoReward();
                    }
                }

                @Override
                public void onAdDismissed() {

                    // The splash is released before the reward is decided.
                    destroy();
                    // After a click has already rewarded, the dismiss sends neither a second
                    // onReward nor an onNoReward.
                    if (rewarded) {
                        return;
                    }
                    long duration = System.currentTimeMillis() - currTime;

                    // Shown at time t and dismissed at t+2500 gives 2500 ms, which sends
                    // onNoReward plus a toast; a dismiss at t+3000 or later gives onReward.
                    if (duration >= 3000) {
                        if (ADListener != null) {
                            ADListener.onReward();
                        }
                    } else {
                        if (ADListener != null) {
                            ADListener.onNoReward();
                            ToastUtils.showToast(activity, "点击广告可获取奖励");
                        }
                    }

                }

                @Override
                public void onAdClick() {
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.click);
                    // A click alone grants the reward, whatever the display time, once per ad.
                    if (ADListener != null && !rewarded) {
                        rewarded = true;
                        ADListener.onReward();
                    }
                    AdReqUtils.getInstance().setRecord(AdType.rewardsplash,AdType.onclick,AdType.unknown);
                }
            }, adParams);
            RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.req);
            AdReqUtils.getInstance().setRecord(AdType.rewardsplash,AdType.request,AdType.unknown);
        }
    }
}
