/*
 * Parses a verification-code response: parseJson reads the object stored under "LoginVerifyCode"
 * and copies its "a" field into vcode. buildJson returns null, so this class only reads.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class LoginVerifyRespResult implements JsonParseInterface{
	private final String Short_Name = "LoginVerifyCode";
	public String vcode = "";
	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public String getShortName() {
		return Short_Name;
	}

	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			JSONObject jb = (JSONObject) jason.opt(getShortName());
			if(jb != null){
				vcode = jb.optString("a","");
			}
		}
	}
}
