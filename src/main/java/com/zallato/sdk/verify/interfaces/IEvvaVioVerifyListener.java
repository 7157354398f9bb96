/*
 * Receives the results of three steps through their own callbacks: the login check as a UToken,
 * then initialization and payment.
 */
package com.zallato.sdk.verify.interfaces;

import com.zallato.sdk.InitResult;
import com.zallato.sdk.YHPayResult;
import com.zallato.sdk.verify.UToken;

/**
 * 验证结果监听
 */
public interface IEvvaVioVerifyListener {

	void onVerifyAuthResult(UToken token);

	void onInitResultResult(InitResult result);

	void onPayResult(YHPayResult result);
}
