/*
 * Parses a verification code reply; only the base result fields are read.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.Result;

import org.json.JSONObject;

public class VerifyCodeResult extends Result{

	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			super.parseJson(jason);
		}
	}
	
}
