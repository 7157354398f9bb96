/*
 * Reads a registration response: parseJson maps keys "a", "b" and "c" of the object under
 * "UserRegResp" to supportSmsPrices, timestamp and sign. buildJson returns null.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class UserRegRespResult implements JsonParseInterface{
	private final String _User_Reg_Resp_Jason_Name = "UserRegResp";
	private final String _supportSmsPrices = "a";
	private final String _timestamp = "b";
	private final String _sign = "c";
	public String supportSmsPrices = "";
	public long timestamp = 0;
	public String sign = "";
	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public String getShortName() {
		return _User_Reg_Resp_Jason_Name;
	}

	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			JSONObject jb = (JSONObject) jason.opt(getShortName());
			if(jb != null){
				supportSmsPrices = jb.optString(_supportSmsPrices, "");
				// optLong also parses numeric strings, for example "1700" gives 1700. Values that
				// are not numbers give 0.
				timestamp = jb.optLong(_timestamp, 0);
				sign = jb.optString(_sign, "");
			}
		}
	}

}
