/*
 * Reads the YSDK login record and exposes it in two ways: as values in a static string-keyed map,
 * or as a multi-line text report. getPlatform reads the same record to tell whether a login
 * exists. Every accessor queries the record afresh, and getLoginInfo rewrites the shared map
 * before each lookup.
 */
package com.zallato.sdk.tx;

import com.zallato.sdk.YHLogger;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;

public class TXUserLoginRet {
	public static final String PF = "pf";
	public static final String PF_KEY = "pf_key";
	public static final String FLAG = "flag";
	public static final String MSG = "msg";
	public static final String OPENID = "openid";
	public static final String PLATFORM = "platform";
	public static final String ACCESSTOKEN = "accessToken";
	public static final String REFRESHTOKEN = "refreshToken";
	public static final String PAYTOKEN = "payToken";

	/**
	 * Shared by every instance and by the static accessors. Each constructor call replaces it with
	 * a new map, and getLoginInfoMap creates it lazily when no instance has been made.
	 */
	static Map<String, Object> _map = null;

	public TXUserLoginRet() {
		_map = new HashMap<String, Object>();
	}

	/**
	 * 获取登录信息Map<br>
	 * @return Map
	 */
	private static Map<String, Object> getLoginInfoMap() {
		if(_map == null){
			_map = new HashMap<String, Object>();
		}
		// The record is queried again on each call, so a lookup reflects the current login and not
		// an earlier snapshot.
		UserLoginRet userRet = new UserLoginRet();
		int ret = YSDKApi.getLoginRecord(userRet);
		String accessToken = "";		
		String refreshToken = "";
		String payToken = "";
		// The token fields stay empty strings and platform stays 0 unless the return code is 1 or
		// 2. Only code 2 fills refreshToken, and only code 1 fills payToken.
		int platform = 0;
		// 2 = 微信登录
		if (ret == 2) {
			YHLogger.getInstance().i("-------GET WX INFO------");
			platform = userRet.platform;
			accessToken = userRet.getAccessToken();
			refreshToken = userRet.getRefreshToken();
		}
		// 1 = QQ登录
		if (ret == 1) {
			YHLogger.getInstance().i("-------GET QQ INFO------");
			platform = userRet.platform;
			accessToken = userRet.getAccessToken();
			payToken = userRet.getPayToken();
		}
		// These fields are read whatever the return code, so they are stored even when neither
		// token branch ran.
		String openid = userRet.open_id;
		int flag = userRet.flag;
		String msg = userRet.msg;		
		String pf = userRet.pf;
		String pf_key = userRet.pf_key;

		// All nine constant keys are rewritten on every call, so none of them keeps a value from
		// an earlier read.
		_map.put(TXUserLoginRet.PLATFORM, platform);
		_map.put(TXUserLoginRet.ACCESSTOKEN, accessToken);
		_map.put(TXUserLoginRet.REFRESHTOKEN, refreshToken);
		_map.put(TXUserLoginRet.PAYTOKEN, payToken);
		_map.put(TXUserLoginRet.OPENID, openid);
		_map.put(TXUserLoginRet.FLAG, flag);
		_map.put(TXUserLoginRet.MSG, msg);
		_map.put(TXUserLoginRet.PF, pf);
		_map.put(TXUserLoginRet.PF_KEY, pf_key);
		YHLogger.getInstance().i("-------GET INFO OVER------");
		return _map;
	}

	/**
	 * 获取Map 中的value<br>
	 * @return Object
	 */
	public static Object getLoginInfo(String key) {
		// The whole map is rebuilt from a fresh record before the lookup; a key outside the nine
		// constants returns null unless other code put it there.
		return getLoginInfoMap().get(key);
	}

	/**
	 * 获取登录信息
	 */
	public String callgetLoginRecord(final int platform) {
		// Builds a readable report from the same record fields and the same 1/2 return-code split,
		// without touching the shared map.
		UserLoginRet userRet = new UserLoginRet();
		int ret = YSDKApi.getLoginRecord(userRet);
		YHLogger.getInstance().d("==>" + userRet.toString());

		String msg = "";
		if (ret == 2) {
			msg += "platform = " + userRet.platform + " 微信登录 \n";
			msg += "accessToken = " + userRet.getAccessToken() + "\n";
			msg += "refreshToken = " + userRet.getRefreshToken() + "\n";
		}
		if (ret == 1) {
			msg += "platform = " + userRet.platform + " QQ登录 \n";
			msg += "accessToken = " + userRet.getAccessToken() + "\n";
			msg += "payToken = " + userRet.getPayToken() + "\n";
		}
		msg += "openid = " + userRet.open_id + "\n";
		msg += "flag = " + userRet.flag + "\n";
		msg += "msg = " + userRet.msg + "\n";
		msg += "pf = " + userRet.pf + "\n";
		msg += "pf_key = " + userRet.pf_key + "\n";
		
		return msg;
	}

	/** 游戏获取登录状态下次启动游戏 想要获取直接调用此方法 
	 * @return  ePlatform.None - 表示未登录  其他-表示已登录
	 */
	public static ePlatform getPlatform() {
		UserLoginRet userRet = new UserLoginRet();
		YSDKApi.getLoginRecord(userRet);
		// A flag of 0 counts as logged in; any other flag yields ePlatform.None whatever platform
		// the record holds. The return code of getLoginRecord is not checked here.
		if (userRet.flag == 0) {
			return ePlatform.getEnum(userRet.platform);
		}
		return ePlatform.None;
	}
}
