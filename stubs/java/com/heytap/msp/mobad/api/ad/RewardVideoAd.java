// Stand-in for the ad SDK's reward video: a plain full-screen view with a label and "关闭" that
// "plays" for PLAY_TIME_MS; only a full play earns the reward.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends BaseAd<IRewardVideoAdListener> {

    public static final long PLAY_TIME_MS = 5000;

    private long startedAt;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        super(activity, posId, listener);
    }

    /**
     * The params are ignored, so any fetch timeout set on them never applies here.
     */
    public void loadAd(RewardVideoAdParams params) {
        load(IRewardVideoAdListener::onAdSuccess, l -> l.onAdFailed(NO_ID_CODE, NO_ID_MSG));
    }

    /** Shows a loaded ad once; it stays until closed. */
    public void showAd() {
        if (!takeReady()) return;
        startedAt = SystemClock.uptimeMillis();
        showOverlay("激励视频广告 " + posId, "关闭", () -> {
            long played = played();
            call(l -> l.onAdClick(played));
        }, () -> {
            long played = played();
            cancelTimer();
            removeOverlay();
            call(l -> l.onVideoPlayClose(played));
        });
        call(IRewardVideoAdListener::onVideoPlayStart);
        callLater(l -> {
            l.onVideoPlayComplete();
            l.onReward();
        }, PLAY_TIME_MS);
    }

    private long played() {
        return Math.min(SystemClock.uptimeMillis() - startedAt, PLAY_TIME_MS);
    }
}
