/*
 * Reads a login response from the object under "UserLoginResp", filling prices, timestamp,
 * signature and verification code. It also sets the static VcodeUtil.SHOW_VCODE flag, which other
 * code reads. buildJson returns null.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.VcodeUtil;
import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class UserLoginRespResult implements JsonParseInterface{
	private final String _User_Login_Resp_Jason_Name = "UserLoginResp";
	private final String _supportSmsPrices = "a";
	private final String _timestamp = "b";
	private final String _sign = "c";
	private final String _verifyCode = "e";
	public String supportSmsPrices = "";
	public long timestamp = 0;
	public String sign = "";
	public String verifyCode = "";
	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public String getShortName() {
		return _User_Login_Resp_Jason_Name;
	}

	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			JSONObject jb = (JSONObject) jason.opt(getShortName());
			if(jb != null){
				supportSmsPrices = jb.optString(_supportSmsPrices, "");
				timestamp = jb.optLong(_timestamp, 0);
				sign = jb.optString(_sign, "");
				verifyCode = jb.optString(_verifyCode,"");
				// A non-empty "e" value sets the flag true, and an empty one sets it false. If the
				// nested object is absent, the flag keeps its earlier value.
				if(verifyCode != null && !verifyCode.equals("")){
					VcodeUtil.SHOW_VCODE = true;
				}else{
					VcodeUtil.SHOW_VCODE = false;
				}
				Logger.print_red("UserLoginRespResult - " + ",supportSmsPrices=" +supportSmsPrices + ",timestamp="+timestamp + ",sign="+sign);
			}
		}
	}

}
