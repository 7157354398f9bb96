/*
 * Background thread that sends a charge request through Req.doCharge until the reply parses to a
 * Result with resultCode 0, or until five attempts have failed.
 */
package cn.obvifen.sdk.pay.utils;

import android.content.Context;

import cn.obvifen.sdk.common.utils.JsonUtil;
import cn.obvifen.sdk.entity.Result;
import cn.obvifen.sdk.login.utils.Req;
import cn.obvifen.sdk.pay.entity.ChargeResult;
import cn.obvifen.sdk.pay.entity.Pay;
import cn.obvifen.sdk.pay.entity.TelecomPay;

/**
 * 计费结果返回
 * 
 * 
 */
public class PayResultReturnThread extends Thread {
	private Pay pay;
	private ChargeResult chargeResult;
	private TelecomPay telecomPay;
	private Context mContext;
	public PayResultReturnThread(Context context,Pay pay, ChargeResult chargeResult) {
		this.pay = pay;
		this.chargeResult = chargeResult;
		this.mContext = context;
	}
	public PayResultReturnThread(Context context,Pay pay, ChargeResult chargeResult,
								 TelecomPay telecomPay) {
		this.pay = pay;
		this.chargeResult = chargeResult;
		this.telecomPay = telecomPay;
		mContext = context;
	}
	public void run() {
		int runCount = 0;
		// Stored before the first request, so the id is kept even when every attempt fails.
		PayUtil.putLastPaymentId(mContext, pay.getPaymentId());
		boolean flag = false;
		while (!flag) {
			Req req = Req.getInstance(mContext);
			String payResult = req.doCharge(pay);
			// A null or unparsable reply counts as a failure and is retried.
			Result result = (Result) JsonUtil.parseJSonObjectNotShortName(Result.class, payResult);
			if (result != null && result.resultCode == 0) {
				flag = true;
				return;
			}
			try {
				// Waits one minute between attempts; an interrupt only cuts the wait short, and
				// the loop carries on.
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			runCount++;
			// After five failed attempts, about five minutes in all, the thread ends without
			// reporting the failure.
			if (runCount == 5) {
				flag = true;
				return;
			}
		}
	}
}
