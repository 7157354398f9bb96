/*
 * Describes the device in request bodies. buildJson reads game, channel, device and version
 * details from the ObvifenBaseInfo singleton and writes them under one-letter keys. parseJson does
 * nothing, because this object is only sent.
 */
package cn.obvifen.sdk.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备基本信息
 */
public class DevBase implements JsonParseInterface {

	/**
	 * 版本开关
	 */
	public static class DevEnv {
		/** 显示LOGO */
		public static int LOGO = 1;
		/** 显示LOGO标题栏 */
		public static int LOGO_BAR = 0;
		/** 横屏版本 */
		public static int ORI = 0;
		/** 支付方式开关 */
		public static int ALI_PAY = 1;
		public static int TENCENT_PAY = 0;
		public static int UNION_PAY = 0;
	}

	/**
	 * Needed for the IMEI, MAC address and SDK version lookups.
	 */
	private Context context;

	public DevBase(Context context) {
		this.context = context;
	}

	@Override
	public String getShortName() {
		return "DevBase";
	}

	@Override
	public JSONObject buildJson() {
		ObvifenBaseInfo info = ObvifenBaseInfo.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("a", info.getGameId());
			json.put("b", info.getChannelId());
			json.put("c", info.getIMEI(context));
			json.put("d", info.getLocalMacAddress(context));
			json.put("e", info.getDevType());
			json.put("f", info.getSystemVersion());
			json.put("g", info.getSdkVersion(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
	}
}
