/*
 * Payment plugin contract; EvvaVioPay asks PluginFactory for type 2.
 */
package com.zallato.sdk;

/**
 * 支付插件
 */
public interface IPay {
	int PLUGIN_TYPE = 2;

	void pay(YHPayParams params);

	boolean isSupportMethod(String methodName);
}
