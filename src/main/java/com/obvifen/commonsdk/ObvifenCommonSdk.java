/*
 * Answers the game's function codes for the own-account channel by calling cn.obvifen.sdk and
 * replying through the callback. Init (1) stores appid and channel, which login later copies into
 * its success extras. Logout clears the account and QdSdkManager.canpay, and pay checks that flag
 * before opening the pay screen. Unknown codes are only logged, so their callers get no reply.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.obvifen.sdk.QdLoginCallback;
import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.QdPayCallback;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.RoleStatis;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.entity.Cppayment;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;

import java.util.Map;

/**
 * The own-account channel: cn.obvifen.sdk's login screen, pay screen and role statistics. It has no exit UI,
 * no server-list gate and no anti-addiction service.
 */
public class ObvifenCommonSdk implements ICommonSdk {
	private static final String TAG = "ObvifenCommonSdk";
	private final Activity activity;
	private final ICommonCallback callback;
	private String appid = "";
	private String channel = "";

	public ObvifenCommonSdk(Activity activity, ICommonCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void doCallFunc(int code, String content, Map<String, Object> params, Bundle extras) {
		switch (code) {
		case 1:
			appid = String.valueOf(params.get("appid"));
			channel = QdPlatInfo.getCommChannel(activity);
			// The appid and appkey come from params. String.valueOf turns a missing key into the
			// text "null" rather than failing. The app's visible label is read from the package
			// manager.
			ObvifenBaseInfo.getInstance().init(activity, appid, channel, String.valueOf(params.get("appkey")), appid,
					activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), "");
			// Success (100) is reported as soon as the init call returns.
			callback.commonCallFunc(100, 0, "", null);
			break;
		case 18:
			login();
			break;
		case 10:
			ObvifenBaseInfo.setAcctsInfo(null, null, null);
			QdSdkManager.canpay = false;
			callback.commonCallFunc(120, 0, "", null);
			break;
		case 7:
			pay(params);
			break;
		case 17:
			// This channel shows no exit dialog; 144 is reported straight away.
			callback.commonCallFunc(144, 0, "", null);
			break;
		case 2001:
			roleStatis(params, RoleStatis.AC_CREATE_ROLE);
			break;
		case 2002:
			roleStatis(params, RoleStatis.AC_ROLE_LEVEL_UP);
			break;
		case 4001:
			// On this channel the server-list gate always allows selection, with canselect set to
			// "1".
			Bundle gate = new Bundle();
			gate.putString("canselect", "1");
			callback.commonCallFunc(2001, 0, "", gate);
			break;
		default:
			Log.d(TAG, "no such function on this channel: " + code);
			break;
		}
	}

	private void login() {
		cn.obvifen.sdk.login.LoginActivity.start(activity, false, false, new QdLoginCallback() {
			@Override
			public void callback(int code, String msg, QdLoginResult result) {
				if (code == 0) {
					Bundle extras = new Bundle();
					extras.putString("uid", result.getUid());
					extras.putString("sdk_uid", result.getUserName());
					extras.putString("comsdk_token", result.getTicket());
					extras.putString("comsdk_time", result.getTime());
					extras.putString("ditchid", channel);
					extras.putString("commonGameID", appid);
					extras.putString("plat_user_name", result.getUserName());
					callback.commonCallFunc(115, 0, msg, extras);
				} else {
					// A login code of -2 becomes 113 and any other failure becomes 111. The raw
					// code is passed on as subCode.
					callback.commonCallFunc(code == -2 ? 113 : 111, code, msg, null);
				}
			}
		});
	}

	private void pay(Map<String, Object> params) {
		// Until a login sets canpay, pay answers 4000 with type "0" and a please-log-in-first
		// message instead of opening the pay screen.
		if (!QdSdkManager.canpay) {
			Bundle limit = new Bundle();
			limit.putString("type", "0");
			limit.putString("pay_msg", "请先登录");
			callback.commonCallFunc(4000, 0, "", limit);
			return;
		}
		Cppayment payment = new Cppayment();
		// price must be an integer string, or NumberFormatException escapes doCallFunc.
		payment.setMoney(Integer.parseInt(String.valueOf(params.get("price"))));
		payment.setPropsId(String.valueOf(params.get("moneyName")));
		payment.setTitleStr(String.valueOf(params.get("amount")));
		payment.setItem_desc(String.valueOf(params.get("description")));
		payment.setGameName(String.valueOf(params.get("serverName")));
		payment.setExt(String.valueOf(params.get("extra")));
		// The same extra value goes both into ext and into the callback info.
		payment.setCallBackInfo(String.valueOf(params.get("extra")));
		PayActivity.start(activity, payment, new QdPayCallback() {
			@Override
			public void onPayFinish(PayCallbackInfo info) {
				// The pay result is only logged. The game gets no callback from this channel when
				// a payment ends.
				Log.d(TAG, "pay finished: " + info.statusCode + " " + info.desc);
			}
		});
	}

	private void roleStatis(Map<String, Object> params, String action) {
		Bundle data = new Bundle();
		data.putString(RoleStatis.SEVER_ID, String.valueOf(params.get("sid")));
		data.putString(RoleStatis.SEVER_NAME, String.valueOf(params.get("serverName")));
		data.putString(RoleStatis.ROLE_ID, String.valueOf(params.get("rid")));
		data.putString(RoleStatis.ROLE_NAME, String.valueOf(params.get("roleName")));
		data.putString(RoleStatis.ROLE_LEVEL, String.valueOf(params.get("roleLevel")));
		// Missing params become the text "null" in the statistics, through String.valueOf.
		RoleStatis.sendStatis(activity, data, action);
	}
}
