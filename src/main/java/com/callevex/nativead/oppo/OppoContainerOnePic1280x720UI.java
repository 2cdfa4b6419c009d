/*
 * Shows a native ad as one full-frame picture inside a translucent frame, loading its images over
 * the network in a fixed chain. initView fetches the main image and, only if that fetch fails,
 * falls back to the icon; once either is attached, addView adds the close button and fetches the
 * logo. Success reaches the listener only after the logo arrives, and a failure at the end of
 * either branch reports onViewInitFailed instead. The bean and listener are kept in fields because
 * addView runs later, from a network callback.
 */
package com.callevex.nativead.oppo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ly.common.utils.ScreenUtils;
import com.ly.common.view.CloseImageView;
import com.ly.http.HttpUtils;
import com.callevex.nativead.common.container.ContainerUI;
import com.callevex.nativead.common.container.UIListener;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;

public class OppoContainerOnePic1280x720UI extends ContainerUI<OppoUIBean> {
	private UIListener uiListener;
	private OppoUIBean oppoUIBean;
	public OppoContainerOnePic1280x720UI(Activity activity,
                                         Object tag) {
		super(activity, tag);
		rootView = new FrameLayout(activity);
		// 0x66000000 is black with alpha 0x66 (about 40% opacity), so the host screen shows
		// through around and behind the picture.
		rootView.setBackgroundColor(0x66000000);
	}

	@Override
	public void initView(final OppoUIBean bean,final UIListener uiListener) {
		this.oppoUIBean = bean;
		this.uiListener = uiListener;

		//创建内容容器
		final ImageView iv_content=new ImageView(activity);
		HttpUtils.getInstance().get(bean.getImgUrl())
				.tag(tag)
				.enqueue(new BitmapCacheCallbackImpl(activity,bean.getImgUrl(),800,800) {
					@Override
					public void onSuccess(Bitmap bitmap) {
						LayoutParams layoutParams=new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						iv_content.setImageBitmap(bitmap);
						// CENTER_CROP fills the whole frame with the main image and trims
						// whichever edges don't fit its aspect ratio.
						iv_content.setScaleType(ScaleType.CENTER_CROP);
						iv_content.setLayoutParams(layoutParams);
						rootView.addView(iv_content);
						addView();
					}

					@Override
					public void onLoding(long current, long total) {

					}

					@Override
					public void onFail(String message) {
						// The icon is the fallback when the main image can't load; the same
						// ImageView is reused, so the rest of the chain runs unchanged.
						HttpUtils.getInstance().get(bean.getIconUrl())
								.tag(tag)
								.enqueue(new BitmapCacheCallbackImpl(activity,bean.getIconUrl(),500,500) {
									@Override
									public void onSuccess(Bitmap bitmap) {
										LayoutParams layoutParams=new LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.MATCH_PARENT);
										iv_content.setImageBitmap(bitmap);
										// CENTER_INSIDE shows the icon whole, shrinking it only if
										// it is larger than the frame, instead of cropping it.
										iv_content.setScaleType(ScaleType.CENTER_INSIDE);
										iv_content.setLayoutParams(layoutParams);
										rootView.addView(iv_content);
										addView();
									}

									@Override
									public void onLoding(long current, long total) {

									}

									@Override
									public void onFail(String message) {
										// Reached only after both the main image and the icon have
										// failed, so the frame is still empty at this point.
										uiListener.onViewInitFailed("Oppo原生单图1280x720广告加载失败" + message);
									}
								});

					}


				});

	}

	private void addView() {
		// The close button is added before the logo fetch starts, so it stays in the frame even if
		// the logo then fails.
		CloseImageView closeImageView=new CloseImageView(activity,Color.WHITE,4);
		closeImageView.setBackgroundColor(0x11000000);
		closeImageView.setPadding(ScreenUtils.dp2px(activity, 5),ScreenUtils.dp2px(activity, 5),ScreenUtils.dp2px(activity, 5),ScreenUtils.dp2px(activity, 5));
		// A 20 dp square pinned to the top-right corner; with 5 dp padding on every side, 10 dp is
		// left inside for its content.
		LayoutParams layoutParams=new LayoutParams(ScreenUtils.dp2px(activity,20),ScreenUtils.dp2px(activity, 20));
		layoutParams.gravity= Gravity.RIGHT | Gravity.TOP;
		closeImageView.setLayoutParams(layoutParams);
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				uiListener.onClosed();
			}
		});

		rootView.addView(closeImageView);

		HttpUtils.getInstance().get(oppoUIBean.getLogoUrl())
				.tag(tag)
				.enqueue(new BitmapCacheCallbackImpl(activity,oppoUIBean.getLogoUrl(),100,100) {
					@Override
					public void onSuccess(Bitmap bitmap) {
						ImageView imageView=new ImageView(activity);
						LayoutParams layoutParams=new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						layoutParams.gravity= Gravity.RIGHT | Gravity.BOTTOM;
						imageView.setLayoutParams(layoutParams);
						imageView.setImageBitmap(bitmap);
						rootView.addView(imageView);

						// The whole frame becomes clickable only once the logo is shown, so taps
						// before then are not reported as clicks.
						rootView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								uiListener.onClicked(v);
							}
						});

						// Success is signalled last, after the picture, close button and logo are
						// all in the frame.
						uiListener.onViewInitSuccess();
					}

					@Override
					public void onLoding(long current, long total) {

					}

					@Override
					public void onFail(String message) {
						// A logo failure fails the whole init, even though the picture and close
						// button are already in the frame.
						uiListener.onViewInitFailed("Oppo原生单图1280x720广告加载失败" + message);
					}
				});



	}
}
