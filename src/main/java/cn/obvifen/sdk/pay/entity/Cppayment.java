/*
 * Holds the parameters of an in-game purchase, such as title, game name, pass-through extra, item
 * description, total amount, props id and callback info, as plain getter and setter pairs. It has
 * no JSON handling of its own.
 */
package cn.obvifen.sdk.pay.entity;

public class Cppayment {
	private String titleStr;//标题
	private String gameName;
	private String ext;//透传参数
	private String item_desc;//商品描述
	/**
	 * Whole int only, so a fractional amount such as 9.5 cannot be held here.
	 */
	private int money;//总金额
	private String propsId;
	private String callBackInfo;
	
	
	
	public String getCallBackInfo() {
		return callBackInfo;
	}

	/**
	 * The parameter name is spelled differently, but the value is stored unchanged in
	 * callBackInfo.
	 */
	public void setCallBackInfo(String callbBackInfo) {
		this.callBackInfo = callbBackInfo;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getItem_desc() {
		return item_desc;
	}

	public void setItem_desc(String item_desc) {
		this.item_desc = item_desc;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}
	public String getPropsId() {
		return propsId;
	}

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}
	
}
