/*
 * Shows a self-drawn native banner on top of the current Activity's content, built from the first
 * ad the OPPO NativeAd returns, and reloads it on a timer. setBannerShow picks the next native id
 * in turn, clears any BannerLoader or older native banner, and starts setBannerNative, which posts
 * a refresh and loads the ad. onAdSuccess then calls setBanner to inflate the native_banner
 * layout, fill it and add it to the Activity. Failures destroy the ad and retry with the next id;
 * with no list, they fall back to SdkManager. The static isdestory flag is shared with
 * BannerLoader.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ly.http.HttpUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.nativead.oppo.OppoNative2InterUI;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BannerNative {

    private Activity activity;
    private View bnanerView;
    private INativeAdData mINativeAdData;

    /**
     * The banner side, read from SdkManager in setBannerShow: 0 is bottom, 1 is top.
     */
    private int location;
    private NativeAd nativeAd;


    public BannerNative(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazily created singleton. It draws into the Activity passed in last.
     */
    public static BannerNative bannerNative;

    public static BannerNative getInstance(Activity activity) {
        if (bannerNative == null) {
            bannerNative = new BannerNative(activity);
        }
        bannerNative.activity = activity;
        return bannerNative;
    }

    private List<String> bannerlist = new ArrayList<>();
    /**
     * Grows by one per pick and is never reset, so picks keep rotating across calls. For example,
     * with ids [b, d] the picks run b, d, b, d.
     */
    private int bannernum;
    private String nativeid;

    /**
     * Must run before setBannerNative, which relies on the nativeid and location set here.
     */
    public void setBannerShow(List<String> list) {
        bannerlist = list;

        location = SdkManager.getInstance().getBannerGravity();

        if (BannerLoader.isdestory && BannerLoader.bannerLoader != null) {
            BannerLoader.bannerLoader.destory(null);
        }

        destroy();

        if (bannerlist.size() > 0) {
            nativeid = bannerlist.get(bannernum % bannerlist.size());
            bannernum++;
        } else {
            // An empty list falls back to the single native id in the config.
            nativeid = Configure.getIdModel("oppo").getNativeid();
        }

        setBannerNative();
    }

    /**
     * Bound to the Looper of the thread that creates the instance, so each refresh runs on that
     * thread.
     */
    Handler handler = new Handler();

    public void setBannerNative() {
        // refTime is in seconds, and values below 1 mean 15, so by default the next load is posted
        // 15000 ms later. Each run of the runnable calls this method again, so refreshing repeats
        // until destroy removes the post.
        int refTime = Configure.getInt(activity, "refTime") < 1 ? 15 : Configure.getInt(activity, "refTime");
        //指定时间后刷新广告
        handler.postDelayed(runnable, 1000 * refTime);

        // The listener is fixed when the NativeAd is built, so a refresh reuses both; only
        // destroy, by nulling the ad, leads to a new one.
        if (nativeAd == null) {
            nativeAd = new NativeAd(activity, nativeid, new INativeAdListener() {

                @Override
                public void onAdFailed(NativeAdError error) {
                    Log.e(InterstNative.TAG, "--------------------------->" + error.toString());
                    RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
                    errornum++;
                    //消耗
                    destroy();

                    // With two ids, the first failure (errornum 1, which is below 2) retries via
                    // setBannerShow with the next id, and the second failure stops. With no list,
                    // SdkManager is asked again while errornum is below 3, on the side given by
                    // location.
                    if (bannerlist.size() > 0) {
                        if (errornum < bannerlist.size()) {
                            setBannerShow(bannerlist);
                        }
                    } else {
                        if (errornum < 3) {
                            if (location == 0) {
                                SdkManager.getInstance().showBanner();
                            } else if (location == 1) {
                                SdkManager.getInstance().showTopBanner();
                            }
                        }
                    }
                }

                @Override
                public void onAdError(NativeAdError error, INativeAdData data) {

                }

                @Override
                public void onAdSuccess(List<INativeAdData> list) {
                    RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
                    // Marks a native banner as up, so BannerLoader.load removes it. An empty or
                    // null list keeps the previous mINativeAdData, which is then drawn again.
                    isdestory = true;
                    errornum = 0;
                    if (list != null && list.size() > 0)
                        mINativeAdData = list.get(0);
                    if (mINativeAdData != null) {
                        setBanner();
                    }
                }
            });
        }
        nativeAd.loadAd();
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.request, AdType.unknown);
    }


    private void setBanner() {
        // Removes the banner that a refresh is replacing, since the refresh path goes through
        // setBannerNative and never calls destroy.
        setRemove();

        // A bannerh below 1 falls back to 72. The value is then passed through
        // OppoNative2InterUI.dpAdapt and used as the layout height.
        int h = Configure.getInt(activity, "bannerh") < 1 ? 72 : Configure.getInt(activity, "bannerh");

        h = OppoNative2InterUI.dpAdapt(activity, h, 360);

        FrameLayout.LayoutParams params = null;
        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape the banner is 350 dp wide instead of the full width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params = new FrameLayout.LayoutParams(Utils.dip2px(activity, 350), h);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        }

        if (location == 0) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (location == 1) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }

        // The layout and view ids are looked up by name at run time, so the native_banner layout
        // must define views with each of these names.
        bnanerView = activity.getLayoutInflater().inflate(com.callevex.util.Utils.getLayoutId(activity, "native_banner"), null);

        RelativeLayout layout = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_lay"));
        ImageView adimg = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_ad"));
        ImageView close = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_close"));
        final ImageView img = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_img"));
        TextView title = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_title"));
        TextView desc = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_details"));
        TextView click = bnanerView.findViewById(com.callevex.util.Utils.getfindId(activity, "native_banner_comeon"));


        // Only the first image file is fetched; a failed download is ignored and leaves the view
        // as inflated.
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            final INativeAdFile nativeAdFile = mINativeAdData.getImgFiles().get(0);
            HttpUtils.getInstance().get(nativeAdFile.getUrl()).enqueue(new BitmapCacheCallbackImpl(activity, nativeAdFile.getUrl(), 50, 50) {

                @Override
                public void onSuccess(Bitmap bitmap) {
                    img.setImageBitmap(bitmap);
                }

                @Override
                public void onLoding(long current, long total) {

                }

                @Override
                public void onFail(String message) {

                }
            });
        }

        if (mINativeAdData.getLogoFile() != null) {
            HttpUtils.getInstance().get(mINativeAdData.getLogoFile().getUrl()).enqueue(new BitmapCacheCallbackImpl(activity, mINativeAdData.getLogoFile().getUrl(), 20, 20) {

                @Override
                public void onSuccess(Bitmap bitmap) {
                    adimg.setImageBitmap(bitmap);
                }

                @Override
                public void onLoding(long current, long total) {

                }

                @Override
                public void onFail(String message) {

                }
            });
        }

        title.setText(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        desc.setText(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
        // Closing only detaches the view. The refresh stays posted, so the next refresh loads and
        // shows a banner again.
        close.setOnClickListener(view -> setRemove());
        click.setText(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");


        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mINativeAdData.onAdClick(view);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.onclick, AdType.unknown);
            }
        });
        // The impression is reported on the clickable layout before the view is added to the
        // Activity.
        mINativeAdData.onAdShow(layout);

        // addContentView stacks the banner over the existing content, using the gravity chosen
        // above.
        activity.addContentView(bnanerView, params);

        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.show, AdType.unknown);

    }

    public static boolean isdestory = false;

    private int errornum;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setBannerNative();
        }
    };

    //消耗广告
    public void destroy() {
        isdestory = false;
        // The refresh is cancelled first, so a pending run cannot call setBannerNative and build a
        // new NativeAd after this teardown.
        handler.removeCallbacks(runnable);
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        setRemove();
        bnanerView = null;
    }

    /**
     * Detaches the banner from its parent if it is attached, but keeps the reference, so setBanner
     * and the close button can call this repeatedly.
     */
    private void setRemove() {
        if (bnanerView != null) {
            ViewGroup vg = ((ViewGroup) bnanerView.getParent());
            if (vg != null)
                vg.removeView(bnanerView);
        }
    }
}
