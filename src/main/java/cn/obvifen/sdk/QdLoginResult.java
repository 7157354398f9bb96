/*
 * Holds the uid, user name, ticket and time that a login hands to the game; the constructor sets
 * all four and nothing changes them afterwards.
 */
package cn.obvifen.sdk;

/**
 * 登录成功后交给游戏的账号信息
 */
public class QdLoginResult {
	private String uid;
	private String userName;
	private String ticket;
	private String time;

	public QdLoginResult(String uid, String userName, String ticket, String time) {
		this.uid = uid;
		this.userName = userName;
		this.ticket = ticket;
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getTicket() {
		return ticket;
	}

	public String getTime() {
		return time;
	}
}
