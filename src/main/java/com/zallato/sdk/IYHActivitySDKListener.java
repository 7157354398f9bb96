/*
 * Callbacks that report init, authentication, login, payment, quit choices, logout, account
 * switches and coded results back to the game, plus forwarded key-down events.
 */
package com.zallato.sdk;

import android.view.KeyEvent;

import com.zallato.sdk.verify.UToken;

/**
 * SDK结果回调
 */
public interface IYHActivitySDKListener {

	void onInitResult(InitResult result);

	void onKeyDowns(int keyCode, KeyEvent keyEvent);

	void onAuthResult(UToken token);

	void onLoginResult(String result);

	void onPayResult(YHPayResult result);

	void onSureQuitResult();

	void onCancelQuitResult();

	void onLogout();

	void onSwitchAccount();

	void onSwitchAccount(String result);

	void onResult(int code, String result);
}
