/*
 * Sends parameter maps to fixed server endpoints and returns the reply text. Each request method
 * owns one endpoint and passes its map to GetDataImpl.doRequest. Each of them catches any
 * exception, prints its stack trace and returns an empty string. doStatistics builds its map from
 * ObvifenBaseInfo on the calling thread, then sends it through doStatisticsRequest on a new
 * thread. No state is shared, so calls need no order.
 */
package cn.obvifen.sdk.login.utils;

import android.content.Context;
import android.util.Log;

import cn.obvifen.sdk.common.utils.GetDataImpl;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;

import java.util.Map;

/**
 * 表单参数形式的HTTP请求
 *
 */
public class HttpReq {

	/**
	 * An empty string means the call threw; a reply that is itself empty looks the same to the
	 * caller.
	 */
	public static String doRequest(Map<String, String> params) {
		String result = "";
		try {
			result = GetDataImpl.doRequest("https://sdk.user.gamesdk.example/api/user_center.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//充值请求
	public static String doPayRequest(Map<String, String> params){
		String result = "";
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append("[ "+entry.getKey() + " :\u3000" + entry.getValue()+" ],  ");
		}
		Logger.e(sb.toString());
		try {
			result = GetDataImpl.doRequest("https://sdk.user.gamesdk.example/api/charge.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取角色信息
	public static String doRoleMessageRequest(Map<String, String> params) {
		String result = "";
		try {
			result = GetDataImpl.doRequest(
					"https://sdk.user.gamesdk.example/support/api/index.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String doJudgeRequest(Map<String, String> params){
		// Logs the endpoint before the call, so the target shows even when the request throws.
		Log.e("httpurl", "https://sdk.user.gamesdk.example/api/channel_conf_switch.php");
		String result = "";
		try {
			result = GetDataImpl.doRequest("https://sdk.user.gamesdk.example/api/channel_conf_switch.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String doRoleStatisRequest(Map<String, String> params) {
		String result = "";
		try {
			result = GetDataImpl.doRequest(
					"https://sdk.user.gamesdk.example/api/statis_role.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 广告激活请求
	 */
	public static String doAdsActivateRequest(Map<String, String> params) {
		String result = "";
		try {
			result = GetDataImpl.doRequest(
					"https://sdk.user.gamesdk.example/ads/activate.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 统计请求
	 */
	public static String doStatisticsRequest(Map<String, String> params) {
		String result = "";
		try {
			result = GetDataImpl.doRequest(
					"https://sdk.user.gamesdk.example/api/statistics.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 *上报日志接口
	 */
	public static String doUploadLogRequest(Map<String, String> params) {
		Log.e("httpurl", "https://sdk.user.gamesdk.example/api/log.php");
		String result = "";
		try {
			result = GetDataImpl.doRequest("https://sdk.user.gamesdk.example/api/log.php", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Returns at once; the reply is only logged and never handed back to the caller.
	 */
	public static void doStatistics(final Context context,
									final String statisticsEvent,
									final String optionName,
									final String optionValue) {
		// The map is built here, before the thread starts, so context is read on the caller's
		// thread and the final map can be captured by the Runnable.
		final Map<String, String> params = ObvifenBaseInfo.getInstance()
				.buildStatisticsParams(context, statisticsEvent, optionName, optionValue);
		// 在后台线程发送统计请求
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = doStatisticsRequest(params);
				// A request that throws yields an empty string, not null, so that case is still
				// logged.
				if (result != null) {
					Logger.e("statistics", "statistics back info: " + result);
				}
			}
		}).start();

	}
}
