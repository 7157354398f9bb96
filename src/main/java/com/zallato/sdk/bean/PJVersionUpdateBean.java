/*
 * Carries a fixed notice about developer_config.properties; no setter changes it.
 */
package com.zallato.sdk.bean;

/**
 * 配置读取失败时的提示
 */
public class PJVersionUpdateBean {

	private String descript = "developer_config.properties 未配置或读取失败，请检查assets配置";

	public String getDescript() {
		return descript;
	}
}
