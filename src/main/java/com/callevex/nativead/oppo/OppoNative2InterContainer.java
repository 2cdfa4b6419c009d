/*
 * Loads an OPPO native ad and shows it as an interstitial overlay on top of the activity's decor
 * view. loadNativeADTemplet1280x720 stores the activity and listener, then loadNative tears down
 * any earlier ad, builds a fresh OppoNative2InterUI and picks a placement ID. On success the first
 * ad item is kept and rendered, either at once or after a configured delay through the shared
 * handler and runnable. setIntiView copies the item's fields into an OppoUIBean for the UI, whose
 * callbacks report success, failure, close and click back to the listener and the SDK. show() only
 * has something to attach after a UI exists, and destroy() releases the UI and the ad.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ly.common.utils.LogUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerADAbs;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.router.LyInvocationManager;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

public class OppoNative2InterContainer extends ContainerADAbs {
    private Activity activity;

    private NativeAd nativeAd;
    private INativeAdData iNativeAdData;
    protected ContainerUI containerUI;
    private ADLoadListener adLoadListener;

    private String posID;
    /**
     * Failure count since the last success; it limits the retries in onAdFailed and is reset in
     * onAdSuccess.
     */
    private int errornum;
    /**
     * Rotation counter that is never reset, so successive loads cycle the list: with 3 IDs, loads
     * 0, 1, 2, 3 use indexes 0, 1, 2, 0.
     */
    private int spotnum;
    /**
     * Placement IDs to rotate through; while empty, every load uses the configured default native
     * ID instead.
     */
    private List<String> mlist = new ArrayList<>();

    /**
     * Created with no looper argument, so it binds to the thread that constructs the container,
     * and the delayed render runs there.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Deferred render; it is removed before each re-post and in destroy(), so at most one
            // render is pending at a time.
            setIntiView();
        }
    };

    public void setSpotsList(List<String> mlist) {
        // Only the reference is replaced, so the new list takes effect at the next placement pick
        // in loadNative.
        this.mlist = mlist;
    }

    public OppoNative2InterContainer(Object tag) {
        super(tag);
    }

    @Override
    public void show() {
        // forceClose comes from the base class; while it is set, show() attaches nothing.
        if (forceClose)
            return;
        if (containerUI == null) {
            return;
        }
        try {
            LogUtils.log("show");
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw when show() is called a second time.
            if (containerUI.getView().getParent() != null) {
                ((ViewGroup) containerUI.getView().getParent()).removeView(containerUI.getView());
            }

            decorView.addView(containerUI.getView());
            LyInvocationManager.init(activity).onShowed(tag);
            RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show);
        } catch (Exception e) {
        }
    }

    @Override
    public void close() {
        if (containerUI == null) {
            return;
        }
        // Pending image downloads are cancelled and the view is detached, but the UI object is
        // kept, so show() can attach it again until destroy().
        containerUI.cancelNetWork();
        if (containerUI.getView().getParent() != null) {
            ((ViewGroup) containerUI.getView().getParent()).removeView(containerUI.getView());
        }
    }

    @Override
    public void destroy() {
        // close() runs before the null check, but it has its own null guard, so destroy() is safe
        // to call repeatedly. A delayed render still pending is dropped with its ad data.
        close();
        handler.removeCallbacks(runnable);
        iNativeAdData = null;
        if (containerUI == null) {
            return;
        }
        containerUI.destroyView();
        containerUI = null;
        if (nativeAd != null)
            nativeAd.destroyAd();
        nativeAd = null;
    }

    @Override
    public void dealRenderFail() {

    }

    @Override
    public void loadNativeAD(Activity activity, float upRateOrRatio, float ratio, ADLoadListener nativeAdLoadListener) {
        // Both ratio arguments are ignored; every load uses the same template path.
        loadNativeADTemplet1280x720(activity, upRateOrRatio, nativeAdLoadListener);
    }

    @Override
    public void loadNativeADTemplet1280x720(Activity activity, float upRateOrRatio, ADLoadListener nativeAdLoadListener) {
        this.activity = activity;
        this.adLoadListener = nativeAdLoadListener;
        loadNative(nativeAdLoadListener);
    }

    private void loadNative(final ADLoadListener adLoadListener) {
        // Each load starts from a clean slate: the previous UI, ad, ad data and pending render are
        // released, while errornum and spotnum carry over.
        destroy();
        containerUI = new OppoNative2InterUI(activity, tag);
        if (mlist.size() > 0) {
            // Modulo keeps the index in range even if the list shrank between loads.
            posID = mlist.get(spotnum % mlist.size());
            spotnum++;
        } else {
            posID = Configure.getIdModel("oppo").getNativeid();
        }
        nativeAd = new NativeAd(activity, posID, new INativeAdListener() {

            @Override
            public void onAdFailed(NativeAdError error) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                com.ly.http.utils.LogUtils.log("广告加载失败onAdFailed", error.getCode() + error.getMsg());
                // The listener hears every failure, including ones that are followed by a retry
                // below.
                adLoadListener.onADLoadFail(error.getCode() + error.getMsg());
                errornum++;
                if (mlist.size() > 0) {
                    // With a spot list, each failure retries the next ID until errornum reaches
                    // the list size; with 3 IDs, failures one and two retry and the third stops.
                    if (errornum < mlist.size()) {
                        loadNative(adLoadListener);
                    }
                } else {
                    if (errornum < 5) {
                        // Without a spot list, the first four failures open OppoSplash with a type
                        // extra of 2 instead of retrying here.
                        Intent intent = new Intent(OppoNative2InterContainer.this.activity, OppoSplash.class);
                        intent.putExtra("type", 2);
                        OppoNative2InterContainer.this.activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                errornum = 0;
                com.ly.http.utils.LogUtils.log("onAdSuccess", list.size());
                if (list != null && list.size() > 0) {
                    iNativeAdData = list.get(0);
                    // The value is used as milliseconds by postDelayed; anything below 1 renders
                    // immediately.
                    int delaytime = Configure.getInt(activity, "isspotsdelay");
                    handler.removeCallbacks(runnable);
                    if (delaytime < 1) {
                        setIntiView();
                    } else {
                        handler.postDelayed(runnable, delaytime);
                    }
                }
            }

            @Override
            public void onAdError(NativeAdError error, INativeAdData adData) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                com.ly.http.utils.LogUtils.log("广告加载失败onAdError", error.getCode() + error.getMsg());
                adLoadListener.onADLoadFail(error.getCode() + error.getMsg());
            }
        });
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
        nativeAd.loadAd();
        AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.request,AdType.unknown);
    }

    private void setIntiView() {
        // The delayed runnable can fire after destroy() has cleared the data, or after the ad has
        // expired, so rendering stops there.
        if (iNativeAdData == null || !iNativeAdData.isAdValid()) {
            return;
        }
        final OppoUIBean nativeADBean = new OppoUIBean();
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.ready);
        if (iNativeAdData.getIconFiles() != null && iNativeAdData.getIconFiles().size() > 0) {
            nativeADBean.setIconUrl(iNativeAdData.getIconFiles().get(0).getUrl());
        }
        nativeADBean.setTitle(iNativeAdData.getTitle());
        // The large image is preferred; the icon serves as the main image when there is none.
        if (iNativeAdData.getImgFiles() != null && iNativeAdData.getImgFiles().size() > 0) {
            nativeADBean.setImgUrl(iNativeAdData.getImgFiles().get(0).getUrl());
        } else if (iNativeAdData.getIconFiles() != null && iNativeAdData.getIconFiles().size() > 0) {
            nativeADBean.setImgUrl(iNativeAdData.getIconFiles().get(0).getUrl());
        }
        INativeAdFile iNativeAdFile = iNativeAdData.getLogoFile();
        if (iNativeAdFile != null) {
            nativeADBean.setLogoUrl(iNativeAdFile.getUrl());
        }
        nativeADBean.setDesc(iNativeAdData.getDesc());
        nativeADBean.setTextButton(iNativeAdData.getClickBnText());
        // The SDK's click-button text feeds both the button text and the click text of the bean.
        nativeADBean.setClickBnText(iNativeAdData.getClickBnText());

        containerUI.initView(nativeADBean, new UIListener() {
            @Override
            public void onViewInitSuccess() {
                com.ly.http.utils.LogUtils.log("onViewInitSuccess");
                // Success is reported only after the UI has loaded an image and built its view;
                // the SDK impression is then tied to that view.
                callADLoadSuccess(activity, adLoadListener);
                iNativeAdData.onAdShow(containerUI.getView());
                AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.show,AdType.unknown);
            }

            @Override
            public void onViewInitFailed(String error) {
                adLoadListener.onADLoadFail(error);
            }

            @Override
            public void onClosed() {
                // A user close hides the overlay and is reported to the listener as a failure with
                // the message "close".
                close();
                if (adLoadListener != null) {
                    adLoadListener.onADLoadFail("close");
                }
            }

            @Override
            public void onClicked(View view) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click);
                // The click is forwarded to the SDK with the root view, and then the overlay is
                // dismissed.
                iNativeAdData.onAdClick(view);
                close();
            }

        });


    }

}
