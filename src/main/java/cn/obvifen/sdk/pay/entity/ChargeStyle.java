/*
 * Describes how a charge is started, naming the server, the role, an optional custom price, an
 * optional props id and the entry type, and serializes it to JSON. The optional values are added
 * only when set, while the server, role and entry type are always written. The class also
 * implements Serializable, so an instance can go through Java serialization.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeStyle implements JsonParseInterface,Serializable{
	public static final String _serverId = "a";
	public static final String _roleId = "b";
	public static final String _customizedPrice ="d";
	public static final String _telecomPayPropsId = "e";
	public static final String _chargeSource ="f";//充值入口类型
	private String serverId;
	private String roleId;
	/**
	 * Zero means no custom price; buildJson only sends values above zero.
	 */
	private double customizedPrice=0;
	/**
	 * Starts as the empty string, which buildJson treats the same as null and leaves out.
	 */
	private String telecomPayPropsId="";
	private int chargeSource = 0;//充值入口类型
	
	@Override
	public void parseJson(JSONObject json) {
		
	}

	@Override
	public JSONObject buildJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(_serverId, serverId);
			json.put(_roleId, roleId);
			
			// A price of 0 or below, such as the default 0 or -5, leaves the key out entirely.
			if(customizedPrice>0){
				json.put(_customizedPrice,customizedPrice);
			}
			if(telecomPayPropsId!=null && !"".equals(telecomPayPropsId)){
				json.put(_telecomPayPropsId, telecomPayPropsId);
			}
			// Always written, as 0 when setChargeSource was never called.
			json.put(_chargeSource, chargeSource);
			
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@Override
	public String getShortName() {
		return "ChargeStyle";
	}
	

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setCustomizedPrice(double customizedPrice) {
		this.customizedPrice = customizedPrice;
	}

	public void setTelecomPayPropsId(String telecomPayPropsId) {
		this.telecomPayPropsId = telecomPayPropsId;
	}

	public void setChargeSource(int chargeSource) {
		this.chargeSource = chargeSource;
	}
	
	/**
	 * Shows only the server and role ids; the price, props id and entry type are left out.
	 */
	@Override
	public String toString() {
		return "ChargeStyle [serverId=" + serverId + ", roleId=" + roleId
				+ "]";
	}


}
