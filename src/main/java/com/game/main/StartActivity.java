/*
 * Launch activity that, 500 ms after creation, decides whether the agreement dialog is needed,
 * then requests storage and phone-state permissions. Either permission outcome starts GameMain and
 * finishes this activity. The dialog appears only when the stored enterCount is below 1, the
 * isprotocol config is not 1 and the user has not yet agreed; declining or closing it ends the
 * process. Permission results are forwarded to PermissionPresenter, which is destroyed in
 * onDestroy.
 */
package com.game.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.callevex.protocol.ICloseDlgListener;
import com.callevex.protocol.ProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.PermissionPresenter;
import com.xy.utils.SpUtils;

public class StartActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				initProtocol();
			}
		}, 500);
	}

	private void initProtocol() {
		AdReqUtils.getInstance().setEventsOther(Action.activity, Action.start);
		SharedInfoService shareInfo = SharedInfoService
				.getInstance(StartActivity.this);
		int count = SpUtils.getInt(StartActivity.this, "enterCount");
		// A stored enterCount of 1 or more records agreement without showing the dialog.
		if (count < 1) {
			int isprotocol = Configure.getInt(StartActivity.this, "isprotocol");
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
		} else {
			shareInfo.setIsAgreeProtocl(true);
			hanldeRuntimePermission();
		}
	}

	private void showProtocol() {
		int resId = getResources().getIdentifier("protocol_dialog_content",
				"layout", this.getPackageName());
		View view = LayoutInflater.from(this).inflate(resId, null);
		int titleId = getResources().getIdentifier("protocol_title", "string",
				getPackageName());
		ProtocolDialog prDialog = new ProtocolDialog(this, this
				.getString(titleId), view);
		prDialog.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
			@Override
			public void okCallback(boolean checked) {
				// The permission request starts before the agree event is reported.
				hanldeRuntimePermission();
				AdReqUtils.getInstance().setEventsOther(Action.isprotocol,
						Action.protocolagree);
			}

			@Override
			public void cancelCallback() {
				finish();
				// System.exit ends the whole process, not just this screen, so the app cannot
				// continue without agreement.
				System.exit(0);
			}
		});
		prDialog.setICloseDlgListener(new ICloseDlgListener() {
			@Override
			public void onCloseDlg() {
				finish();
				System.exit(0);
			}
		});
		// Touching outside cannot dismiss the dialog, so the user must agree, cancel or close it.
		prDialog.setCanceledOnTouchOutside(false);
		prDialog.show();
		AdReqUtils.getInstance().setEventsOther(Action.isprotocol,
				Action.protocolshow);
	}

	private void hanldeRuntimePermission() {
		PermissionPresenter
				.getInstance()
				.init(new PermissionPresenter.PermissionView() {

					@Override
					public void onAuthSuccess() {
						Intent intent = new Intent(StartActivity.this,
								GameMain.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onAuthFailure(String[] deniedPermissions) {
						// Same as the success path: the game starts even if permissions are
						// denied.
						Intent intent = new Intent(StartActivity.this,
								GameMain.class);
						startActivity(intent);
						finish();
					}
				})
				.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				.addPermission(Manifest.permission.READ_PHONE_STATE)
				.requestPermissions(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		PermissionPresenter.getInstance().onRequestPermissionsResult(
				requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the presenter singleton when this activity goes away; GameMain calls getInstance
		// and init again for its own permission request.
		PermissionPresenter.getInstance().destroy();
	}
}
