/*
 * No-op base for user plugins. isSupportMethod answers false for every name, so
 * EvvaVioUser.isSupport reports nothing until a subclass overrides it.
 */
package com.zallato.sdk;

/**
 * 用户插件的空实现，按需覆盖
 */
public abstract class YHUserAdapter implements IUser {

	public void login() {
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}

	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
