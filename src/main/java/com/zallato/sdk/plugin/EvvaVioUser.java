/*
 * Lazy singleton facade over the type 1 IUser plugin that PluginFactory builds during init. Every
 * call is forwarded only when a plugin exists, so before init, or when none is configured, the
 * calls do nothing and isSupport gives false.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.IUser;
import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.YHSDK;

/**
 * 用户插件门面
 */
public class EvvaVioUser {

	private static EvvaVioUser instance;
	private IUser userPlugin;

	public static EvvaVioUser getInstance() {
		if (instance == null) {
			instance = new EvvaVioUser();
		}
		return instance;
	}

	public void init() {
		// The configured type 1 class must implement IUser, or the cast fails. A null from
		// initPlugin leaves the facade inert.
		this.userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE,
				YHSDK.getInstance().getContext());
	}

	public boolean isSupport(String method) {
		return this.userPlugin != null && this.userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (this.userPlugin != null) {
			this.userPlugin.login();
		}
	}

	public void logout() {
		if (this.userPlugin != null) {
			this.userPlugin.logout();
		}
	}

	public void switchLogin() {
		if (this.userPlugin != null) {
			this.userPlugin.switchLogin();
		}
	}

	public void exit() {
		if (this.userPlugin != null) {
			this.userPlugin.exit();
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		if (this.userPlugin != null) {
			this.userPlugin.submitExtraData(extraData);
		}
	}
}
