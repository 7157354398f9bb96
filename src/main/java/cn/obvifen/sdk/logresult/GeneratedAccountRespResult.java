/*
 * Reads a generated account value from the object nested under the GenerateAccountResp key of a
 * reply.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class GeneratedAccountRespResult implements JsonParseInterface {
	private static final String _Generate_Account_Resp_Jason_Name = "GenerateAccountResp";
	public static final String _generatedAccount = "a";
	/**
	 * Stays empty unless parsing finds the nested object; a missing "a" key inside it also yields
	 * an empty string.
	 */
	public String generatedAccount = "";

	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public String getShortName() {
		return _Generate_Account_Resp_Jason_Name;
	}

	@Override
	public void parseJson(JSONObject jason) {
		if (jason != null) {
			JSONObject jb = (JSONObject) jason.opt(getShortName());
			if (jb != null) {
				generatedAccount = jb.optString(_generatedAccount, "");
			}
		}
	}
}
