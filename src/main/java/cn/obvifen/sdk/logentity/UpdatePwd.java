/*
 * Carries a password change request. The constructor stores the account, old password and new
 * password, and buildJson writes them under keys "a", "b" and "c" for the "UpdatePwd" entry. The
 * fields are private with no setters and parseJson is empty, so these values can only be set at
 * construction.
 */
package cn.obvifen.sdk.logentity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwd implements JsonParseInterface {
	public static final String _Update_Pwd_Jason_Name = "UpdatePwd";
	public final String _userAccount = "a";
	public final String _oldPassword = "b";
	public final String _newPassword = "c";
	
	private String userAccount = "";
	private String oldPassword = "";
	private String newPassword = "";
	
	public UpdatePwd(String userAccount, String oldPassword, String newPassword){
		this.userAccount = userAccount;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public String getShortName() {
		return _Update_Pwd_Jason_Name;
	}

	@Override
	public JSONObject buildJson() {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(_userAccount, userAccount);
			obj.put(_oldPassword, oldPassword);
			obj.put(_newPassword, newPassword);

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException makes the method return null rather than a partial object.
			obj = null;
		}
		return obj;
	}

	@Override
	public void parseJson(JSONObject tempJson) {
			
	}

}
