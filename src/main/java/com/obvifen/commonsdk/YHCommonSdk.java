/*
 * Forwards the game's function codes to the YHSDK singleton and maps its listener events to result
 * codes. Init (1) registers the listener and calls init and onCreate only once per adapter.
 * Lifecycle codes 1000-1003 and 1005-1008 relay the host Activity's lifecycle, so the game has to
 * send them for the SDK to follow it. Login, logout and quit outcomes arrive later through the
 * listener, not as a return from doCallFunc.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.evvavio.sdk.YHSDK;
import com.zallato.center.utils.StringUtils;
import com.zallato.sdk.IYHActivitySDKListener;
import com.zallato.sdk.InitResult;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.YHPayResult;
import com.zallato.sdk.verify.UToken;

import java.util.Map;

import org.json.JSONObject;

/**
 * The channel of the aggregator com.evvavio.sdk.YHSDK (the Tencent channel, whose Application is
 * QdCommonSDKApplication): its results come back through an IYHActivitySDKListener and are handed on as the
 * common SDK's result codes. It has no server-list gate and no anti-addiction service of its own.
 */
public class YHCommonSdk implements ICommonSdk {
	private static final String TAG = "YHCommonSdk";
	private final Activity activity;
	private final ICommonCallback callback;
	private String appid = "";
	/**
	 * Stops a second registration and init on the same adapter. An adapter built by the factory
	 * for a new Activity starts at false again.
	 */
	private boolean inited;

	private final IYHActivitySDKListener listener = new IYHActivitySDKListener() {
		public void onInitResult(InitResult result) {
		}

		public void onKeyDowns(int keyCode, KeyEvent keyEvent) {
		}

		public void onAuthResult(UToken token) {
		}

		// The login JSON's userID, sdkUserID and token fill the same extras the own-account
		// channel sends. comsdk_time is the current Unix time in seconds. optString turns missing
		// keys into empty strings, so only text that is not valid JSON becomes 111.
		public void onLoginResult(String result) {
			try {
				JSONObject json = new JSONObject(result);
				Bundle extras = new Bundle();
				extras.putString("uid", json.optString("userID"));
				extras.putString("sdk_uid", json.optString("sdkUserID"));
				extras.putString("comsdk_token", json.optString("token"));
				extras.putString("comsdk_time", String.valueOf(System.currentTimeMillis() / 1000));
				extras.putString("ditchid", QdPlatInfo.getCommChannel(activity));
				extras.putString("commonGameID", appid);
				extras.putString("plat_user_name", json.optString("sdkUserID"));
				callback.commonCallFunc(115, 0, result, extras);
			} catch (Exception e) {
				callback.commonCallFunc(111, 0, result, null);
			}
		}

		public void onPayResult(YHPayResult result) {
		}

		public void onSureQuitResult() {
			callback.commonCallFunc(142, 0, "", null);
		}

		public void onCancelQuitResult() {
			callback.commonCallFunc(143, 0, "", null);
		}

		public void onLogout() {
			callback.commonCallFunc(120, 0, "", null);
		}

		public void onSwitchAccount() {
		}

		public void onSwitchAccount(String result) {
		}

		// Generic results map 1 to 100, 2 to 101 and 5 to 111. Any other code is dropped.
		public void onResult(int code, String result) {
			if (code == 1) {
				callback.commonCallFunc(100, 0, result, null);
			} else if (code == 2) {
				callback.commonCallFunc(101, 0, result, null);
			} else if (code == 5) {
				callback.commonCallFunc(111, 0, result, null);
			}
		}
	};

	public YHCommonSdk(Activity activity, ICommonCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void doCallFunc(int code, String content, Map<String, Object> params, Bundle extras) {
		YHSDK sdk = YHSDK.getInstance();
		switch (code) {
		case 1:
			appid = String.valueOf(params.get("appid"));
			// A repeated init only refreshes appid and answers 100 at once, because the listener
			// and SDK are already set up.
			if (inited) {
				callback.commonCallFunc(100, 0, "", null);
				break;
			}
			inited = true;
			sdk.setSDKListener(listener);
			sdk.init(activity);
			sdk.onCreate();
			break;
		case 18:
			sdk.login();
			break;
		case 10:
			sdk.logout();
			break;
		case 7:
			YHPayParams pay = new YHPayParams();
			pay.setPrice(Integer.parseInt(String.valueOf(params.get("price"))));
			// Each payment is one unit at the given price. price must be an integer string, or
			// parseInt throws.
			pay.setBuyNum(1);
			pay.setProductId(String.valueOf(params.get("moneyName")));
			pay.setProductName(String.valueOf(params.get("amount")));
			pay.setProductDesc(String.valueOf(params.get("description")));
			pay.setRoleId(String.valueOf(params.get("rid")));
			pay.setRoleName(String.valueOf(params.get("roleName")));
			pay.setServerId(String.valueOf(params.get("sid")));
			pay.setServerName(String.valueOf(params.get("serverName")));
			pay.setExtension(String.valueOf(params.get("extra")));
			sdk.pay(pay);
			break;
		case 17:
			sdk.exit();
			break;
		case 2001:
		case 2002:
		case 2101:
			UserExtraData data = new UserExtraData();
			// Role data codes map to YHSDK data types: 2001 to 2, 2002 to 4 and 2101 to 3.
			data.setDataType(code == 2001 ? 2 : code == 2002 ? 4 : 3);
			data.setRoleID(String.valueOf(params.get("rid")));
			data.setRoleName(String.valueOf(params.get("roleName")));
			data.setRoleLevel(String.valueOf(params.get("roleLevel")));
			data.setServerID(StringUtils.parseInt(String.valueOf(params.get("sid"))));
			data.setServerName(String.valueOf(params.get("serverName")));
			sdk.submitExtraData(data);
			break;
		case 4001:
			Bundle gate = new Bundle();
			gate.putString("canselect", "1");
			callback.commonCallFunc(2001, 0, "", gate);
			break;
		case 1000:
			sdk.onResume();
			break;
		case 1001:
			sdk.onPause();
			break;
		case 1002:
			sdk.onDestroy();
			break;
		case 1003:
			// params must carry requestCode and resultCode as Integer and data as an Intent, or
			// the casts fail.
			sdk.onActivityResult((Integer) params.get("requestCode"), (Integer) params.get("resultCode"),
					(Intent) params.get("data"));
			break;
		case 1005:
			sdk.onStart();
			break;
		case 1006:
			sdk.onStop();
			break;
		case 1007:
			sdk.onRestart();
			break;
		case 1008:
			sdk.onNewIntent((Intent) params.get("intent"));
			break;
		default:
			Log.d(TAG, "no such function on this channel: " + code);
			break;
		}
	}
}
