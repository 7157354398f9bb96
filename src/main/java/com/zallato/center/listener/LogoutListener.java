/*
 * Single-method callback interface for logout events, so implementations can be lambdas.
 */
package com.zallato.center.listener;

/**
 * 
 * 注销监听
 *
*/
public interface LogoutListener {

	public void onLogout();
}
