/*
 * Payment channel for the game center SDK. action takes the charge point's price and name from the
 * table built by IPay.parse, starts a single payment through GameCenterSDK, and reports success,
 * failure, cancel or carrier payment to the ICall, passing the price divided by 100. exit runs the
 * SDK's exit flow, then either hands control to the ExitListener or leaves the app. init must run
 * before action so getPrice and getPayName find their entries.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zl.properties.ICall;

import java.util.Random;

public class PayOppo extends IPay {

	Activity act;

	public PayOppo(Activity act) {
		this.act = act;
	}

	@Override
	public String getPayCode(int index) {
		// The index itself is the code, for example 3 becomes "3".
		return index + "";
	}

	// 跳转游戏中心休闲专区
	public void setJump() {
		GameCenterSDK.getInstance().jumpLeisureSubject();
	}

	@Override
	public void action(int index, final ICall call) {
		final int pric = getPrice(index);
		final String actionCode = "action_" + pric;
		// The random value is added to the timestamp as a number before it becomes text:
		// 1000000000000 + 523 gives "1000000000523".
		String orderNo = System.currentTimeMillis()
				+ new Random().nextInt(1000) + "";
		PayInfo payInfo = new PayInfo(orderNo, getPayName(index), pric);
		payInfo.setProductDesc(getPayMsg(index));
		payInfo.setProductName(getPayName(index));
		payInfo.setCallbackUrl(Configure.getConfigParams(act,
				"oppo_callback_url"));
		GameCenterSDK.getInstance().doSinglePay(act, payInfo,
				new SinglePayCallback() {

					public void onSuccess(String resultMsg) {
						// Integer division truncates, so a price of 650 is reported as 6.
						call.call(act, true, "100", pric / 100, "", "", "",
								resultMsg);
						UMGameAgent.pay(pric / 100, 100,
								IPay.getSimCode(act));
						MobclickAgent.onEvent(act, "action_success_"
								+ actionCode);
					}

					@Override
					public void onFailure(String resultMsg, int resultCode) {
						// 1004: 用户取消支付
						if (1004 != resultCode) {
							// Any code other than 1004 is passed on as text with the SDK message;
							// a cancel is reported as "101".
							call.call(act, false, "" + resultCode, pric / 100,
									"", actionCode, "", "oppo_失败" + resultMsg);
						} else {
							call.call(act, false, "101", pric / 100, "",
									actionCode, "", "oppo_取消");
							Toast.makeText(
									act,
									Utils.getStringId(act, "oppo_pay_cancel"),
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onCallCarrierPay(PayInfo payInfo,
							boolean hideUpgrade) {
						// Carrier payment is not offered: the user sees a toast and the call is
						// reported as a cancel with code "101".
						Toast.makeText(
								act,
								Utils.getStringId(act,
										"oppo_pay_notpay"),
								Toast.LENGTH_SHORT).show();

						call.call(act, false, "101", pric / 100, "",
								actionCode, "", "oppo_取消");
					}
				});
	}

	@Override
	public void init() {
		super.parse(act);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 退出游戏，没有退出监听时回到桌面并结束进程
	 * 
	 * @param eListener
	 */
	public void exit(final ExitListener eListener) {
		// The base class stores the listener in eListener before the SDK exit flow starts.
		super.exit(eListener);
		GameCenterSDK.getInstance().onExit(act, new GameExitCallback() {

			@Override
			public void exitGame() {
				if (eListener == null) {
					// With no listener, the HOME intent is sent at once and the process exit runs
					// 400 ms later, so the game leaves the screen before it ends.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							AppUtil.exitGameProcess(act);
							act.finish();
						}

					}, 400);
					try {
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						act.startActivity(i);
					} catch (Exception e) {
					}
				} else {
					eListener.exit();
				}
			}
		});
	}

	/**
	 * 更多游戏，跳转游戏中心
	 * 
	 * @param activity
	 */
	public void more(final Activity activity) {
		// Replaces the base version, which does nothing, with a jump to the game center's leisure
		// section.
		setJump();
	}

	@Override
	public int getPayType() {
		return _payType_other;
	}

}
