/*
 * Contract for protocol objects whose short name keys the sub-object that is built to send or
 * parsed on receipt.
 */
package cn.obvifen.sdk.entity;

import org.json.JSONObject;

/**
 * JSON协议中以短名收发的对象
 */
public interface JsonParseInterface {
	public String getShortName();

	public JSONObject buildJson();

	public void parseJson(JSONObject json);
}
