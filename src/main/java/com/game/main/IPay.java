/*
 * Abstract base for payment channels. Subclasses supply action, getPayCode, init and getPayType,
 * and may override the lifecycle hooks, which do nothing here. parse loads the charge points in
 * paydata.dat into the static pays map keyed by action_id, and getPayName and getPrice read from
 * that map, so parse must run first. Because pays and taskPe are static, every subclass instance
 * shares one parsed table. getSimCode maps the SIM operator code to one of the type constants.
 */
package com.game.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.callevex.util.MyJsonUtil;
import com.util.AppUtil;
import com.zl.properties.ICall;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IPay {
	ExitListener eListener;
	public static final int _payType_jd = 1;// 京点支付
	public static final int _payType_ai = 2;// 爱游戏支付
	public static final int _payType_wo = 3;// 联通支付
	public static final int _payType_other = 4;
	public static final int _payType_my = 5;

	public static final int sms_type_jd = 5;// 京点短信
	public static final int sms_type_wo = 6;// 联通短信
	public static final int sms_type_ai = 7;

	/**
	 * Shared by all instances; filled once by parse.
	 */
	protected static Map<Integer, PayEntity> pays = null;
	/**
	 * Set to the last parsed entry whose suportTask is "yes"; stays null when none is.
	 */
	protected static PayEntity taskPe = null;

	/** 弹出对话框 **/
	public abstract void action(int index, final ICall call);

	/**
	 * 根据支付点，获取对应计费代码
	 * 
	 * @param index
	 *            对应叙事计费点
	 * @return
	 */
	public abstract String getPayCode(int index);

	/**
	 * 根据支付点，获取对应的计费信息
	 * 
	 * @param index
	 *            对应叙事计费点
	 * @return
	 */
	public String getPayMsg(int index) {
		return "";
	}

	/**
	 * 计费平台初始化相关方法
	 */
	public abstract void init();

	/**
	 * 获取支付类型
	 * 
	 * @return
	 */
	public abstract int getPayType();

	public void onResume() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onAttachedToWindow() {

	}

	public void onPause() {
	}

	public void onDestroy() {

	}

	@SuppressLint("UseSparseArrays")
	public void parse(Context context) {
		if (pays == null) {
			pays = new HashMap<Integer, PayEntity>();
		}
		// Once any entry is stored, later calls return at once. A JSONException partway through
		// keeps the entries read so far and is never retried; one before the first entry leaves
		// the map empty, so the next call tries again.
		if (pays.size() > 0) {
			return;
		}

		try {
			JSONArray array = new JSONArray(AppUtil.getData(context,
					"paydata.dat"));
			int len = array.length();
			JSONObject payObj = null;
			PayEntity pe;
			int action_id;
			for (int i = 0; i < len; i++) {
				payObj = array.getJSONObject(i);
				pe = new PayEntity();
				action_id = MyJsonUtil.toInt(payObj, "action_id");
				pe.setAction_id(action_id);
				pe.setPrice(MyJsonUtil.toInt(payObj, "price"));
				pe.setPrice_ai(MyJsonUtil.toInt(payObj, "price_ai", 0));
				pe.setPrice_wo(MyJsonUtil.toInt(payObj, "price_wo", 0));
				pe.setPayid_jd(MyJsonUtil.toVString(payObj, "payid_jd"));
				pe.setPayid_wo(MyJsonUtil.toVString(payObj, "payid_wo"));
				pe.setPayid_ai(MyJsonUtil.toVString(payObj, "payid_ai"));
				pe.setName(MyJsonUtil.toVString(payObj, "name"));
				pe.setDesc(MyJsonUtil.toVString(payObj, "desc"));

				// 是否支持任务， 特殊处理
				String suportTask = MyJsonUtil.toVString(payObj, "suportTask");
				if ("yes".equals(suportTask)) {
					taskPe = pe;
				}
				// A repeated action_id replaces the earlier entry.
				pays.put(action_id, pe);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取任务的计费点
	 * 
	 * @return
	 */
	public static int getTaskActionId() {
		// Requires taskPe to have been set by parse; otherwise this throws NullPointerException.
		return taskPe.getAction_id();
	}

	/**
	 * 保存退出监听
	 * 
	 * @param eListener
	 */
	public void exit(ExitListener eListener) {
		this.eListener = eListener;
	}

	/**
	 * 更多游戏按处理
	 */
	public void more(final Activity activity) {
		// Posts a runnable that does nothing; subclasses override this to add behavior.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				return;
			}
		});

	}

	/**
	 * 根据计费点，获取计费点的计费名称
	 * 
	 * @param actionId
	 *            计费点objectId
	 * @return
	 */
	public String getPayName(int actionId) {
		// An actionId missing from pays gives null here and a NullPointerException; getPrice
		// behaves the same way.
		return pays.get(actionId).getName();
	}

	/**
	 * 根据计费点，获取计费点的价格
	 * 
	 * @param actionId
	 *            计费点objectId
	 * @return
	 */
	public int getPrice(int actionId) {
		System.out.println("============payId:" + actionId);
		return pays.get(actionId).getPrice();
	}

	/**
	 * 获取sim卡类型，返回对应的短信类型
	 * 
	 * @return
	 */
	public static int getSimCode(Context context) {
		// Default when the operator string is null or matches no prefix. For example "46001..."
		// gives sms_type_wo (6), while "46000..." gives _payType_my (5).
		int paycode = 1;
		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String num = iPhoneManager.getSimOperator();
		if (num != null) {
			if (num.startsWith("46000") || num.startsWith("46002")
					|| num.startsWith("46007")) {
				paycode = IPay._payType_my;
			} else if (num.startsWith("46001") || num.startsWith("46006")) {
				paycode = IPay.sms_type_wo;
			} else if (num.startsWith("46003") || num.startsWith("46005")) {
				paycode = IPay.sms_type_ai;
			}
		}
		return paycode;
	}
}
