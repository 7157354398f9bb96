/*
 * Adds run-time data to requests: buildJson stamps the current epoch milliseconds under key a, and
 * nothing is parsed back.
 */
package cn.obvifen.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行时信息
 */
public class DevRun implements JsonParseInterface {

	@Override
	public String getShortName() {
		return "DevRun";
	}

	@Override
	public JSONObject buildJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
	}
}
