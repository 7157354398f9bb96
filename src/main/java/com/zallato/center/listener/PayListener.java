package com.zallato.center.listener;

/**
 * 支付监听
 *
 */
public interface PayListener {

	/**
	 * 支付成功
	 */
	public void onPaySuccess();

	/**
	 * 支付取消
	 */
	public void onPayCancel();

	/**
	 * 支付失败
	 */
	public void onPayFailure();
}
