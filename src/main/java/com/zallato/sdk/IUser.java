/*
 * User plugin contract; EvvaVioUser asks PluginFactory.initPlugin for the class registered as type
 * 1.
 */
package com.zallato.sdk;

/**
 * 用户插件
 */
public interface IUser {
	int PLUGIN_TYPE = 1;

	void login();

	void switchLogin();

	void logout();

	void exit();

	void submitExtraData(UserExtraData extraData);

	boolean isSupportMethod(String methodName);
}
