/*
 * Parses a one-key game reply into base result fields, its response object and a session, each
 * handed the same JSON object.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.Result;
import cn.obvifen.sdk.entity.Session;

import org.json.JSONObject;

public class OneKeyGameResult extends Result{
	public Session session = new Session();
	public OneKeyGameRespResult OneKeyGameResp = new OneKeyGameRespResult();
	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			super.parseJson(jason);
			OneKeyGameResp.parseJson(jason);
			session.parseJson(jason);
		}
	}
	
}
