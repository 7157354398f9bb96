/*
 * Holds the server's reply to a charge request, read from JSON with single-letter keys. The keys
 * map to an order id and to payment strings for Alipay, Tenpay, WeChat, UnionPay, yeePayCardPaystr
 * and yeeFastPayStr. parseJson fills the fields, the getters return them, and buildJson returns
 * null.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeResp implements JsonParseInterface {
	private final String _orderId = "a"; //订单号
	private final String _alipayConfigStr = "b"; //支付宝支付签名信息
	private final String _tenpayToken = "c"; //财付通支付token
	private final String _tenpayReqStr = "d"; //财付通支付签名信息
	private final String _weixinPayInfo = "e"; //微信支付签名信息
	private final String _unionPayTn = "f";
	private final String _yeePayCardPaystr="g";
	
	private final String _yeeFastPayStr="h";

    private String orderId;
    private String alipayConfigStr;
    private String tenpayToken;
    private String tenpayReqStr;
    private String weixinPayInfo;
    private String unionPayTn;
    private String yeePayCardPaystr;
    
	private String yeeFastPayStr;
	
	
	@Override
	public void parseJson(JSONObject json) {
		if (json != null){
			try{
			    // A missing or null order id becomes an empty string, while every other missing
			    // key leaves its field null. Callers therefore check orderId for empty and the
			    // other fields for null.
			    orderId = json.isNull(_orderId) ? "" : json.getString(_orderId); 
				alipayConfigStr = json.isNull(_alipayConfigStr)? null : json.getString(_alipayConfigStr);
				tenpayToken = json.isNull(_tenpayToken)? null : json.getString(_tenpayToken);
				tenpayReqStr = json.isNull(_tenpayReqStr)? null : json.getString(_tenpayReqStr);
				weixinPayInfo = json.isNull(_weixinPayInfo)? null : json.getString(_weixinPayInfo);
				unionPayTn = json.isNull(_unionPayTn)? null : json.getString(_unionPayTn);
				yeePayCardPaystr=json.isNull(_yeePayCardPaystr)? null : json.getString(_yeePayCardPaystr);
				yeeFastPayStr=json.isNull(_yeeFastPayStr)? null : json.getString(_yeeFastPayStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}
	
public String getOrderId() {
		return orderId;
	}

	public String getAlipayConfigStr() {
		return alipayConfigStr;
	}

	public String getTenpayToken() {
		return tenpayToken;
	}

	public String getTenpayReqStr() {
		return tenpayReqStr;
	}
	public String getWeixinPayInfo() {
		return weixinPayInfo;
	}
	public String getUnionPayTn() {
		return unionPayTn;
	}
	public String getYeePayCardPaystr() {
		return yeePayCardPaystr;
	}
	
	
	
public String getYeeFastPayStr() {
	return yeeFastPayStr;
}

public String getShortName() {
		return "ChargeResp";
	}

}
