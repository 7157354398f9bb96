/*
 * Describes a gift entry for a game: its identity, name, image, game, validity window,
 * description, code, type and several status values. All fifteen fields are Strings held privately
 * behind matching getters and setters, with no parsing.
 */
package com.zallato.center.bean;

public class ZallaToGiftBean {

	private String giftId;
	private String giftName;
	private String giftImg;
	private String gameName;
	/**
	 * Start and end times are kept as raw strings. Nothing here parses or compares them, so any
	 * ordering check is left to callers.
	 */
	private String startTime;
	private String endTime;
	private String description;
	private String giftCode;
	private String giftType;
	/**
	 * isGet, isOpen and isLost are Strings, not booleans, so tests must compare text. An unset
	 * value is null, not false.
	 */
	private String isGet;
	private String getDesc;
	private String isOpen;
	/**
	 * Also a String, so callers that need a number must parse it themselves, and an unset value
	 * stays null.
	 */
	private String surOpenTotal;
	private String isLost;
	private String gameId;

	public String getDescription() {
		return description;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	/**
	 * Getter for the getDesc field, hence the doubled Get in its name.
	 */
	public String getGetDesc() {
		return getDesc;
	}

	public String getGiftCode() {
		return giftCode;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getGiftImg() {
		return giftImg;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGiftType() {
		return giftType;
	}

	public String getIsGet() {
		return isGet;
	}

	public String getIsLost() {
		return isLost;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getSurOpenTotal() {
		return surOpenTotal;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGetDesc(String getDesc) {
		this.getDesc = getDesc;
	}

	public void setGiftCode(String giftCode) {
		this.giftCode = giftCode;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setGiftImg(String giftImg) {
		this.giftImg = giftImg;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public void setIsGet(String isGet) {
		this.isGet = isGet;
	}

	public void setIsLost(String isLost) {
		this.isLost = isLost;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSurOpenTotal(String surOpenTotal) {
		this.surOpenTotal = surOpenTotal;
	}
}
