/*
 * Loads one native ad through the mobad SDK with the "oppo" 1280 id, copies the first returned ad
 * into an OppoUIBean and hands it to a fresh OppoContainerOnePic1280x720UI. loadNativeAD ignores
 * the height and goes through loadNativeADTemplet1280x720, which releases the previous ad, creates
 * the NativeAd with a listener, starts loadAd and then writes the request records. The listener's
 * paths all end in one of two ways: the view is built and reported as shown, or loadLy1280x720
 * runs with "oppo" as a fallback. The fields nativeAd and iNativeAdData are shared between the
 * listener callbacks and destroy.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ly.http.utils.LogUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.common.container.ContainerNativeCustomScaleFixedImpl;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.List;

/**
 * Each load replaces containerUI, nativeAd and iNativeAdData, so one instance holds at most one
 * live ad.
 */
public class OppoNativeCustomOnePic1280x720Container extends ContainerNativeCustomScaleFixedImpl {
    /**
     * Kept so destroy can call destroyAd on the SDK object; it is null after destroy and before
     * the first load.
     */
    private NativeAd nativeAd;
    /**
     * The first ad of the latest non-empty response, read later by the UI listener to report show
     * and click to the SDK.
     */
    private INativeAdData iNativeAdData;


    public OppoNativeCustomOnePic1280x720Container() {
    }

    public OppoNativeCustomOnePic1280x720Container(Object tag) {
        super(tag);
    }

    @Override
    public void destroy() {
        // The base container is torn down first, then the SDK ad is released; nulling the field
        // makes a second destroy a no-op for the ad.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
        nativeAd = null;
    }


    @Override
    public void loadNativeAD(final Activity activity, float viewWidth, float viewHeight, ADLoadListener loadListener) {
        // Only the width reaches the 1280x720 loader, so viewHeight has no effect here.
        loadNativeADTemplet1280x720(activity, viewWidth, loadListener);
    }


    @Override
    public void loadNativeADTemplet1280x720(final Activity activity, final float viewWidth, final ADLoadListener loadListener) {
        Log.e("===================", "loadNativeADTemplet1280x720------loadNativeADTemplet1280x720");
        // Calling destroy at the start releases any ad and container left from an earlier load
        // before new ones are built.
        destroy();
        containerUI = new OppoContainerOnePic1280x720UI(activity, tag);
        Configure.getIdModel("oppo").getAppid();
        String nat1280id = Configure.getIdModel("oppo").getNat1280id();
        // The anonymous listener captures activity, viewWidth and loadListener so that every path,
        // including the fallback, reports to the same caller.
        nativeAd = new NativeAd(activity, nat1280id, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                // The ready record is written before the list is checked, so it is counted even
                // when the list turns out to be null or empty and the fallback load runs instead.
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.ready);
                if(list==null||list.size()<=0) {
                    loadLy1280x720("oppo",activity, tag, viewWidth, loadListener);
                    return;
                }

                final OppoUIBean oppoUIBean = new OppoUIBean();
                iNativeAdData = list.get(0);
                // A missing or invalid ad runs the fallback load, with no failure record.
                if (iNativeAdData == null || !iNativeAdData.isAdValid()) {
                    loadLy1280x720("oppo",activity, tag, viewWidth, loadListener);
                    return;
                }

                List<INativeAdFile> iconFiles = iNativeAdData.getIconFiles();
                if (iconFiles != null&&iconFiles.size()>0) {
                    oppoUIBean.setIconUrl(iconFiles.get(0).getUrl());
                }

                oppoUIBean.setTitle(iNativeAdData.getTitle());

                // The image URL falls back to the first icon URL when there are no image files;
                // with neither, imgUrl stays null and the bean's getter returns an empty string.
                List<INativeAdFile> imgFiles = iNativeAdData.getImgFiles();
                if (imgFiles != null&&imgFiles.size()>0) {
                    oppoUIBean.setImgUrl(iNativeAdData.getImgFiles().get(0).getUrl());
                }else if(iNativeAdData.getIconFiles()!=null&&iNativeAdData.getIconFiles().size()>0){
                    oppoUIBean.setImgUrl(iNativeAdData.getIconFiles().get(0).getUrl());

                }

                INativeAdFile logoFile = iNativeAdData.getLogoFile();
                if (logoFile != null) {
                    oppoUIBean.setLogoUrl(logoFile.getUrl());
                }

                oppoUIBean.setDesc(iNativeAdData.getDesc());


                // The SDK's button text is stored through setTextButton; the bean's separate
                // clickBnText field is left unset.
                oppoUIBean.setTextButton(iNativeAdData.getClickBnText());
                containerUI.initView(oppoUIBean, new UIListener() {
                    @Override
                    public void onViewInitSuccess() {
                        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show);
                        AdReqUtils.getInstance().setRecord(AdType.spot1280, AdType.show, AdType.unknown);
                        // The container is added before success is reported, and onAdShow runs
                        // last, so the exposure is reported with the view that is already
                        // attached.
                        addContainer(activity, viewWidth);

                        callADLoadSuccess(activity, loadListener);
                        iNativeAdData.onAdShow(containerUI.getView());
                    }

                    @Override
                    public void onViewInitFailed(String msg) {
                        // A view build failure records fail, starts the fallback load and also
                        // calls showSpot; the two SDK failure callbacks differ in that only
                        // onAdFailed calls showSpot.
                        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                        loadLy1280x720("oppo",activity, tag, viewWidth, loadListener);
                        SdkManager.getInstance().showSpot();
                    }


                    @Override
                    public void onClicked(View view) {
                        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click);
                        // The clicked view is forwarded to the SDK so the click is attributed to
                        // this ad.
                        iNativeAdData.onAdClick(view);
                        AdReqUtils.getInstance().setRecord(AdType.spot1280,AdType.onclick,AdType.unknown);
                    }

                    @Override
                    public void onClosed() {
                        close();
                    }
                });


            }


            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                SdkManager.getInstance().showSpot();
                LogUtils.log("广告加载失败onAdFailed", nativeAdError.getCode() + nativeAdError.getMsg());
                loadLy1280x720("oppo",activity, tag, viewWidth, loadListener);
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                LogUtils.log("广告加载失败onAdError", nativeAdError.getCode() + nativeAdError.getMsg());
                loadLy1280x720("oppo",activity, tag, viewWidth, loadListener);
            }


        });
        // The request records are written right after loadAd is called, not when a result arrives.
        nativeAd.loadAd();
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.spot1280,AdType.request,AdType.unknown);
    }
}
