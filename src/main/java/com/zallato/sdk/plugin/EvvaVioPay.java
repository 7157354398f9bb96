/*
 * Lazy singleton facade over the type 2 IPay plugin that PluginFactory creates during init, so
 * init must run before pay or isSupport. Without a plugin, pay returns at once and isSupport gives
 * false. Otherwise an OrderTask runs first, and the plugin's pay is called from its OnPay
 * callback.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.IPay;
import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.pay.OrderTask;

/**
 * 支付插件门面：先取订单号，再调用渠道支付
 */
public class EvvaVioPay {

	private static EvvaVioPay instance;
	private IPay payPlugin;

	public static EvvaVioPay getInstance() {
		if (instance == null) {
			instance = new EvvaVioPay();
		}
		return instance;
	}

	public void init() {
		// The cast requires the configured type 2 class to implement IPay.
		this.payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE,
				YHSDK.getInstance().getContext());
	}

	public boolean isSupport(String method) {
		return this.payPlugin != null && this.payPlugin.isSupportMethod(method);
	}

	public void pay(YHPayParams params) {
		if (this.payPlugin == null) {
			return;
		}
		OrderTask task = new OrderTask();
		// The channel plugin receives whatever YHPayParams OrderTask passes to onPay, and only
		// after ordering.
		task.setOnPays(new OrderTask.OnPay() {
			public void onPay(YHPayParams payParams) {
				payPlugin.pay(payParams);
			}
		});
		task.execute(params);
	}
}
