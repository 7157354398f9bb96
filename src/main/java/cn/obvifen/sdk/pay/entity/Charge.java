/*
 * Collects an account and a password through setters and turns them into a JSON object whose keys
 * are the single-letter constants.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Charge implements JsonParseInterface {
	public static final String _account = "a";
	public static final String _password = "b";
	 
	private String account;
    private String password;
	
	
	@Override
	public void parseJson(JSONObject json) {
		
	}

	/**
	 * If a put throws, the result is null rather than a partial object; a field left null drops
	 * its key, since JSONObject.put removes the key for a null value.
	 */
	@Override
	public JSONObject buildJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(_account, account);
			json.put(_password, password);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@Override
	public String getShortName() {
		return "Charge";
	}
	

	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	
}
