/*
 * Parses the server reply for charge styles. Help text comes from key "a" and the charge list,
 * kept as a raw string, from key "b". A missing or null key leaves its field null.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeStyleRespResult implements JsonParseInterface {
	public static final String _helpInfo = "a";
	public static final String _chargeLists = "b";
	
	private String helpInfo;
	private String chargeLists;
	
	@Override
	public void parseJson(JSONObject json) {
		if (json != null){
			try{
				helpInfo = json.isNull(_helpInfo)? null : json.getString(_helpInfo);
				chargeLists = json.isNull(_chargeLists)? null : json.getString(_chargeLists);
			}catch (JSONException e){
				// On a parse error, fields read so far are kept and the exception is only printed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public String getChargeLists() {
		return chargeLists;
	}

	@Override
	public String getShortName() {
		return "ChargeStyleResp";
	}

	@Override
	public String toString() {
		return "ChargeStyleRespResult [helpInfo=" + helpInfo + ", chargeLists="
				+ chargeLists + "]";
	}
	
	
}
