/*
 * Application subclass that runs setup only in the main process. It initializes the game center
 * SDK and the ad SDK from configured values, resets the stored "issplash" flag to false, and
 * reports an application event through AdReqUtils. setInit always calls GameCenterSDK.init before
 * initSdk.
 */
package com.game.main;

import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.callevex.sdk.Configure;
import com.util.AppUtil;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CmgameApplication extends MyApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// onCreate runs once in every process of the app, so this check keeps SDK setup and event
		// reporting out of secondary processes.
		if (AppUtil.isMainProcess(this)) {
			setInit((String) Configure.getMetaByKeyO(this, "OPPO_appSecret"),
					Configure.getIdModel("oppo").getAppid(), false);
			SpUtils.put(mContext, "issplash", false);
			AdReqUtils.getInstance().setEventsOther(Action.activity,
					Action.application);
		}
	}

	/**
	 * 初始化Oppo平台与广告平台
	 * 
	 * @param appSecret
	 *            oppo后台 应用信息中的AppSecret
	 * @param appId
	 *            广告平台 appId
	 * @param isDebug
	 *            是否调试
	 */
	public void setInit(String appSecret, String appId, boolean isDebug) {
		GameCenterSDK.init(appSecret, this);
		initSdk(appId, isDebug);
	}

	/*
	 * 初始化广告Sdk
	 */
	private void initSdk(String appId, boolean isDebug) {
		InitParams initParams = new InitParams.Builder().setDebug(isDebug)
				.build();
		try {
			MobAdManager.getInstance().init(this, appId, initParams);
		} catch (Exception e) {
			// A failed ad SDK init is only logged, so the app still starts, just without ads.
			Log.e("初始化广告SDK失败", "初始化广告SDK失败" + e.toString());
		}
	}

	private void closeAndroidPDialog() {
		// Sets ActivityThread's private mHiddenApiWarningShown flag to true by reflection; any
		// failure, such as the field not existing, is printed and ignored.
		try {
			Class clazz = Class.forName("android.app.ActivityThread");
			Method mTh = clazz.getDeclaredMethod("currentActivityThread");
			mTh.setAccessible(true);
			Object activityThread = mTh.invoke(null);
			Field mHiddenApiWarningShown = clazz
					.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
