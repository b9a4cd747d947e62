/**
 * Stand-in for the Alipay SDK's PayTask: billing that never takes money. pay() answers "cancelled"
 * (6001) unless a test sets paid, then it answers "paid" (9000) with the order echoed back.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	// Set by tests only; the app never changes it.
	public static boolean paid = false;

	private Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
