/*
 * Parses a user login reply into base result fields, the login response object and a session, all
 * from one JSON object.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.Result;
import cn.obvifen.sdk.entity.Session;

import org.json.JSONObject;

public class UserLoginResult extends Result{
	public Session session = new Session();
	public UserLoginRespResult UserLoginResp = new UserLoginRespResult();
	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			super.parseJson(jason);
			UserLoginResp.parseJson(jason);
			session.parseJson(jason);
		}
	}
	
}
