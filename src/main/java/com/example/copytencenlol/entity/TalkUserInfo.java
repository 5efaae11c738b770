/*
 * Holds one reply as read from JSON, with plain setters that store each value unchanged. An unset
 * int field reads as 0 and an unset string as null, so callers must handle both before display.
 */
package com.example.copytencenlol.entity;

public class TalkUserInfo {
	/**
	 * The like count stays text, so any sorting or arithmetic needs a parse first, and a
	 * non-numeric value would fail there.
	 */
	private String iLikeNum; // 点赞人数
	private String talkTime; // 回复时间
	private String userLogo; // 用户头像
	private String userAddress; // 用户地区
	/**
	 * userId and newId are ints while every other field is a string, so a parser must convert
	 * these two before calling their setters.
	 */
	private int userId; // 用户id
	private String talkContent; // 回复内容
	private String userName; // 用户名
	private int newId; // 所属那一页

	public String getiLikeNum() {
		return iLikeNum;
	}

	public void setiLikeNum(String iLikeNum) {
		this.iLikeNum = iLikeNum;
	}

	public String getTalkTime() {
		return talkTime;
	}

	public void setTalkTime(String talkTime) {
		this.talkTime = talkTime;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTalkContent() {
		return talkContent;
	}

	public void setTalkContent(String talkContent) {
		this.talkContent = talkContent;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getNewId() {
		return newId;
	}

	public void setNewId(int newId) {
		this.newId = newId;
	}

}
