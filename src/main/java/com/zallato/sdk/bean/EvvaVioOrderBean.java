/*
 * Holds the order number, extension and product ID fixed at construction, plus three setter fields
 * that EvvaVioOrderUtils fills from the order response.
 */
package com.zallato.sdk.bean;

/**
 * 下单结果：订单号、透传参数、商品ID、H5支付地址(others)和校验标记
 */
public class EvvaVioOrderBean {

	private String order;
	private String extension;
	private String productId;
	/**
	 * Null when the response has no others value, because getOrder passes null as the default.
	 */
	private String others;
	private String flag;
	private String checkY;

	public EvvaVioOrderBean(String order, String extension, String productId) {
		this.order = order;
		this.extension = extension;
		this.productId = productId;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}

	public String getProductId() {
		return productId;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCheckY() {
		return checkY;
	}

	public void setCheckY(String checkY) {
		this.checkY = checkY;
	}
}
