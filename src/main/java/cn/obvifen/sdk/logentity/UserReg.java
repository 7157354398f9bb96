/*
 * Describes a registration entry named "UserReg". The account, password and generated account come
 * from the constructor, and buildJson writes them under keys "a", "b" and "c". Unlike the other
 * entries, each key is written only when its value is non-empty.
 */
package cn.obvifen.sdk.logentity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReg implements JsonParseInterface {
	public static final String _User_Reg_Jason_Name =  "UserReg";
	private final String _userAccount = "a";
	private final String _password = "b";
	private final String _generatedUserAccount = "c";
	
	private String userAccount = "";	//用户账号
	private String password = "";	//用户密码
	private String generatedUserAccount = "";	//用户账号
	
	public UserReg(String userAccount, String password, String generatedUserAccount){
		this.userAccount = userAccount;
		this.password = password;
		this.generatedUserAccount = generatedUserAccount;
	}

	@Override
	public String getShortName() {
		return _User_Reg_Jason_Name;
	}

	@Override
	public JSONObject buildJson() {
		
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			// Null and empty strings are both skipped. For example, new UserReg("", "pw", "")
			// yields {"b":"pw"}, and all-empty input yields an empty object, not null.
			if(userAccount != null && !"".equals(userAccount)){
				obj.put(_userAccount, userAccount);
			}
			if(password != null && !"".equals(password)){
				obj.put(_password, password);
			}
			if(generatedUserAccount != null && !"".equals(generatedUserAccount)){
				obj.put(_generatedUserAccount, generatedUserAccount);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Null tells the caller that building failed.
			obj = null;
		}
		
		return obj;
	}

	@Override
	public void parseJson(JSONObject tempJson) {
	}

}
