/*
 * Upload result callback class with empty success and failure hooks, each receiving a message
 * string.
 */
package com.zallato.center.listener;

/**
 * 上传注册用户信息监听
 *
 */
public class UploadPlayInfoListener {
	
	public void onSuccess(String msg){};
	
	public void onFailure(String msg){};

}
