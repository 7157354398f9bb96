/*
 * Mutable set of purchase fields passed to EvvaVioPay.pay. EvvaVioOrderUtils.getOrder reads
 * productId, productName, price, roleId, serverId, orderID, extension and type from it when
 * requesting an order. Getters and setters do no checks, so unset strings stay null and unset ints
 * stay 0.
 */
package com.zallato.sdk;
/**
 * 支付参数
 */
public class YHPayParams {
	private int buyNum;
	private int coinNum;
	/**
	 * Passed through in the order request; the extension from the response is stored separately in
	 * EvvaVioOrderBean.
	 */
	private String extension;
	/**
	 * Sent to the order server as orderID; the order number from the response is kept in
	 * EvvaVioOrderBean, not written back here.
	 */
	private String orderID;
	private String payNotifyUrl;
	/**
	 * Sent as a decimal string and appended to userID in the signed value, so userID 123 with
	 * price 600 signs "123600".
	 */
	private int price;
	private String productDesc;
	private String productId;
	private String productName;
	private int ratio;
	private String remark;
	private String roleId;
	/**
	 * An int here, unlike the String roleLevel of UserExtraData.
	 */
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String type;
	private String vip;

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
