/*
 * Receives one result with its success flag, price, order id and message.
 */
package com.zl.properties;

import android.content.Context;

/**
 * 支付结果回调
 */
public interface ICall {
	void call(Context context, boolean success, String code, int price,
			String orderId, String actionCode, String extra, String msg);
}
