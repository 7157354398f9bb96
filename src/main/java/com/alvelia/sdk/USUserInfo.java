package com.alvelia.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alvelia.sdk.utils.USHttpReq;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the customer-service SDK knows of the game and the player: gameid and ditchid from the game, platformid
 * and key (the signing secret) from the app's meta-data alvelia_platformid / alvelia_key, the SDK's version, and
 * the player's fields (serverid, uid, username, roleid, level, charge, vip).
 */
class USUserInfo {
	static final String SDK_VERSION = "1.0";
	private static final String[] USER_KEYS = {"serverid", "uid", "username", "roleid", "level", "charge", "vip"};
	private static final Map<String, String> info = Collections.synchronizedMap(new HashMap<String, String>());

	static void setContext(Context context, String gameName, String queryData) {
		info.put("gameid", gameName);
		info.put("ditchid", queryData);
		info.put("SdkVersion", SDK_VERSION);
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			info.put("platformid", String.valueOf(meta.get("alvelia_platformid")));
			info.put("key", String.valueOf(meta.get("alvelia_key")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Puts the value of infoName into the map under mapKey and answers it. */
	static String output(Map<String, String> map, String mapKey, String infoName) {
		String value = output(infoName);
		map.put(mapKey, value);
		return value;
	}

	static String output(String infoName) {
		String value = info.get(infoName);
		return value == null ? "" : value;
	}

	static void setUserInfo(Map<String, String> userParam) {
		info.putAll(userParam);
	}

	static void setSingleParam(String type, String content) {
		info.put(type, content);
	}

	static void resetInfo() {
		for (String key : USER_KEYS) {
			info.remove(key);
		}
	}

	/** The signed game fields and the player's fields, as the pages and the message count take them. */
	static Map<String, String> signedParams() {
		Map<String, String> params = new HashMap<String, String>();
		String sign = output(params, "gameid", "gameid") + output(params, "pid", "platformid")
				+ output(params, "ditchid", "ditchid") + output("key");
		output(params, "sdkver", "SdkVersion");
		for (String key : USER_KEYS) {
			output(params, key, key);
		}
		params.put("sign", USHttpReq.md5(sign));
		return params;
	}
}
