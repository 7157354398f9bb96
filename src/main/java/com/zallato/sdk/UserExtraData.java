/*
 * Plain mutable holder for role and server details. EvvaVioUser.submitExtraData passes it to the
 * configured IUser plugin. Getters and setters do no checks, so unset strings stay null and unset
 * ints stay 0.
 */
package com.zallato.sdk;
/**
 * 角色扩展数据(dataType 3=进入游戏)
 */
public class UserExtraData {
	private int dataType;
	private String gameName;
	private int moneyNum;
	private String others;
	private String roleGameName;
	private String roleID;
	/**
	 * Role level is a String here, while YHPayParams keeps roleLevel as an int.
	 */
	private String roleLevel;
	private String roleName;
	/**
	 * Server ID is an int here but a String serverId in YHPayParams.
	 */
	private int serverID;
	private String serverName;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getRoleGameName() {
		return roleGameName;
	}

	public void setRoleGameName(String roleGameName) {
		this.roleGameName = roleGameName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
