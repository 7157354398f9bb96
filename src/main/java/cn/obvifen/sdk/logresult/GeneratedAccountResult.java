/*
 * Parses a generated-account reply into the base result fields, then the nested account object,
 * both from the same JSON.
 */
package cn.obvifen.sdk.logresult;

import cn.obvifen.sdk.entity.Result;

import org.json.JSONObject;

public class GeneratedAccountResult extends Result{
	public GeneratedAccountRespResult GenerateAccountResp = new GeneratedAccountRespResult();
	
	@Override
	public void parseJson(JSONObject jason) {
		if(jason != null){
			super.parseJson(jason);
			GenerateAccountResp.parseJson(jason);
		}
	}
}
