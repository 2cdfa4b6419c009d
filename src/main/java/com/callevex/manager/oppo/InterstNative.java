/*
 * Loads one OPPO native ad and shows it as a full-screen overlay on the current activity,
 * recording each request, ready, show, click and failure. setInterstShow stores a list of ad-slot
 * IDs and calls setInterstNatives, which picks the next ID in turn (or the configured default when
 * the list is empty), builds a NativeAd and loads it. onAdSuccess keeps the first ad and builds
 * the overlay at once or after a configured delay through handler and runnable. destroy runs
 * before every load, on close, on click and on GameMain's back callback, and clears the handler,
 * SDK ad, ad data and view that these paths share.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.main.GameMain;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ly.http.HttpUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.nativead.oppo.OppoNative2InterUI;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InterstNative {


    private String nativeid;
    private View mInterstView;

    private NativeAd mNativeAd;
    /**
     * num counts loads and picks the ID in turn; it is never reset, so it carries over when
     * setInterstShow gets a new list. errornum counts onAdError calls since the last success.
     */
    private int num, errornum;
    private INativeAdData mINativeAdData;
    private Activity activity;
    public static String TAG = "Oppo_InterstNative";
    private List<String> mlist = new ArrayList<String>();
    /**
     * True while audit mode has hidden the banner; destroy shows the banner again and clears it.
     */
    private boolean isbanner = false;

    public InterstNative(Activity activity) {

        this.activity = activity;
        // Makes a back press in GameMain remove the overlay; it is registered here only, and
        // getInstance builds the instance once.
        GameMain.setOnback(new GameMain.onback() {
            @Override
            public void back() {
                destroy();

            }
        });
    }

    private static InterstNative interstNative;

    /**
     * Lazy singleton without synchronization. It shows over the activity passed on the last call.
     */
    public static InterstNative getInstance(Activity activity) {

        if (interstNative == null) {
            interstNative = new InterstNative(activity);
        }
        interstNative.activity = activity;
        return interstNative;
    }

    public void setInterstShow(List<String> mlist) {
        // Only the list reference is stored; num is not reset, so the next index is num modulo the
        // new size.
        this.mlist = mlist;
        setInterstNatives();
    }


    private void setInterstNatives() {

        // Releases any earlier ad, pending delayed show and attached view first, so a second load
        // cannot stack a second overlay.
        destroy();
        if (mlist.size() > 0) {
            // Example: 3 IDs and num 4 picks index 1, and num becomes 5.
            nativeid = mlist.get(num % mlist.size());
            num++;
        } else {
            nativeid = Configure.getIdModel("oppo").getNativeid();
        }
        mNativeAd = new NativeAd(activity, nativeid, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.ready);
                AdReqUtils.getInstance().setRecord(AdType.natbotspot, AdType.show, AdType.unknown);
                // In audit mode the banner is closed on the first loaded ad; isbanner stops
                // further closes until destroy restores it.
                if (Configure.isOpen(activity, "isAudit") && !isbanner) {
                    SdkManager.getInstance().closeBanner();
                    isbanner = true;
                }
                errornum = 0;
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    // postDelayed takes milliseconds, so 1500 shows the ad after 1.5 s, and a
                    // value below 1 shows it at once. Removing the pending runnable first means
                    // only the latest ad gets shown.
                    int intdelay = Configure.getInt(activity, "isspotsdelay");
                    handler.removeCallbacks(runnable);
                    if (intdelay < 1) {
                        setInterstView();
                    } else {
                        handler.postDelayed(runnable, intdelay);
                    }
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                // A failed load is only recorded and logged; unlike onAdError it never retries.
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                Log.e(TAG, "原生广告失败" + nativeAdError.toString());
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e(TAG, "原生广告统计方法出错" + nativeAdError.toString() + "==" + iNativeAdData.toString());
                // Each retry goes through setInterstNatives, which moves num to the next ID. With
                // 3 IDs, errors 1 and 2 retry and error 3 stops. With no list, errors 1 and 2 each
                // open OppoSplash with type 2, which that activity reports as fillsplash.
                errornum++;
                destroy();
                if (mlist.size() > 0) {
                    if (errornum < mlist.size()) {
                        setInterstNatives();
                    }
                } else {
                    if (errornum < 3) {
                        Intent intent = new Intent(activity, OppoSplash.class);
                        intent.putExtra("type", 2);
                        activity.startActivity(intent);
                    }
                }

            }
        });
        mNativeAd.loadAd();
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.natbotspot, AdType.request, AdType.unknown);
    }

    /**
     * Delayed show posted by onAdSuccess; the Handler uses the looper of the thread that builds
     * this instance.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setInterstView();
        }
    };
    Handler handler = new Handler();

    private void setInterstView() {

        // Nothing to show until onAdSuccess has stored ad data.
        if (mINativeAdData == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//父容器缩放控件
        mInterstView = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "native_interst"), null);

        LinearLayout native_interst_lay = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_lay"));
        ImageView native_interst_ad = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_ad"));
        RelativeLayout native_interst_close_lay = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_close_lay"));
        RelativeLayout.LayoutParams l_close = (RelativeLayout.LayoutParams) native_interst_close_lay.getLayoutParams();
        l_close.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        l_close.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int sposition = Configure.getInt(activity, "spotposition");
        // spotposition below 1 keeps the close control on the right; otherwise each show picks
        // right or left at random.
        int closeSide = sposition < 1 ? 0 : new Random().nextInt(2);
        l_close.addRule(closeSide == 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        native_interst_close_lay.setLayoutParams(l_close);
        ImageView native_interst_close = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_close"));
        native_interst_close.setAlpha(1f);
        RelativeLayout.LayoutParams l_close1 = (RelativeLayout.LayoutParams) native_interst_close.getLayoutParams();
        l_close1.width = l_close1.height = OppoNative2InterUI.dpAdapt(activity, 17f, 360f);
        native_interst_close.setLayoutParams(l_close1);
        // The touch view is the close target; it is sized with the same dpAdapt call as the close
        // icon.
        TextView native_interst_touch = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_touch"));
        RelativeLayout.LayoutParams l_touch = (RelativeLayout.LayoutParams) native_interst_touch.getLayoutParams();
        l_touch.width = l_touch.height = OppoNative2InterUI.dpAdapt(activity, 17f, 360f);
        native_interst_touch.setLayoutParams(l_touch);
        ImageView native_interst_img = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_img"));
        TextView native_interst_title = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_title"));
        // Title, button and layout clicks are each logged with their own position tag, then all go
        // through onclick.
        native_interst_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReqUtils.getInstance().setRecord(AdType.natbotspot, AdType.onclick, AdType.unknown, AdType.top);
                onclick(v);
            }
        });
        TextView native_interst_details = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_details"));
        TextView native_interst_comeon = mInterstView.findViewById(Utils.getfindId(activity, "native_interst_comeon"));
        // The download finishes after this method returns and may land on a view already removed.
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            HttpUtils.getInstance().get(mINativeAdData.getImgFiles().get(0).getUrl()).enqueue(new BitmapCacheCallbackImpl(activity, mINativeAdData.getImgFiles().get(0).getUrl(), 300, 135) {
                @Override
                public void onSuccess(Bitmap bitmap) {

                    native_interst_img.setImageBitmap(bitmap);
                }

                @Override
                public void onFail(String fail) {

                }

                @Override
                public void onLoding(long current, long total) {

                }
            });
        }


        native_interst_title.setText(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        native_interst_details.setText(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
        // Closing through this view calls destroy only and reports no click.
        native_interst_touch.setOnClickListener((View view) -> {
            destroy();
        });
        native_interst_comeon.setText(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
        native_interst_comeon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReqUtils.getInstance().setRecord(AdType.natbotspot, AdType.onclick, AdType.unknown, AdType.button);
                onclick(v);
            }
        });
        native_interst_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReqUtils.getInstance().setRecord(AdType.natbotspot, AdType.onclick, AdType.unknown, AdType.layout);
                onclick(v);
            }
        });
        // Exposure is reported on the ad layout before the view is attached below.
        mINativeAdData.onAdShow(native_interst_lay);

        // The empty listener makes the root clickable, so taps outside the ad are used up here and
        // do not reach the screen beneath.
        mInterstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        activity.addContentView(mInterstView, lp);
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show);
    }


    private void onclick(View v) {
        // onAdClick must run before destroy, which nulls mINativeAdData.
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click);
        mINativeAdData.onAdClick(v);
        destroy();
    }


    /**
     * Safe to call repeatedly, since each part runs only when its field is set. It restores the
     * banner that audit mode hid, cancels a pending delayed show, then releases the SDK ad and
     * detaches the view.
     */
    public void destroy() {
        if (isbanner) {
            SdkManager.getInstance().showBanner();
            isbanner = false;
        }
        handler.removeCallbacks(runnable);
        // Together with removeCallbacks, this makes any later setInterstView call return early.
        mINativeAdData = null;
        Log.e(TAG, "插屏广告销毁");
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }

        if (mInterstView != null) {
            ((ViewGroup) mInterstView.getParent()).removeView(mInterstView);
            mInterstView = null;
        }

    }

}
