/*
 * Carries display data for one charge entry; callers fill it through setters and read it back
 * through getters. It neither reads nor writes JSON: parseJson leaves every field as it was and
 * buildJson yields null, so its data moves only through the accessors.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class ChargeListsResult implements JsonParseInterface {
	
	private String title;
	private String gameName;
	private int paymentId;
	private String paymentName;
	private String ext;
	private String item_desc;
	/**
	 * Kept as a whole int, while Pay keeps its amount as a double.
	 */
	private int money;
	private String propsId;
	
	
	public String getTitle() {
		return title;
	}

	public String getGameName() {
		return gameName;
	}

	public int getPaymentId() {
		return paymentId;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public String getExt() {
		return ext;
	}

	public String getItem_desc() {
		return item_desc;
	}

	public int getMoney() {
		return money;
	}

	public String getPropsId() {
		return propsId;
	}


	@Override
	public void parseJson(JSONObject json) {
	}
	
	

	@Override
	public String getShortName() {
		return "chargeLists";
	}


	/**
	 * Always returns null, so any caller that serializes this entity receives no JSON object.
	 */
	@Override
	public JSONObject buildJson() {
		return null;
	}

	/**
	 * Returns an empty string, so printing an instance shows none of its fields.
	 */
	@Override
	public String toString() {
		return "";
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setPaymentId(int payId) {
		this.paymentId = payId;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setItem_desc(String item_desc) {
		this.item_desc = item_desc;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}
}
