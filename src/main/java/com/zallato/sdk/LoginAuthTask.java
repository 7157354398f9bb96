/*
 * Verifies a login in the background. doInBackground builds a signed parameter map from YHSDK's
 * app and channel IDs plus the channel login result, sends it with EvvaVioHttpUtils.httpGet to
 * YHSDK's auth URL, and copies the returned user fields into a UToken. onPostExecute hands that
 * token back to YHSDK.
 */
package com.zallato.sdk;

import android.os.AsyncTask;

import com.zallato.sdk.utils.EvvaVioHttpUtils;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;
import com.zallato.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录验证：把渠道登录结果发给EVVAVIO_AUTH_URL，换取游戏的token
 */
class LoginAuthTask extends AsyncTask<String, Void, UToken> {

	private final YHSDK sdk;
	private final String mKey;

	LoginAuthTask(YHSDK sdk) {
		this(sdk, null);
	}

	LoginAuthTask(YHSDK sdk, String mKey) {
		this.sdk = sdk;
		this.mKey = mKey;
	}

	@Override
	protected UToken doInBackground(String... params) {
		UToken token = new UToken();
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("appID", String.valueOf(sdk.getAppID()));
			map.put("channelID", String.valueOf(sdk.getCurrChannel()));
			// params[0] is the channel login result; it is sent as extension and also signed.
			map.put("extension", params[0]);
			map.put("sdkVersionCode", sdk.getSDKVersionCode());
			// mKey is sent only when given, and it is never part of the signature.
			if (mKey != null) {
				map.put("mKey", mKey);
			}
			// encodingMD5 receives appID and channelID concatenated (10 and 3 become "103"), then
			// the extension and the app key.
			map.put("sign", JavaEncryptAppUtils.encodingMD5(map.get("appID") + map.get("channelID"),
					map.get("extension"), sdk.getAppKey()));
			String result = EvvaVioHttpUtils.httpGet(sdk.getAuthURL(), map);
			YHLogger.getInstance().setTesting(4086, 1, "LoginAuthTask result:" + result);
			JSONObject json = new JSONObject(result);
			// Only state 1 with a data object reaches setSuc(true). A null response, bad JSON or
			// missing data throws into the catch instead.
			if (json.optInt("state") == 1) {
				JSONObject data = json.getJSONObject("data");
				token.setSuc(true);
				token.setUserID(data.optInt("userID"));
				token.setSdkUserID(data.optString("sdkUserID"));
				token.setUsername(data.optString("username"));
				token.setSdkUsername(data.optString("sdkUserName"));
				token.setToken(data.optString("token"));
				token.setExtension(data.optString("extension"));
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("LoginAuthTask error:" + e.getMessage());
		}
		return token;
	}

	@Override
	protected void onPostExecute(UToken token) {
		// Runs on the main thread and passes every outcome to sdk.onAuthResult, failures included.
		sdk.onAuthResult(token);
	}
}
