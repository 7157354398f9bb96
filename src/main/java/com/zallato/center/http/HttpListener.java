/*
 * Callback base class for HTTP requests, with empty hooks for start, success with parsed JSON,
 * failure code, exception and finish.
 */
package com.zallato.center.http;

import org.json.JSONObject;

public class HttpListener {
	
	/**请求开始 */
	public void onStart() {};
	
	/**请求成功*/
	public void onSuccess(JSONObject json , String msg) {};
	
	/**请求失败*/
	public void onFailure(String code , String msg) {};
	
	/**请求异常*/
	public void onExcetion(String msg) {};
	
	/**请求结束 */
	public void onFinish() {};
	
	
}
