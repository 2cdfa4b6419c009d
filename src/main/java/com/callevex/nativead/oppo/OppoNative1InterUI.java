/*
 * Builds the interstitial card for one native ad: a full-screen column that holds a fixed-size
 * card with a title bar and close button, the main picture, a one-line description, a click button
 * and an ad label. Every size goes through dpAdapt or spAdapt, which scale a value drawn against a
 * 360-unit-wide design to the device's shorter screen side, so the card keeps its proportions on
 * any screen. initView builds the whole card synchronously, reports success at once and then
 * downloads the picture into the ImageView that is already in place. Taps on the title bar, card
 * and button are each recorded with their own area tag and forwarded as a click on the root view,
 * while the close area forwards onClosed.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.http.HttpUtils;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.Random;

public class OppoNative1InterUI extends ContainerUI<OppoUIBean> {

	private UIListener uiListener;
	private OppoUIBean oppoUIBean;
	private LinearLayout linearLayout_bg;

	public OppoNative1InterUI(Activity activity, Object tag) {
		super(activity, tag);

		rootView = new LinearLayout(activity);
		((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
		// FrameLayout params suit a frame-type parent such as the decor view that the container
		// attaches this root to; the bottom margin is 10% of screen height, e.g. 200 px on a 2000
		// px tall screen, so the centred card sits 100 px higher.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.bottomMargin = (int) (screenHeight() * 0.1f);
		rootView.setLayoutParams(params);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch that reaches the root, so taps outside the
				// card don't pass to the activity beneath, while the card's own views still get
				// their clicks first.
				return true;
			}
		});
		((LinearLayout) rootView).setGravity(Gravity.CENTER);
	}

	@Override
	public void initView(final OppoUIBean bean, final UIListener uiListener) {
		this.oppoUIBean = bean;
		this.uiListener = uiListener;

		linearLayout_bg = new LinearLayout(activity);
		linearLayout_bg.setBackgroundResource(Utils.getDrawableId(activity, "oppo_native_interbg"));
		linearLayout_bg.setOrientation(LinearLayout.VERTICAL);
		// 340 by 390 design units; on a screen whose shorter side is 360 dp at density 3, that is
		// 1020 by 1170 px.
		width_bg = dpAdapt(340);
		height_bg = dpAdapt(390);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width_bg, height_bg);
		layoutParams.setMargins(0, dpAdapt(100), 0, 0);
		rootView.addView(linearLayout_bg, layoutParams);

		//标题条
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAdapt(52)));
		//创建标题文字
		TextView label_title = new TextView(activity);
		label_title.setText(oppoUIBean.getTitle());
		label_title.setTextColor(Color.WHITE);
		// setTextSize takes sp, so the number from spAdapt is applied as sp and the system still
		// multiplies it by the density.
		label_title.setTextSize(spAdapt(20));
		label_title.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams_label = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams_label.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(label_title, layoutParams_label);

		//创建关闭
		RelativeLayout relativeLayout_close = new RelativeLayout(activity);
		ImageView imageView_close = new ImageView(activity);
		imageView_close.setImageResource(Utils.getDrawableId(activity, "oppo_native_close"));
		imageView_close.setScaleType(ScaleType.CENTER_CROP);
		imageView_close.setAlpha(1.0f);

		int closeSize = dpAdapt(17);
		RelativeLayout.LayoutParams layoutParams_imageView_close = new RelativeLayout.LayoutParams(closeSize, closeSize);
		layoutParams_imageView_close.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout_close.addView(imageView_close, layoutParams_imageView_close);

		// An empty TextView of the same size sits on top of the close icon, because it is added
		// after it, and this view takes the tap.
		TextView textView_close = new TextView(activity);
		textView_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				uiListener.onClosed();
			}
		});
		RelativeLayout.LayoutParams layoutParams_textView_close = new RelativeLayout.LayoutParams(closeSize, closeSize);
		layoutParams_textView_close.addRule(RelativeLayout.CENTER_IN_PARENT);

		relativeLayout_close.addView(textView_close, layoutParams_textView_close);

		RelativeLayout.LayoutParams layoutParams_relativeLayout_close = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_relativeLayout_close.addRule(RelativeLayout.CENTER_VERTICAL);
		// With spotposition below 1 the close area always sits on the right; otherwise a random
		// pick places it right or left on each initView.
		layoutParams_relativeLayout_close.addRule((Configure.getInt(activity, "spotposition") < 1 ? 0 : new Random().nextInt(2)) == 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams_relativeLayout_close.setMargins(dpAdapt(10), 0, dpAdapt(10), 0);
		relativeLayout.addView(relativeLayout_close, layoutParams_relativeLayout_close);
		// Taps on the title bar outside the close area count as clicks with the top tag; the close
		// view's own listener takes the taps that land on it.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdReqUtils.getInstance().setRecord(AdType.native1spot, AdType.onclick, AdType.unknown,AdType.top);
				uiListener.onClicked(rootView);
			}
		});
		linearLayout_bg.addView(relativeLayout);

		//创建图片

		final ImageView image_content = new ImageView(activity);

		LinearLayout.LayoutParams layoutParams_iamge = null;
		// In landscape the picture has a fixed height of 135 units; in portrait its height is 0
		// with weight 1, so it takes what is left of the 390-unit card after the 52-unit title
		// bar, the 55-unit description and the 60-unit button row, less the ad label.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutParams_iamge = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAdapt(135));
		} else {
			layoutParams_iamge = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			layoutParams_iamge.weight = 1;

		}
		image_content.setScaleType(ScaleType.CENTER_CROP);
		image_content.setLayoutParams(layoutParams_iamge);
		linearLayout_bg.addView(image_content);

		addView(image_content);

		// Success is reported before the picture downloads, so the container reports the
		// impression while the image area may still be empty.
		uiListener.onViewInitSuccess();
		linearLayout_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AdReqUtils.getInstance().setRecord(AdType.native1spot, AdType.onclick, AdType.unknown,AdType.layout);
				uiListener.onClicked(rootView);
			}
		});

		HttpUtils.getInstance().get(oppoUIBean.getImgUrl())
				.tag(tag)
				.enqueue(new BitmapCacheCallbackImpl(activity, oppoUIBean.getImgUrl(), 800, 800) {
					@Override
					public void onSuccess(Bitmap bitmap) {
						image_content.setImageBitmap(bitmap);
					}

					// A failed download leaves the image area blank, and nothing is reported to
					// the listener.
					@Override
					public void onFail(String message) {
					}

					@Override
					public void onLoding(long current, long total) {

					}
				});


	}

	/**
	 * Card size in pixels, written only by initView.
	 */
	private int width_bg;
	private int height_bg;

	private void addView(ImageView image_content) {

		TextView textView_desc = new TextView(activity);
		textView_desc.setText(oppoUIBean.getDesc());
		textView_desc.setTextSize(spAdapt(16));
		textView_desc.setGravity(Gravity.CENTER);
		textView_desc.setTextColor(Color.BLACK);
		textView_desc.setSingleLine();
		LinearLayout.LayoutParams layoutParams_desc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAdapt(55));
		linearLayout_bg.addView(textView_desc, layoutParams_desc);

		TextView textView_button = new TextView(activity);
		textView_button.setBackgroundResource(Utils.getDrawableId(activity, "oppo_native_btn_click"));
		LinearLayout.LayoutParams layoutParams_buttom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView_button.setLayoutParams(layoutParams_buttom);
		textView_button.setGravity(Gravity.CENTER);
		textView_button.setTextColor(Color.WHITE);
		textView_button.setTextSize(spAdapt(12));

		textView_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AdReqUtils.getInstance().setRecord(AdType.native1spot, AdType.onclick, AdType.unknown,AdType.button);
				uiListener.onClicked(rootView);
			}
		});
		// An empty button text from the ad is replaced by a default label.
		textView_button.setText("".equals(oppoUIBean.getClickBnText()) ? "查看详情" : oppoUIBean.getClickBnText());
		LinearLayout linearLayout_buttomView = new LinearLayout(activity);
		linearLayout_buttomView.setGravity(Gravity.CENTER);
		linearLayout_buttomView.addView(textView_button);
		LinearLayout.LayoutParams layoutParams_buttomView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAdapt(60));
		linearLayout_bg.addView(linearLayout_buttomView, layoutParams_buttomView);

		//广告标识
		TextView textView = new TextView(activity);
		textView.setText("广告");
		textView.setTextSize(spAdapt(10));
		textView.setGravity(Gravity.CENTER);
		// 0x66454545 is a dark grey at about 40% opacity, which keeps the label faint.
		textView.setTextColor(0x66454545);
		textView.setPadding(dpAdapt(4), dpAdapt(4), dpAdapt(4), dpAdapt(4));
		LinearLayout.LayoutParams layoutParams_topView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// In a vertical LinearLayout only the horizontal part of a child's gravity applies, so
		// this places the label at the left edge; it still comes last because it is added last.
		layoutParams_topView.gravity = Gravity.LEFT | Gravity.BOTTOM;
		linearLayout_bg.addView(textView, layoutParams_topView);
	}

	//适应
	protected int dpAdapt(float n) {
		// The design width is fixed at 360, so n is read as units on a 360-unit-wide layout.
		return dpAdapt(activity, n, 360f);
	}

	//适应
	protected int spAdapt(float n) {
		return spAdapt(activity, n, 360f);
	}

	/**
	 * 获取屏幕宽度
	 */
	public int screenWidth() {
		return ScreenUtils.getScreenWidth(activity);
	}

	/**
	 * 获取屏幕高度
	 */
	public int screenHeight() {
		return ScreenUtils.getScreenHeight(activity);
	}

	/**
	 * 带单位转化dip
	 *
	 * @param adaptWidth UI图宽度
	 */
	public static int dpAdapt(Activity activity, float n, float adaptWidth) {
		//1.试着获取手机设备信息
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		//2.获取手机屏幕信息
		int heightPixels = displayMetrics.heightPixels;
		int widthPixels = displayMetrics.widthPixels;
		float density = displayMetrics.density;

		//3.计算出屏幕宽度，像素转dp，获取手机最小宽度
		float w = 0;
		// The shorter side is used in both orientations, so a value keeps its size when the device
		// rotates; e.g. 1440 px at density 3.5 gives w ≈ 411.4 dp, and n = 340 becomes 340 × 411.4
		// / 360 × 3.5 ≈ 1360 px, while a 360 dp shorter side gives plain n dp; adding 0.5 before
		// the int cast rounds positive values to the nearest integer.
		if (widthPixels > heightPixels) {
			w = heightPixels / density;
		} else {
			w = widthPixels / density;
		}

		//4.dp换算设备像素  法二 px = 需要的dp值*(dpi/160);

		float px = n * w / adaptWidth * density;

		//5.四舍五入
		return (int) (px + 0.5f);

	}

	/**
	 * 带单位转化sp
	 *
	 * @param adaptWidth UI图宽度
	 */
	public static int spAdapt(Activity activity, float n, float adaptWidth) {
		//1.试着获取手机设备信息
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		//2.获取手机屏幕信息
		int heightPixels = displayMetrics.heightPixels;
		int widthPixels = displayMetrics.widthPixels;
		float density = displayMetrics.density;

		//3.计算出屏幕宽度，像素转dp，获取手机最小宽度
		float w = 0;
		// Uses the same shorter-side scaling as dpAdapt but without the density factor, because
		// setTextSize applies it; e.g. w ≈ 411.4 dp and n = 20 give 22.86, which rounds to 23.
		if (widthPixels > heightPixels) {
			w = heightPixels / density;
		} else {
			w = widthPixels / density;
		}

		//4.按最小宽度缩放sp值

		float sp = n * w / adaptWidth;

		//5.四舍五入
		return (int) (sp + 0.5f);

	}

}
