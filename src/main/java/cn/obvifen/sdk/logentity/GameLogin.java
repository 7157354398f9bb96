/*
 * Wraps a single fast-purchase flag into a one-key JSON object labelled "GameLogin". buildJson
 * returns null if the put fails, and parseJson reads nothing.
 */
package cn.obvifen.sdk.logentity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLogin implements JsonParseInterface {
	public static final String _Game_Login_Jason_Name = "GameLogin";
	private final String _isFastPay = "a";
	
	/**
	 * Written as an int under key "a", so new GameLogin(1) builds {"a":1}.
	 */
	public int isFastPay = 0;	//若为1，是快速购买
	
	public GameLogin(int isFastPay){
		this.isFastPay = isFastPay;
	}

	@Override
	public String getShortName() {
		return _Game_Login_Jason_Name;
	}

	@Override
	public JSONObject buildJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(_isFastPay, isFastPay);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	@Override
	public void parseJson(JSONObject tempJson) {

	}

}
