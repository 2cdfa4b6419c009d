/*
 * Loads one native ad from the ad SDK and shows it as an interstitial laid over the host activity.
 * Each load first destroys the previous ad and UI, picks a placement id (rotating through a
 * supplied list or taking the configured default) and asks the SDK for ads. The first returned ad
 * is turned into an OppoUIBean and handed to an OppoNative1InterUI, either at once or after a
 * configured delay; that UI's callbacks then drive the success, click, close and failure
 * reporting. show attaches the prepared view to the window's decor view, and close or destroy
 * detach it again. Failures feed a counter that decides whether another load is tried.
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

public class OppoNative1InterContainer extends ContainerADAbs {

    private NativeAd nativeAd;
    private INativeAdData iNativeAdData;
    private ADLoadListener adLoadListener;
    protected ContainerUI containerUI;
    private Activity activity;
    /**
     * Placement ids to rotate through; when the list is empty, loadNative falls back to the
     * configured native id.
     */
    private List<String> mlist = new ArrayList<String>();
    /**
     * Failures since the last successful load; it caps the retries in onAdFailed and is reset only
     * in onAdSuccess.
     */
    private int errornum;
    /**
     * Counts the loads that took an id from mlist and is never reset, so successive loads walk the
     * list in a cycle.
     */
    private int spotnum;
    private String posID;

    public void setSpotsList(List<String> ids) {
        this.mlist = ids;
    }

    public OppoNative1InterContainer(Object tag) {
        super(tag);
    }

    @Override
    public void show() {
        if (forceClose) {
            return;
        }
        if (containerUI == null) {
            return;
        }

        try {
            LogUtils.log("show");
            // The decor view is the window's top-level view, so the ad is drawn over the
            // activity's content and any action bar.
            ViewGroup showView = (ViewGroup) activity.getWindow().getDecorView();// 取到activity上面的内容布局，注意这个地方是DecorView
            // A view may have only one parent, and adding it while it is still attached elsewhere
            // throws, so it is detached first.
            if (containerUI.getView().getParent() != null) {
                ((ViewGroup) containerUI.getView().getParent()).removeView(containerUI.getView());
            }
            showView.addView(containerUI.getView());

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
        containerUI.cancelNetWork();
        if (containerUI.getView().getParent() != null) {
            ((ViewGroup) containerUI.getView().getParent()).removeView(containerUI.getView());
        }
    }

    @Override
    public void destroy() {
        // close() runs before the null check so that pending network work is cancelled, and a
        // delayed render still pending is dropped with its ad data. nativeAd is released only when
        // a UI exists.
        close();
        handler.removeCallbacks(runnable);
        iNativeAdData = null;
        if (containerUI == null) {
            return;
        }
        containerUI.destroyView();
        containerUI = null;

        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
        nativeAd = null;
    }

    @Override
    public void loadNativeAD(Activity act, final float width, final float height, final ADLoadListener adLoadListener) {
        // height is ignored; every load goes through the 1280x720 path.
        loadNativeADTemplet1280x720(act, width, adLoadListener);
    }

    @Override
    public void loadNativeADTemplet1280x720(Activity act, final float width, final ADLoadListener adLoadListener) {
        activity = act;
        this.adLoadListener = adLoadListener;
        loadNative(adLoadListener);
    }

    private void loadNative(final ADLoadListener adLoadListener) {
        // Tears down the previous ad, its UI and any pending delayed render, so each load starts
        // with a fresh UI and ad object.
        destroy();
        containerUI = new OppoNative1InterUI(activity, tag);
        if (mlist.size() > 0) {
            // Round-robin over the list: with three ids, spotnum 0, 1, 2, 3 picks ids 0, 1, 2 and
            // then 0 again, so a retry after a failure moves on to the next id.
            posID = mlist.get(spotnum % mlist.size());
            spotnum++;
        } else {
            posID = Configure.getIdModel("oppo").getNativeid();
        }
        nativeAd = new NativeAd(activity, posID, new INativeAdListener() {

            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                errornum =0;
                com.ly.http.utils.LogUtils.log("onAdSuccess", list.size());
                if (null != list && list.size() > 0) {
                    // Only the first ad of the batch is used.
                    iNativeAdData = list.get(0);
                    int isspotsdelay = Configure.getInt(activity, "isspotsdelay");
                    // A render still waiting from an earlier success is dropped, so at most one
                    // delayed render is pending.
                    handler.removeCallbacks(runnable);
                    if(isspotsdelay<1){
                        setIntiView();
                    }else{
                        // isspotsdelay is in milliseconds: 1500 renders the ad 1.5 s after it
                        // arrives, while 0 or less renders it at once.
                        handler.postDelayed(runnable,isspotsdelay);
                    }

                }

            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                com.ly.http.utils.LogUtils.log("广告加载失败onAdFailed", nativeAdError.getCode() + nativeAdError.getMsg());
                // The listener hears every failure, including those that are followed by a retry.
                adLoadListener.onADLoadFail(nativeAdError.getCode() + nativeAdError.getMsg());
                errornum++;
                if(mlist.size()>0){
                    // With three ids, the first and second failures each load the next id and the
                    // third stops; errornum is not reset between those attempts.
                    if(errornum<mlist.size())loadNative(adLoadListener);
                }else{
                    // Without an id list there is no reload here; instead, the first four failures
                    // in a row each open OppoSplash with type 2.
                    if(errornum<5){
                        Intent intent = new Intent(activity, OppoSplash.class);
                        intent.putExtra("type", 2);
                        activity.startActivity(intent);
                    }
                }

            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                com.ly.http.utils.LogUtils.log("广告加载失败onAdError", nativeAdError.getCode() + nativeAdError.getMsg());
                // Unlike onAdFailed, this path neither counts the failure nor retries.
                adLoadListener.onADLoadFail(nativeAdError.getCode() + nativeAdError.getMsg());
            }
        });
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
        nativeAd.loadAd();

        AdReqUtils.getInstance().setRecord(AdType.native1spot, AdType.request, AdType.unknown);
    }
    Runnable runnable = new Runnable() {
        public void run() {
            setIntiView();
        }
    };
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the container, so
	 * the delayed render runs on that thread.
	 */
	Handler handler = new Handler();

    private void setIntiView() {
        // Ad data cleared by destroy, or no longer valid, is not rendered, and no callback then
        // reaches the listener.
        if (null != iNativeAdData && iNativeAdData.isAdValid()) {
            OppoUIBean oppoUIBean = new OppoUIBean();
            RecordAd.record(activity,RecordAd.Type.SpotNat, RecordAd.Action.ready);
            List<INativeAdFile> iconFiles = iNativeAdData.getIconFiles();
            if (null != iconFiles && iconFiles.size() > 0) {
                oppoUIBean.setIconUrl(iconFiles.get(0).getUrl());
            }
            oppoUIBean.setTitle(iNativeAdData.getTitle());
            List<INativeAdFile> imgFiles = iNativeAdData.getImgFiles();
            if (imgFiles != null && imgFiles.size() > 0) {
                // The main image falls back to the first icon when the ad has no image files; if
                // it has neither, imgUrl stays unset.
                oppoUIBean.setImgUrl(iNativeAdData.getImgFiles().get(0).getUrl());
            } else if (iNativeAdData.getIconFiles() != null && iNativeAdData.getIconFiles().size() > 0){
                oppoUIBean.setImgUrl(iNativeAdData.getIconFiles().get(0).getUrl());
            }

            INativeAdFile logoFile = iNativeAdData.getLogoFile();
            if (logoFile != null) {
                oppoUIBean.setLogoUrl(logoFile.getUrl());
            }

            oppoUIBean.setDesc(iNativeAdData.getDesc());
            oppoUIBean.setTextButton(iNativeAdData.getClickBnText());
            // Both button-text fields receive the SDK's click-button text.
            oppoUIBean.setClickBnText(iNativeAdData.getClickBnText());

            containerUI.initView(oppoUIBean, new UIListener() {
                @Override
                public void onClosed() {

                    close();
                    if (null != adLoadListener) {
                        // A user close reaches the load listener as a failure with the message
                        // "close".
                        adLoadListener.onADLoadFail("close");
                    }
                }

                @Override
                public void onClicked(View view) {
                    RecordAd.record(activity,RecordAd.Type.SpotNat, RecordAd.Action.click);
                    // The SDK is told of the click along with the tapped view, and then the ad is
                    // removed from the screen.
                    iNativeAdData.onAdClick(view);
                    close();
                }

                @Override
                public void onViewInitSuccess() {
                    com.ly.http.utils.LogUtils.log("onViewInitSuccess");
                    callADLoadSuccess(activity, adLoadListener);
                    // The impression is reported with the root ad view; OppoNative1InterUI calls
                    // this from inside initView, before its picture has downloaded.
                    iNativeAdData.onAdShow(containerUI.getView());
                    AdReqUtils.getInstance().setRecord(AdType.native1spot, AdType.show, AdType.unknown);
                }

                @Override
                public void onViewInitFailed(String errorMsg) {
                    adLoadListener.onADLoadFail(errorMsg);
                }
            });
        }
    }

    @Override
    public void dealRenderFail() {
    }
}
