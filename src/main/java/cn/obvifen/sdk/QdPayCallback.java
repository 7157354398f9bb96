/*
 * Game-side hook that receives a PayCallbackInfo when a payment ends.
 */
package cn.obvifen.sdk;

import cn.obvifen.sdk.pay.entity.PayCallbackInfo;

/**
 * 支付结束回调
 */
public interface QdPayCallback {
	public void onPayFinish(PayCallbackInfo info);
}
