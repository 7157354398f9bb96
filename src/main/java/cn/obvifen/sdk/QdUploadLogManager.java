/*
 * Sends a request and response pair to the log endpoint. The shared base-info object builds the
 * form fields, and the upload runs on a new thread so the caller never waits.
 */
package cn.obvifen.sdk;

import android.content.Context;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.utils.HttpReq;

import java.util.Map;

/**
 * 上报接口请求与返回日志
 */
public class QdUploadLogManager {

	public static void Upload(Context context, String requestParams, String response, String type) {
		final Map<String, String> params = ObvifenBaseInfo.getInstance()
				.buildUploadLogParams(context, requestParams, response, type);
		// A null map means no fields could be built, so nothing is sent.
		if (params == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Logger.e("upload log", HttpReq.doUploadLogRequest(params));
			}
		}).start();
	}
}
