/*
 * Loads a mobad reward video with the configured award id and a 3000 ms fetch timeout, and maps
 * its callbacks onto VideoADListener. Load success sends onReady, and show() then plays the video,
 * so loadVideoAD must run first; show does nothing while no ad exists. The playCompleted flag is
 * shared between onReward and onVideoPlayClose so that a rewarded play is not followed by
 * onNoReward. The activity field is kept from the last load so show can write its record.
 */
package com.callevex.video.oppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class OppoRewardVideoContainer extends VideoContainerImpl {
    private RewardVideoAd rewardVideoAD;
    /**
     * Created only by loadPretendVideo; destroy also tears it down when present.
     */
    private OppoPretendVideoContainer oppoPretendVideoContainer;
    /**
     * The activity passed to the latest loadVideoAD, used by show for its show record.
     */
    private Activity activity;
    /**
     * Set by the SDK's onReward and cleared at the start of each load.
     */
    private boolean playCompleted = false;


    @Override
    public void show() {
        if (rewardVideoAD != null) {
            RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.show);
            AdReqUtils.getInstance().setRecord(AdType.reward,AdType.show,AdType.unknown);
            rewardVideoAD.showAd();
        }
    }


    @Override
    public void destroy() {
        // Releases the reward video and the fallback splash container.
        if (rewardVideoAD != null) {
            rewardVideoAD.destroyAd();
        }
        rewardVideoAD = null;
        if (oppoPretendVideoContainer != null) {
            oppoPretendVideoContainer.destroy();
        }
    }


    @Override
    public void loadVideoAD(final Activity activity, final VideoADListener ADListener) {


        // The activity is stored before destroy runs, so show records against the activity of the
        // newest load.
        this.activity=activity;
        destroy();
        // Cleared per load, so a reward from an earlier ad cannot suppress onNoReward for this
        // one.
        playCompleted = false;
        String awardid = Configure.getIdModel("oppo").getAwardid();
        Log.e("==========","============"+awardid);
        rewardVideoAD = new RewardVideoAd(activity, awardid, new IRewardVideoAdListener() {
            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdSuccess() {
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.ready);
                if (ADListener != null) {
                    ADListener.onReady();
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
                LogUtils.log("视频广告加载失败onAdFailed", "code:" + code + "==msg:" + msg);
                if (ADListener != null) {
                    ADListener.onNoReward();
                }

            }

            @Override
            public void onAdClick(long playedMs) {
                RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.reward,AdType.onclick,AdType.unknown);
            }

            @Override
            public void onVideoPlayClose(long playedMs) {
                // A close before onReward gives onNoReward; a close after it sends nothing more,
                // since onReward already reported.
                if (!playCompleted && ADListener != null) {
                    ADListener.onNoReward();
                }
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onVideoPlayError(String message) {
                // Sent whether or not playCompleted is already set.
                if (ADListener != null) {
                    ADListener.onNoReward();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onReward(Object... objects) {
                // The flag is set before the listener is called, so a close that follows sees the
                // play as completed.
                playCompleted = true;
                if (ADListener != null) {
                    ADListener.onReward();
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }
        });
        RewardVideoAdParams.Builder builder = new RewardVideoAdParams.Builder();

        RewardVideoAdParams adParams = builder.setFetchTimeout(3000L).build();
        // The request records are written right after loadAd is called, before any callback.
        rewardVideoAD.loadAd(adParams);
        RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.reward,AdType.request,AdType.unknown);
    }

    /**
     * Replaces any earlier splash container with a new OppoPretendVideoContainer and loads it with
     * the same listener, so that listener receives the splash's reward decision.
     */
    private void loadPretendVideo(Activity activity, VideoADListener ADListener) {

        if (oppoPretendVideoContainer != null) {
            oppoPretendVideoContainer.destroy();
        }
        oppoPretendVideoContainer = new OppoPretendVideoContainer();
        oppoPretendVideoContainer.loadVideoAD(activity, ADListener);
    }
}
