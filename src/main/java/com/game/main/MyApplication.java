/*
 * Start-up of the app: stores the application context in mContext, loads the config.json settings,
 * then starts ad requests and analytics using the "analyticsurl" setting.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

import com.callevex.sdk.Configure;
import com.cocos.analytics.CAAgent;
import com.xy.httpreq.AdReqUtils;

public class MyApplication extends Application {

	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// 先读取配置，子类随后才会用到
		Configure.init(this);
		AdReqUtils.getInstance().init(this);
		CAAgent.init(this, Configure.getConfigParams(this, "analyticsurl"));
	}

}
