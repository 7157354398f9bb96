/*
 * Packs a mobile bind or unbind request into a JSON object with single-letter keys, labelled
 * "BindInfo" by getShortName. Callers pass all four values to the constructor and then call
 * buildJson. parseJson is empty, so data only flows outward.
 */
package cn.obvifen.sdk.logentity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUnbindMobileInfo implements JsonParseInterface {
	public static final String _Bind_Unbind_Mobile_Info_Jason_Name = "BindInfo";
	public final String _userAccount = "a";
	public final String _mobilePhone = "b";
	public final String _verifyCode = "c";
	public final String _operType = "d";
	
	public static final int OP_TYPE_BIND = 1;
	public static final int OP_TYPE_UNBIND = 2;
	
	public String userAccount = "";	//用户账号
	public String mobilePhone = "";	//要绑定的手机
	public String verifyCode = "";	//要绑定的手机验证码
	/**
	 * Named constants exist only for 1 (OP_TYPE_BIND) and 2 (OP_TYPE_UNBIND), but the constructor
	 * stores any int unchecked.
	 */
	public int operType = 0;	//1为绑定，2位解绑
	
	public BindUnbindMobileInfo(String userAccount, String mobilePhone, String verifyCode, int operType){
		this.userAccount = userAccount;
		this.mobilePhone = mobilePhone;
		this.verifyCode = verifyCode;
		this.operType = operType;
	}

	@Override
	public String getShortName() {
		return _Bind_Unbind_Mobile_Info_Jason_Name;
	}

	@Override
	public JSONObject buildJson() {
		JSONObject obj = new JSONObject();
		try {			
			obj.put(_userAccount, userAccount);
			obj.put(_mobilePhone, mobilePhone);
			obj.put(_verifyCode, verifyCode);
			obj.put(_operType, operType);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the partly filled object is dropped and null is returned, so
			// callers must check for null.
			obj = null;
		}
		return obj;
	}

	@Override
	public void parseJson(JSONObject tempJson) {

	}

}
