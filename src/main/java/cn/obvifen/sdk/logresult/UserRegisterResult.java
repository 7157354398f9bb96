/*
 * Parses a user registration reply into base result fields, the registration response object and a
 * session, from one JSON object.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.Result;
import cn.obvifen.sdk.entity.Session;

import org.json.JSONObject;

public class UserRegisterResult extends Result{
	public Session session = new Session();
	public UserRegRespResult UserRegResp = new UserRegRespResult();
	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			super.parseJson(jason);
			UserRegResp.parseJson(jason);
			session.parseJson(jason);;
		}
	}
	
}
