/*
 * Persists the SDK login session in the private "csdksession" preferences file and reads it back.
 * parseJson unwraps the "Session" object from a server response and overwrites all seven stored
 * fields. getLastSessionAsJason and the per-field static getters read those values back. clear
 * resets them. The whole class relies on one convention: an empty string or Integer.MIN_VALUE
 * means "unset", both when values are written and when they are read.
 */
package cn.obvifen.sdk.entity;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.login.utils.Req;

import org.json.JSONException;
import org.json.JSONObject;

public class Session implements JsonParseInterface {
	/**
	 * Key under which the session object is nested in a response; getShortName returns it so
	 * parseJson can unwrap it.
	 */
	public static final String _Session_Jason_Name = "Session";
	
	/**
	 * Single-letter keys serve both as field names in the session JSON and as preference keys, so
	 * writers and readers here must use the same constants.
	 */
	private static final String _userAccount = "a";
	private static final String _sessionId = "b";
	private static final String _userId = "c";
	private static final String _mobilePhone = "d";
	private static final String _isVip = "e";
	private static final String _email = "f";
	private static final String _extra = "g";
	
	@Override
	public String getShortName() {
		return _Session_Jason_Name;
	}
	
	/**
	 * Returns an object with no session fields.
	 */
	@Override
	public JSONObject buildJson() {
		return new JSONObject();
	}

	/**
	 * Expects the response root, not the session itself. A null root, a missing "Session" key or a
	 * null Req.context all return early and leave stored values untouched.
	 */
	@Override
	public void parseJson(JSONObject tempJson) {
		if(tempJson == null) {
			return;
		}
		//解析出新值
		JSONObject sessionJson = (JSONObject)tempJson.opt(getShortName());
		//将新值写回sdk session,以便其他视图使用
		if(sessionJson == null) {
			return;
		}
		if(Req.context == null) {
			return;
		}
		SharedPreferences mShare = Req.context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return;
		}
		Logger.print_red("-------更新SDK Session-------");
		String userAccount = sessionJson.optString(_userAccount, "").toString();
		String sessionId = sessionJson.optString(_sessionId, "").toString();
		// Missing or non-numeric ints become Integer.MIN_VALUE and missing strings become "". A
		// partial session therefore still overwrites everything: {"Session":{"a":"bob"}} stores
		// account "bob", clears the session id to "" and sets userId to MIN_VALUE.
		int userId = sessionJson.optInt(_userId, Integer.MIN_VALUE);
		String mobilePhone = sessionJson.optString(_mobilePhone, "").toString();
		int isVip = sessionJson.optInt(_isVip, Integer.MIN_VALUE);
		String email = sessionJson.optString(_email, "").toString();
		String extra = sessionJson.optString(_extra, "").toString();
		
		SharedPreferences.Editor edt = mShare.edit();
		
		edt.putString(_userAccount, userAccount);
		edt.putString(_sessionId, sessionId);
		edt.putInt(_userId, userId);
		edt.putString(_mobilePhone, mobilePhone);
		edt.putInt(_isVip, isVip);
		edt.putString(_email, email);
		edt.putString(_extra, extra);
		// commit writes synchronously, so getters called right after parseJson see the new values.
		edt.commit();
		
	}
	
	/**
	 * Rebuilds a flat JSON object without the "Session" wrapper, omitting any field that holds its
	 * "unset" value. For example, a stored a="bob", c=42 with the rest unset yields
	 * {"a":"bob","c":42}, and after clear it yields {}. It reads through Req.context and returns
	 * {} when that is null.
	 */
	public static JSONObject getLastSessionAsJason() {
		JSONObject sessionJson = new JSONObject();
		if(Req.context == null) {
			return sessionJson;
		}
		SharedPreferences mShare = Req.context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return sessionJson;
		}
		String userAccount = mShare.getString(_userAccount, "");
		String sessionId = mShare.getString(_sessionId, "");
		int userId = mShare.getInt(_userId, Integer.MIN_VALUE);
		String mobilePhone = mShare.getString(_mobilePhone, "");
		int isVip = mShare.getInt(_isVip, Integer.MIN_VALUE);
		String email = mShare.getString(_email, "");
		String extra = mShare.getString(_extra, "");
		
		Logger.print_red("-------取出SDK Session-------");
		try {
			if(!userAccount.equals("")) {
				sessionJson.put(_userAccount, userAccount);
			}
			if(!sessionId.equals("")) {
				sessionJson.put(_sessionId, sessionId);
			}
			if(userId != Integer.MIN_VALUE) {
				sessionJson.put(_userId, userId);
			}
			if(!mobilePhone.equals("")) {
				sessionJson.put(_mobilePhone, mobilePhone);
			}
			if(isVip != Integer.MIN_VALUE) {
				sessionJson.put(_isVip, isVip);
			}
			if(!email.equals("")) {
				sessionJson.put(_email, email);
			}
			if(!extra.equals("")) {
				sessionJson.put(_extra, extra);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sessionJson;
	}
	
	
	
	

	///返回值为""表示还没有登录账号
	public static String getUserAccount(Context context) {
		if(context == null) {
			return "";
		}

		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return "";
		}
		return mShare.getString(_userAccount, "");
	}
	public static String getSessionId(Context context) {
		if(context == null) {
			return "";
		}
		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return "";
		}
		return mShare.getString(_sessionId, "");
	}
	public static int getUserId(Context context) {
		if(context == null) {
			return Integer.MIN_VALUE;
		}
		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return Integer.MIN_VALUE;
		}
		return mShare.getInt(_userId, Integer.MIN_VALUE);
	}
	public static String getMobilePhone(Context context) {
		if(context == null) {
			return "";
		}
		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return "";
		}
		return mShare.getString(_mobilePhone, "");
	}
	/**
	 * Returns the stored int as is, not a boolean; Integer.MIN_VALUE means no value is known.
	 */
	public static int isVIP(Context context) {
		if(context == null) {
			return Integer.MIN_VALUE;
		}
		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return Integer.MIN_VALUE;
		}
		return mShare.getInt(_isVip, Integer.MIN_VALUE);
	}
	public static String getEmail(Context context) {
		if(context == null) {
			return "";
		}
		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return "";
		}
		return mShare.getString(_email, "");
	}

	/**
	 * Writes the "unset" values instead of removing keys; every reader treats them the same as
	 * absent entries.
	 */
	public static void clear(Context context) {
		if(context == null) {
			return;
		}
		SharedPreferences mShare = context.getSharedPreferences("csdksession", Context.MODE_PRIVATE);
		if(mShare == null) {
			return;
		}
		SharedPreferences.Editor edt = mShare.edit();
		edt.putString(_userAccount, "");
		edt.putString(_sessionId, "");
		edt.putInt(_userId, Integer.MIN_VALUE);
		edt.putString(_mobilePhone, "");
		edt.putInt(_isVip, Integer.MIN_VALUE);
		edt.putString(_email, "");
		edt.putString(_extra, "");
		edt.commit();
	}

}
