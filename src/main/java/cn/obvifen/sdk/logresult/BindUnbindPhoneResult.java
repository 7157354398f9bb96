/*
 * Parses a phone bind or unbind reply into the base result fields and a session.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.Result;
import cn.obvifen.sdk.entity.Session;

import org.json.JSONObject;

public class BindUnbindPhoneResult extends Result{
	public Session session = new Session();
	
	@Override
	public void parseJson(JSONObject jason) {
		// Null input is ignored, and the fields stay as constructed.
		if (jason != null) {
			super.parseJson(jason);
			session.parseJson(jason);
		}
	}
}
