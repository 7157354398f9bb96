/*
 * Builds a signed order request from YHSDK's app, channel and user IDs plus the purchase fields.
 * It sends the request with EvvaVioHttpUtils.httpGet and turns the data of a state 1 response into
 * an EvvaVioOrderBean. Every other outcome yields null.
 */
package com.zallato.sdk.utils;

import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.bean.EvvaVioOrderBean;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 向支付服务器下单，返回订单信息；失败时返回null
 */
public class EvvaVioOrderUtils {

	public static EvvaVioOrderBean getOrder(YHPayParams params) {
		// Uses the default order endpoint; its path string also goes into the signature.
		return getOrder(params, "https://pay.acme.example/pay/getOrderNo.html", "pay/getOrderNo.html");
	}

	public static EvvaVioOrderBean getOrder(YHPayParams params, String url, String path) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appID", String.valueOf(YHSDK.getInstance().getAppID()));
		map.put("channelID", String.valueOf(YHSDK.getInstance().getCurrChannel()));
		map.put("userID", String.valueOf(YHSDK.getInstance().getUToken().getUserID()));
		map.put("productId", params.getProductId());
		map.put("productName", params.getProductName());
		map.put("price", String.valueOf(params.getPrice()));
		map.put("roleId", params.getRoleId());
		map.put("serverId", params.getServerId());
		map.put("orderID", params.getOrderID());
		map.put("extension", params.getExtension());
		map.put("type", params.getType());
		// The signed value joins userID and price, so 123 and 600 give "123600"; the path and the
		// app key are passed alongside it.
		map.put("sign", JavaEncryptAppUtils.encodingMD5(path, map.get("userID") + map.get("price"),
				YHSDK.getInstance().getAppKey()));
		String result = EvvaVioHttpUtils.httpGet(url, map);
		YHLogger.getInstance().setTesting(4086, 1, path + " result:" + result);
		try {
			// A null response from httpGet makes this constructor throw, and the catch turns that
			// into null.
			JSONObject json = new JSONObject(result);
			if (json.optInt("state") != 1) {
				return null;
			}
			JSONObject data = json.getJSONObject("data");
			// orderID is required, so a missing one throws and yields null. productId defaults to
			// "0", others to null, and flag and checkY to empty strings.
			EvvaVioOrderBean bean = new EvvaVioOrderBean(data.getString("orderID"), data.optString("extension"),
					data.optString("productId", "0"));
			bean.setOthers(data.optString("others", null));
			bean.setFlag(data.optString("flag"));
			bean.setCheckY(data.optString("checkY"));
			return bean;
		} catch (Exception e) {
			YHLogger.getInstance().e("getOrder error:" + e.getMessage());
			return null;
		}
	}
}
