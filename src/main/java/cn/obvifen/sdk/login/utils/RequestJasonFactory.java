/*
 * Builds the JSON bodies for account requests. Every body starts from buildRequestJSON, which puts
 * the device description (DevBase), the run-time stamp (DevRun) and the last saved session under
 * their short names, then adds the request object under its own short name when one is given. Some
 * builders then add one extra top-level field. A single shared instance holds the DevBase and
 * DevRun objects, and their JSON is rebuilt with fresh values on every call.
 */
package cn.obvifen.sdk.login.utils;

import android.content.Context;

import cn.obvifen.sdk.entity.DevBase;
import cn.obvifen.sdk.entity.DevRun;
import cn.obvifen.sdk.entity.JsonParseInterface;
import cn.obvifen.sdk.entity.Session;
import cn.obvifen.sdk.logentity.BindUnbindMobileInfo;
import cn.obvifen.sdk.logentity.GameLogin;
import cn.obvifen.sdk.logentity.UpdatePwd;
import cn.obvifen.sdk.logentity.UserReg;
import cn.obvifen.sdk.logentity.VerifyInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号类JSON协议的请求体：设备信息、会话和对应的请求对象
 */
public class RequestJasonFactory {

	private static RequestJasonFactory rqJsonFactory = null;

	private DevBase devBase;
	private DevRun devRun;

	private RequestJasonFactory(Context cxt) {
		devBase = new DevBase(cxt);
		devRun = new DevRun();
	}

	/**
	 * The Context from the first call is kept for the life of the process; contexts passed later
	 * are ignored.
	 */
	public synchronized static RequestJasonFactory getInstance(Context context) {
		if (rqJsonFactory == null) {
			rqJsonFactory = new RequestJasonFactory(context);
		}
		return rqJsonFactory;
	}

	private JSONObject buildRequestJSON(JsonParseInterface entity) {
		JSONObject rootJson = new JSONObject();
		try {
			rootJson.put(this.devBase.getShortName(), this.devBase.buildJson());
			rootJson.put(this.devRun.getShortName(), this.devRun.buildJson());
			// The session goes under a fixed key, not through a getShortName call.
			rootJson.put("Session", Session.getLastSessionAsJason());
			// A null entity, as used by the one-key, generated-account, verify and valid-user
			// builders, leaves only the device, run-time and session parts.
			if (entity != null) {
				rootJson.put(entity.getShortName(), entity.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}

	public JSONObject getOneKeyGameRequestJSON() {
		return buildRequestJSON(null);
	}

	public JSONObject getLoginRequestJSON(String accName, String pwd, int loginType, String initialAccId) {
		JSONObject rootJson = buildRequestJSON(new UserReg(accName, pwd, initialAccId));
		try {
			// LoginType is placed at the top level beside the UserReg object, not inside it.
			rootJson.put("LoginType", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}

	public JSONObject getGeneratedAccountRequestJSON() {
		return buildRequestJSON(null);
	}

	public JSONObject getVerifyCodeRequestJSON(String mobile, String smsType) {
		// The first VerifyInfo argument is always passed as an empty string here.
		JSONObject rootJson = buildRequestJSON(new VerifyInfo("", mobile));
		try {
			rootJson.put("SmsType", smsType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}

	public JSONObject getRegisterRequestJSON(String account, String password, String code) {
		// Registration reuses UserReg and passes the code in the position that login fills with
		// initialAccId.
		return buildRequestJSON(new UserReg(account, password, code));
	}

	public JSONObject getBindUnbindRequestJSON(String name, String password, String code, int bindPhone) {
		return buildRequestJSON(new BindUnbindMobileInfo(name, password, code, bindPhone));
	}

	public JSONObject getGameLoginRequestJSON(GameLogin gameLogin) {
		return buildRequestJSON(gameLogin);
	}

	public JSONObject getAccountVerifyJSON() {
		return buildRequestJSON(null);
	}

	public JSONObject getModifyPasswordRequestJSON(String accName, String password, String newPassword) {
		return buildRequestJSON(new UpdatePwd(accName, password, newPassword));
	}

	public JSONObject getValidUserRequestJSON() {
		return buildRequestJSON(null);
	}
}
