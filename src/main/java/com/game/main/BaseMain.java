/*
 * Base activity that ties the subclass's IPay and the ad layer to the activity lifecycle, passing
 * resume, pause, destroy and activity results on to the pay object.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callevex.manager.SdkManager;

public abstract class BaseMain extends Activity {

	protected IPay pay;

	public abstract boolean isOpen();

	public abstract IPay getPay2();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getPay2 must return a non-null object here, because every later lifecycle method calls
		// pay.
		pay = getPay2();
		pay.init();
		// SdkManager reads the "sdktype" setting here, so Configure must already be loaded, as
		// MyApplication does at start-up.
		SdkManager.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pay.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pay.onPause();
	}

	@Override
	protected void onDestroy() {
		pay.onDestroy();
		SdkManager.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pay.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出游戏，交给支付平台处理
	 */
	public void exitGame() {
		pay.exit(null);
	}

}
