/*
 * Reads a one-key game login response. parseJson takes the object under "OneKeyGameResp" and maps
 * keys "a" through "e" to password, userAccount, supportSmsPrices, timestamp and sign. Absent keys
 * become "" or 0. buildJson returns null.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class OneKeyGameRespResult implements JsonParseInterface{
	private static final String _One_Key_Game_Resp_Jason_Name = "OneKeyGameResp";
	private final String _password = "a";
	private final String _userAccount = "b";
	private final String _supportSmsPrices = "c";
	private final String _timestamp = "d";
	private final String _sign = "e";
	public String password = "";
	public String userAccount = "";
	public String supportSmsPrices = "";
	public long timestamp = 0;
	public String sign = "";
	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public String getShortName() {
		return _One_Key_Game_Resp_Jason_Name;
	}

	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			// The cast throws ClassCastException if the value under the name is present but is not
			// a JSON object.
			JSONObject jb = (JSONObject) jason.opt(getShortName());
			if(jb != null){
				userAccount = jb.optString(_userAccount, "");
				password = jb.optString(_password, "");
				supportSmsPrices = jb.optString(_supportSmsPrices, "");
				timestamp = jb.optLong(_timestamp,0);
				sign = jb.optString(_sign, "");
				Logger.print_red("OneKeyGameRespResult - " + ",timestamp="+timestamp + ",sign="+sign);
			}
		}
	}
}
