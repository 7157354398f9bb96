/*
 * Creates a response object by reflection and lets it fill itself from the JSON text.
 */
package cn.obvifen.sdk.common.utils;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 按类型解析返回的JSON，各类自己取出以短名命名的子对象
	 */
	public static JsonParseInterface parseJSonObject(Class<?> clz, String json) {
		if (json == null) {
			return null;
		}
		try {
			// clz needs a public no-argument constructor and must implement JsonParseInterface; if
			// it does not, or the JSON is malformed, the exception is logged and null is returned.
			JsonParseInterface obj = (JsonParseInterface) clz.newInstance();
			obj.parseJson(new JSONObject(json));
			return obj;
		} catch (Exception e) {
			Logger.print_red("JsonUtil", String.valueOf(e));
			return null;
		}
	}

	public static JsonParseInterface parseJSonObjectNotShortName(Class<?> clz, String json) {
		// Gives the same result as parseJSonObject.
		return parseJSonObject(clz, json);
	}
}
