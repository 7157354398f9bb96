/*
 * Validates login and registration input: each check returns the shared IS_OK marker on success or
 * a localized error message looked up by resource name, so callers compare the result against
 * IS_OK. Null and empty input are tested first, giving an empty-field message distinct from the
 * format message.
 */
package cn.obvifen.sdk.login.utils;

import android.content.Context;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Checker {

	public static String IS_OK="OK";
	
	//检查UserName
	public static String checkUsername(String name,Context context) {
		if(name==null||name.equals("")){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_username_empty_error"));
		}
		//[a-zA-Z0-9]  匹配所有数字和字母  {6,20}最少6位最多20位
		String regex = "[a-zA-Z0-9]{6,20}";
		// matches needs the whole string to fit, so only 6 to 20 ASCII letters or digits pass:
		// "abc12" fails for length, "abc_123" for the underscore.
		if(!name.matches(regex)){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_username_cons_error"));
		}
		return IS_OK;
	}
	
	//检查password
	public static String checkPassword(String password,Context context){
		if(password==null||password.equals("")){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_password_empty_error"));
		}
		//[a-zA-Z0-9]  匹配所有数字和字母  {6,32}最少6位最多32位
		String regex = "[a-zA-Z0-9]{6,32}";
		if(!password.matches(regex)){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_password_cons_error"));
		}
		return IS_OK;
	}
	
	//检查验证码
	public static String checkVerifyCode(String number,Context context){
		if(number==null||number.equals("")){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_input_vcode_null"));
		}
		return IS_OK;
	}
	
	//检查电话号是否合法
	public static String checkPhoneNumber(String phone,Context context){
		if(phone==null||phone.equals("")){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_input_phone_null"));
		}
		// Any number of digits passes since empty input was already rejected; length is not
		// checked.
		if(!phone.matches("[0-9]*")){
			return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_input_phone_error"));
		}
		return IS_OK;
	}
	
	//检查邮箱
	public static String CheckEmail(String email,Context context){
        if(email==null||email.equals("")){
        	return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_input_email_null"));
		}
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(strPattern);
        Matcher matcher = pattern.matcher(email);
        if(!matcher.matches()){
        	return ResourceUtil.getStringFromRes(context, ResUtil.getStringId(context, "obvifen_input_email_error"));//邮箱输入有误
        }
        return IS_OK;
	}
}
