/*
 * Builds the interstitial's views in code: a full-screen dimmed root holding a fixed-width card
 * with a title bar and close target, a content image, a description and an ad label, plus a
 * call-to-action button below the card. The constructor sets up the root; initView builds the card
 * and title bar at once, then downloads the main image, falling back to the icon. Only after a
 * bitmap arrives are the image, the button and the rest added via addView and onViewInitSuccess
 * called. Clicks on the card, title bar or button reach onClicked with the root view, and the
 * close target reaches onClosed. All sizes scale from a 360dp-wide design through dpAdapt and
 * spAdapt.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.http.HttpUtils;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class OppoNative2InterUI extends ContainerUI<OppoUIBean> {

    private OppoUIBean oppoUIBean;
    private UIListener uiListener;
    /**
     * The card that holds the title bar, image, description and label; it is created anew on each
     * initView.
     */
    private LinearLayout linearLayout_bg;
    /**
     * Card width in pixels, kept so the icon fallback can size itself against it.
     */
    private int width_bg;
    private int height_bg;

    public OppoNative2InterUI(Activity activity, Object tag) {
        super(activity,tag);
        // rootView comes from ContainerUI; it is a vertical LinearLayout centered on both axes, so
        // the card sits in the middle of the screen.
        rootView = new LinearLayout(activity);
        ((LinearLayout)rootView).setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        // Translucent black (alpha 0x99) dims the activity behind the ad.
        rootView.setBackgroundColor(0x99000000);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps from reaching the activity underneath; children
                // with click listeners still receive their taps first.
                return true;
            }
        });
        ((LinearLayout)rootView).setGravity(Gravity.CENTER);
    }

    @Override
    public  void initView(final OppoUIBean uiBean, final UIListener uiListener) {
        oppoUIBean = uiBean;
        this.uiListener = uiListener;

          // Each call adds another card to the root, so initView is meant to run once per UI
          // instance.
          linearLayout_bg=new LinearLayout(activity);
          linearLayout_bg.setBackgroundResource(com.callevex.util.Utils.getDrawableId(activity, "oppo_native_interbg"));
          linearLayout_bg.setOrientation(LinearLayout.VERTICAL);
          // 330 of the 360 design units; on a 360dp-wide screen at density 3 this is 990 px.
          width_bg=dpAdapt(330);
          height_bg=ViewGroup.LayoutParams.WRAP_CONTENT;
          LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width_bg,height_bg);
           rootView.addView(linearLayout_bg,lp);

        //标题布局
        RelativeLayout titlelayout = new RelativeLayout(activity);
        //标题栏高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAdapt(52));
        titlelayout.setLayoutParams(layoutParams);
        //标题
        TextView titleview = new TextView(activity);
        titleview.setText(oppoUIBean.getTitle());
        titleview.setTextColor(Color.WHITE);
        titleview.setTextSize(spAdapt(20));
        titleview.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams titlelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titlelayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titlelayout.addView(titleview, titlelayoutParams);
        //关闭按钮
        RelativeLayout closelayout = new RelativeLayout(activity);
        ImageView imageview = new ImageView(activity);
        imageview.setImageResource(com.callevex.util.Utils.getDrawableId(activity, "oppo_native_close"));
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageview.setAlpha(1.0f);

        int sizelayout = dpAdapt(17);
        RelativeLayout.LayoutParams imagelayoutParams = new RelativeLayout.LayoutParams(sizelayout, sizelayout);
        imagelayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closelayout.addView(imageview, imagelayoutParams);

        TextView closetext = new TextView(activity);
        closetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiListener.onClosed();
            }
        });
        int sizetext = dpAdapt(17);
        RelativeLayout.LayoutParams textlayoutParams = new RelativeLayout.LayoutParams(sizetext, sizetext);
        textlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closelayout.addView(closetext, textlayoutParams);

        RelativeLayout.LayoutParams closelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closelayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closelayoutParams.setMargins(0, 0, dpAdapt(10), 0);
        titlelayout.addView(closelayout, closelayoutParams);

        // A tap anywhere on the title bar outside the close text counts as an ad click and is
        // recorded with the top position.
        titlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.onclick,AdType.unknown,AdType.top);
                uiListener.onClicked(rootView);
            }
        });

        linearLayout_bg.addView(titlelayout);

        //广告内容部分
        final ImageView iv_content=new ImageView(activity);

        //点击查看详情
        final TextView tv_go=new TextView(activity);
        // The button is placed on the root, below the card, with a 10-unit top margin.
        tv_go.setBackgroundResource(com.callevex.util.Utils.getDrawableId(activity, "oppo_native_btn_click"));
        LinearLayout.LayoutParams lpgo=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpgo.setMargins(0, dpAdapt(10), 0, 0);
        tv_go.setLayoutParams(lpgo);
        tv_go.setGravity(Gravity.CENTER);
        tv_go.setTextColor(Color.WHITE);
        tv_go.setTextSize(spAdapt(18));
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.onclick,AdType.unknown,AdType.button);
                uiListener.onClicked(rootView);
            }
        });
        // An empty button text gets a fixed fallback label; a null text is passed through as it
        // is, since equals returns false for it.
        tv_go.setText("".equals(uiBean.getClickBnText())?"查看详情":uiBean.getClickBnText());

        //点击触发
        linearLayout_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.onclick,AdType.unknown,AdType.layout);
                uiListener.onClicked(rootView);
            }
        });

                // Requests are tagged with the UI's tag, so close() can cancel them through
                // cancelNetWork before they finish.
                HttpUtils.getInstance().get(oppoUIBean.getImgUrl()).tag(tag).enqueue(new BitmapCacheCallbackImpl(activity, uiBean.getImgUrl(), 800, 800) {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The large image fills the card width at 135 units high and is cropped to
                        // fit.
                        LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpAdapt(135));
                        iv_content.setImageBitmap(bitmap);iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iv_content.setLayoutParams(lp1);
                        linearLayout_bg.addView(iv_content);

                        // The button and the description are added only now, so a failed image
                        // leaves nothing but the card and title bar on screen.
                        rootView.addView(tv_go);
                        uiListener.onViewInitSuccess();
                        // Called after the image is added, so the card's order is title, image,
                        // description, label.
                        addView();
                    }

                    @Override
                    public void onFail(String msg) {
                        //大图加载失败时改用图标
                        HttpUtils.getInstance().get(oppoUIBean.getIconUrl()).tag(tag).enqueue(new BitmapCacheCallbackImpl(activity, uiBean.getIconUrl(), 500,500) {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                FrameLayout layout=new FrameLayout(activity);
                                LinearLayout.LayoutParams llp=
                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                                llp.weight=1;
                                // A centered square two-fifths of the card width; a 990 px card
                                // gives a 396 px icon.
                                FrameLayout.LayoutParams iconParams=new FrameLayout.LayoutParams((int) (width_bg*2f/5f), (int) (width_bg*2f/5f));
                                iconParams.gravity=Gravity.CENTER;

                                iv_content.setImageBitmap(bitmap);iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv_content.setLayoutParams(iconParams);
                                layout.addView(iv_content);
                                linearLayout_bg.addView(layout, llp);
                                rootView.addView(tv_go);
                                uiListener.onViewInitSuccess();
                                addView();

                            }

                            @Override
                            public void onLoding(long current, long total) {

                            }

                            @Override
                            public void onFail(String msg) {
                                // Both downloads failed, so the container reports a load failure
                                // and nothing is shown.
                                uiListener.onViewInitFailed("Oppo原生广告加载失败"+msg);
                            }
                        });
                    }

                    @Override
                    public void onLoding(long current, long total) {

                    }
                });

    }

    private void addView() {
        // The description is forced to a single line inside a fixed 55-unit band, so long text is
        // cut off.
        TextView contentview = new TextView(activity);
        contentview.setText(oppoUIBean.getDesc());
        contentview.setTextSize(spAdapt(16));
        contentview.setGravity(Gravity.CENTER);
        contentview.setTextColor(Color.BLACK);
        contentview.setSingleLine();
        LinearLayout.LayoutParams contentlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAdapt(55));
        linearLayout_bg.addView(contentview, contentlayoutParams);

        TextView advertlayout = new TextView(activity);
        advertlayout.setText("广告");
        advertlayout.setTextSize(spAdapt(12));
        advertlayout.setGravity(Gravity.CENTER);
        advertlayout.setTextColor(0x66454545);
        advertlayout.setPadding(dpAdapt(4), dpAdapt(4), dpAdapt(4), dpAdapt(4));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The small ad label sits at the bottom-left of the card in faint gray.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        linearLayout_bg.addView(advertlayout, layoutParams);
    }



    /**
     * dp适配px
     * @param size dp单位尺寸
     */
    protected int dpAdapt(float size) {
        // Scales against a 360-unit design width.
        return dpAdapt(activity, size, 360f);
    }

    /**
     * sp适配px
     * @param size sp单位尺寸
     */
    protected int spAdapt(float size) {
        // Text sizes use the same 360-unit design width.
        return spAdapt(activity, size, 360f);
    }

    /**
     * 手机屏幕宽度
     */
    public int screenWidth() {
        return ScreenUtils.getScreenWidth(activity);
    }

    /**
     * 手机屏幕高度
     */
    public int screenHeight() {
        return ScreenUtils.getScreenHeight(activity);
    }



    /**
     * dp适配px
     * @param size dp单位尺寸
     * @param sw   以sw设计稿dp尺寸为基准适配
     */
    public static int dpAdapt(Activity activity, float size, float sw) {
        // Takes the shorter screen side in dp, so the result does not depend on orientation,
        // scales the size by that side over sw, converts it to pixels and rounds. For 1080x1920 px
        // at density 2, the short side is 540dp, and a size of 17 gives 17*540/360*2 + 0.5 = 51.5,
        // which becomes 51 px.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        float density = dm.density;
        float swHeight = screenHeight / density;
        float swWidth = screenWidth / density;
        float fWidth = swWidth > swHeight ? swHeight : swWidth;
        return (int)(size * fWidth / sw * density + 0.5f);
    }


    /**
     * sp适配px
     * @param size sp单位尺寸
     */
    public static int spAdapt(Activity activity, float size, float sw) {
        // Same scaling without the density factor, because TextView.setTextSize(float) takes sp
        // and the system applies density itself; on a 540dp-wide screen, a size of 20 becomes 30.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        float density = dm.density;
        float swHeight = screenHeight / density;
        float swWidth = screenWidth / density;
        float fWidth = swWidth > swHeight ? swHeight : swWidth;
        return (int)(size * fWidth / sw + 0.5f);
    }

}
