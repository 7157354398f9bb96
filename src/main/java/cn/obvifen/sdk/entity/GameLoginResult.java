/*
 * Game-login response: Result reads the result code, then the Session reads the same JSON root.
 */
package cn.obvifen.sdk.entity;

import org.json.JSONObject;

public class GameLoginResult extends Result {
	public Session session = new Session();

	@Override
	public void parseJson(JSONObject jason) {
		if (jason != null) {
			super.parseJson(jason);
			session.parseJson(jason);
		}
	}
}
