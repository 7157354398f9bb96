/*
 * Reads the result code from key a of the sub-object named by getShortName.
 */
package cn.obvifen.sdk.entity;

import org.json.JSONObject;

/**
 * JSON协议返回的结果码，0为成功
 */
public class Result implements JsonParseInterface {
	private static final String _resultCode = "a";
	/**
	 * Stays -1 when the sub-object or the key is missing, so an empty response never reads as
	 * success.
	 */
	public int resultCode = -1;

	@Override
	public String getShortName() {
		return "Result";
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		JSONObject jb = json.optJSONObject(getShortName());
		if (jb != null) {
			resultCode = jb.optInt(_resultCode, -1);
		}
	}
}
