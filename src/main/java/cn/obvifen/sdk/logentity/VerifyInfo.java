/*
 * Builds a verification-code request. The account and mobile number given to the constructor
 * become keys "a" and "b" of a JSON object, which getShortName labels "VerifyCode". Here the key
 * constants are static, unlike the instance-level keys in the other entries.
 */
package cn.obvifen.sdk.logentity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyInfo implements JsonParseInterface {
	public static final String _Verify_Info_Jason_Name = "VerifyCode";
	public static final String _userAccount = "a";
	public static final String _mobilePhone = "b";
	
	private String userAccount = "";
	private String mobilePhone = "";
	
	public VerifyInfo(String userAccount, String mobilePhone){
		this.userAccount = userAccount;
		this.mobilePhone = mobilePhone;
	}

	@Override
	public String getShortName() {
		return _Verify_Info_Jason_Name;
	}

	@Override
	public JSONObject buildJson() {
		JSONObject obj = new JSONObject();
		try {			
			obj.put(_userAccount, userAccount);
			obj.put(_mobilePhone, mobilePhone);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the caller gets null instead of a half-built object.
			obj = null;
		}
		return obj;
	}

	@Override
	public void parseJson(JSONObject tempJson) {

	}

}
