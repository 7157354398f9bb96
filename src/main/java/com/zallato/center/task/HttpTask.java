/*
 * Runs one POST form request off the main thread and passes the outcome to an HttpListener.
 * onPreExecute calls onStart, then adds shared device and app fields plus a signature to the
 * params. doInBackground sends the form and returns the body only for a successful status with a
 * non-empty body, and null otherwise. onPostExecute reads the JSON "code" and "msg" fields and
 * calls onSuccess or onFailure, or onExcetion for a missing or unparsable reply. onFinish follows
 * in every path except one where the result is not JSON and the listener is null.
 */
package com.zallato.center.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zallato.center.ZallaToSDK;
import com.zallato.center.http.HttpListener;
import com.github.kevinsawicki.http.HttpRequest;
import com.zallato.center.http.response.ResponseStatus;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 普通POST请求
 *
 */
public class HttpTask extends AsyncTask<Void, Void, String> {

	/**请求地址*/
	private String url;
	/**请求参数*/
	private Map<String, String> params;
	/**请求回调接口*/
	private HttpListener listener;

	/**
	 * params may be null; onPreExecute replaces it with an empty map before it is used.
	 */
	public HttpTask(String url , Map<String, String> params ,HttpListener listener){
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		String body = null;
		try {
			// Uses the params field, not the unused varargs argument. By this point it also holds
			// the shared fields from onPreExecute. Both timeouts are 30 seconds.
			HttpRequest request = HttpRequest.post(url)
					.readTimeout(30 * 1000)
					.connectTimeout(30 * 1000)
					.form(this.params);

			// A non-2xx status, an empty body or any exception all end in a null return, which
			// onPostExecute reports as a network error.
			if(request.ok()){
				body = request.body();
				ZallaToLogger.getInstance().setTesting(4086, 2, "----》网络请求 body ："+body);
				if(!TextUtils.isEmpty(body)){
					return body;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZallaToLogger.getInstance().e("----》doInBackground()发生异常 ："+e.getMessage());
			ZallaToLogger.getInstance().setTesting(4086, 2, "----》doInBackground()发生异常 ："+e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener gets only onExcetion and onFinish here, never onSuccess or onFailure.
		if(TextUtils.isEmpty(result)){
			if(listener != null){
				listener.onExcetion("网络异常，请稍后再试");
				listener.onFinish();
			}
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if(json != null){
					String code = json.optString("code");
					String msg = json.optString("msg");
					// An empty or missing msg is replaced by the default text, so callbacks always
					// get a non-empty message.
					if(StringUtils.isEmpty(msg)){
						msg = "网络异常，请稍后再试";
					}
					// The code is compared as text. If SUCCESS were 1, "1" would match but "01"
					// would not. A missing code reads as an empty string and goes to onFailure.
					if(TextUtils.equals(code, ResponseStatus.SUCCESS+"")){
						if(listener != null){
							listener.onSuccess(json , msg);
						}
					} else {
						if(listener != null){
							listener.onFailure(code , msg);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(listener != null){
					listener.onExcetion("网络异常，请稍后再试");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ZallaToLogger.getInstance().e("----》onPostExecute()发生异常 ："+e.getMessage());
				ZallaToLogger.getInstance().setTesting(4086, 2, "----》onPostExecute()发生异常 ："+e.getMessage());
			}
			if(listener != null){
				listener.onFinish();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(listener != null){
			listener.onStart();
		}
		
		// A non-null map belongs to the caller and is changed in place. A map reused for a later
		// request still holds the shared fields and sign from this one.
		if(params == null){
			params = new HashMap<String, String>();
		}

		// 公共参数
		params.put("cid", ZallaToSDK.getZallaToChannelId());
		params.put("model", Utils.getPhoneModel());
		params.put("channel", ZallaToSDK.getChannel());
		params.put("channelId", ZallaToSDK.getChannelId()+"");
		params.put("udid", ZallaToSDK.getUDID());
		params.put("gameId", ZallaToSDK.getAppId()+"");
		params.put("sdkVersion", ZallaToSDK.SDK_VERSION);
		params.put("gameVersion", ZallaToSDK.getAppVersion());
		params.put("imei", ZallaToSDK.getIMEI());
		params.put("mac", ZallaToSDK.getMAC());
		params.put("platformType", "0");
		params.put("platformId", "4");
		// The sign is computed after every other shared field is added, so it covers them. Moving
		// a put below this line would leave that field out of the signature.
		params.put("sign", Utils.getParamsSign(params));


		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_cid : "+ ZallaToSDK.getZallaToChannelId());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_model : "+Utils.getPhoneModel());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_channel : "+ ZallaToSDK.getChannel());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_channelId : "+ ZallaToSDK.getChannelId());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_udid : "+ ZallaToSDK.getUDID());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_gameId : "+ ZallaToSDK.getAppId());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_sdkVersion : 1.9.5");
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_gameVersion : "+ ZallaToSDK.getAppVersion());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_imei : "+ ZallaToSDK.getIMEI());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_mac : "+ ZallaToSDK.getMAC());
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_platformType 安卓：0苹果：1 : 0");
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_platformId 4 代表松鼠网游用户: 4");
		ZallaToLogger.getInstance().setTesting(4086, 4, "公共参数_sign : "+ Utils.getParamsSign(params));
	}
}
