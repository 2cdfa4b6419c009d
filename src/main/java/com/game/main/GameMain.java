/*
 * Main game activity built on BaseMain. On creation it lets content draw into the display cutout
 * on Android P and later, adds the float and audit views, reports an event, and after 6 seconds
 * runs the agreement check. That check either shows the agreement dialog or requests storage and
 * phone-state permissions. The back key first reaches the static onback listener through
 * dispatchKeyEvent, then onKeyDown calls exitGame and consumes the key. getPay2 supplies PayOppo
 * as the payment implementation.
 */
package com.game.main;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.callevex.protocol.ICloseDlgListener;
import com.callevex.protocol.ProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.xy.customview.ViewUtils;
import com.xy.floatview.FloatUtils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.PermissionPresenter;

public class GameMain extends BaseMain {

	/**
	 * Static, so the listener outlives any one activity instance; while it is null, back presses
	 * skip it.
	 */
	public static onback onback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// 设置全屏刘海区域也可显示
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;// 全屏刘海配置
			getWindow().setAttributes(lp);
		}

		FloatUtils.addFloat(this);
		ViewUtils.setAuditview(this);
		AdReqUtils.getInstance().setEventsOther(Action.activity,
				Action.gamemain);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Every exception from initProtocol is swallowed here, including a missing dialog
				// resource in showProtocol.
				try {
					initProtocol();
				} catch (Exception e) {
				}
			}

		}, 6000);

	}

	private void initProtocol() {
		SharedInfoService shareInfo = SharedInfoService
				.getInstance(GameMain.this);
		// A config value of 1 records agreement without asking; any other value shows the dialog
		// until the user has agreed once.
		int isprotocol = Configure.getInt(GameMain.this, "isprotocol");
		boolean isProtocol = isprotocol == 1 ? true : false;
		if (!isProtocol) {
			boolean isAgree = shareInfo.getIsAgreeProtocol();
			if (!isAgree) {
				showProtocol();
			} else {
				hanldeRuntimePermission();
			}
		} else {
			shareInfo.setIsAgreeProtocl(true);
			hanldeRuntimePermission();
		}
	}

	private void hanldeRuntimePermission() {
		// Both callbacks are empty, so the game carries on whether or not the permissions are
		// granted.
		PermissionPresenter
				.getInstance()
				.init(new PermissionPresenter.PermissionView() {

					@Override
					public void onAuthSuccess() {
					}

					@Override
					public void onAuthFailure(String[] deniedPermissions) {
					}
				})
				.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				.addPermission(Manifest.permission.READ_PHONE_STATE)
				.requestPermissions(this);
	}

	private void showProtocol() {
		// Resources are looked up by name at runtime; if one is missing, getIdentifier returns 0
		// and the later inflate or getString throws.
		int resId = getResources().getIdentifier("protocol_dialog_content",
				"layout", getPackageName());
		View view = LayoutInflater.from(this).inflate(resId, null);
		int titleId = getResources().getIdentifier("protocol_title", "string",
				getPackageName());
		ProtocolDialog prDialog = new ProtocolDialog(this, this
				.getString(titleId), view);
		// Agreeing here only reports the event, and cancel or close do nothing, so the game keeps
		// running either way.
		prDialog.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
			@Override
			public void okCallback(boolean checked) {
				AdReqUtils.getInstance().setEventsOther(Action.isprotocol,
						Action.protocolagree);
			}

			@Override
			public void cancelCallback() {
			}
		});
		prDialog.setICloseDlgListener(new ICloseDlgListener() {
			@Override
			public void onCloseDlg() {
			}
		});
		prDialog.show();
		AdReqUtils.getInstance().setEventsOther(Action.isprotocol,
				Action.protocolshow);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Forwarding is required for PermissionPresenter to receive the outcome of
		// requestPermissions.
		PermissionPresenter.getInstance().onRequestPermissionsResult(
				requestCode, permissions, grantResults);
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public IPay getPay2() {
		return new PayOppo(this);
	}

	public interface onback {
		public void back();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN triggers the callback, so one press calls back() once rather than on
		// both down and up.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& onback != null) {
			onback.back();
		}

		return super.dispatchKeyEvent(event);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
			// The back key is handled by exitGame and never reaches super.onKeyDown.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void setOnback(onback onback) {
		GameMain.onback = onback;
	}

}
