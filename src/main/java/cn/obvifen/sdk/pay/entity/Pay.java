/*
 * Carries a payment request for a role on a server, with amount, payment id and callback info, and
 * serializes those seven values under single-letter keys. Setters fill the object before buildJson
 * is called, and only the payment id can be read back through a getter.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay implements JsonParseInterface {
	public static final String _role = "a";
	public static final String _roleId = "b";
	public static final String _server = "c";
	public static final String _serverId = "d";
	public static final String _money = "e";
	public static final String _paymentId = "f";
	public static final String _callBackInfo = "g";
	private String role;
	private String roleId;
	private String server;
	private String serverId;
	private double money;
	private int paymentId;
	private String uid;
	private String channel_id;
	private String game_id;
	private String plat_user_name;
	
	private String callBackInfo;
	
	
	/**
	 * Reads nothing from the given JSON, so an instance gets its values only through setters.
	 */
	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		// Money and payment id are numbers and always present, 0 when unset; string fields left
		// null drop their keys. A JSONException makes the method return null rather than a partial
		// object.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(_role, role);
			json.put(_roleId, roleId);
			json.put(_server, server);
			json.put(_serverId, serverId);
			json.put(_money, money);
			json.put(_paymentId, paymentId);
			json.put(_callBackInfo,callBackInfo);

		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	public int getPaymentId() {
		return paymentId;
	}

	@Override
	public String getShortName() {
		return "Pay";
	}
	

	public void setRole(String role) {
		this.role = role;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}

	public void setCallBackInfo(String callbBackInfo) {
		this.callBackInfo = callbBackInfo;
	}
	
}
