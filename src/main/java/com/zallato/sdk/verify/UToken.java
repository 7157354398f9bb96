/*
 * Holds the outcome of one login check: a success flag, a numeric user ID, the platform's user ID
 * and name, a token and two free-text fields, all set through setters and read through getters.
 */
package com.zallato.sdk.verify;

/**
 * 登录验证结果
 */
public class UToken {
	/**
	 * Until the setters are called, suc is false, userID is 0 and the strings are null.
	 */
	private boolean suc;
	private int userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token;
	private String extension;
	private String others;

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public void setSdkUsername(String sdkUsername) {
		this.sdkUsername = sdkUsername;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	/**
	 * 平台标记的用户ID
	 */
	public String getSuid() {
		// Returns the same field as getSdkUserID under a second name.
		return sdkUserID;
	}
}
