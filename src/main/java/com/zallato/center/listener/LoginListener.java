package com.zallato.center.listener;

import com.zallato.center.bean.ZallaToUserBean;

/**
 * 登录监听回调
 *
 */
public class LoginListener {

	/**
	 * 取消登录回调
	 */
	public void onCancel(){}
	
	/**
	 * 登录成功
	 * @param user
	 */
	public void onSuccess(ZallaToUserBean user){}
	
	/**
	 * 登录失败
	 */
	public void onFailure(){}
}
