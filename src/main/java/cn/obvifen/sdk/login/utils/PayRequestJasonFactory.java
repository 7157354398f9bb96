/*
 * Builds the JSON bodies for payment requests. Each builder starts a fresh JSONObject and adds the
 * device base and run data under their short names and the last session under "Session". It then
 * adds each optional payment part under its own short name when that part is non-null. One shared
 * instance, made by getInstance from the first Context it receives, creates the device objects
 * once and reuses them for every body.
 */
package cn.obvifen.sdk.login.utils;

import android.content.Context;

import cn.obvifen.sdk.entity.DevBase;
import cn.obvifen.sdk.entity.DevExt;
import cn.obvifen.sdk.entity.DevRun;
import cn.obvifen.sdk.entity.Session;
import cn.obvifen.sdk.pay.entity.Charge;
import cn.obvifen.sdk.pay.entity.ChargeStyle;
import cn.obvifen.sdk.pay.entity.Pay;
import cn.obvifen.sdk.pay.entity.TelecomPay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestJasonFactory {

	/**
	 * Shared instance; once it is set, the context passed to later getInstance calls is ignored.
	 */
	private static PayRequestJasonFactory rqJsonFactory = null;
	
	
	private Context cxt;
	private DevBase devBase;
	private DevRun devRun;
	private DevExt devExt;
	
	
	/**
	 * Private so that instances come only from getInstance, which keeps the device objects created
	 * once per process.
	 */
	private PayRequestJasonFactory(Context cxt) {
		this.cxt = cxt;
		devBase = new DevBase(this.cxt);
		devRun = new DevRun();
		devExt = new DevExt(this.cxt);
	}

	/**
	 * Synchronized so concurrent first calls cannot build two instances with different contexts.
	 */
	public synchronized static PayRequestJasonFactory getInstance(Context context) {
		if (rqJsonFactory == null) {
			rqJsonFactory = new PayRequestJasonFactory(context);
		}
		return rqJsonFactory;
	}
	
	
	/**
	 * 创建充值卡充值请求JSON
	 * @return JSONObject
	 */
	public JSONObject getChargeCardRequestJSON(Pay pay, Charge charge){
		// If a put throws JSONException, the object is returned holding only the keys added before
		// it, not null.
		JSONObject rootJson=null;
		try {
			rootJson=new JSONObject();
			rootJson.put(this.devBase.getShortName(), this.devBase.buildJson());
			rootJson.put(this.devRun.getShortName(), this.devRun.buildJson());
			rootJson.put("Session", Session.getLastSessionAsJason());
			// A null part is simply not put, so the body lacks that key rather than carrying a
			// JSON null.
			if(pay != null){
				rootJson.put(pay.getShortName(), pay.buildJson());
			}
			if(charge != null){
				rootJson.put(charge.getShortName(), charge.buildJson());
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}
	
	
	/**
	 * 构建获取充值信息请求JSON
	 */
	public JSONObject getChargeRequestJSON(Pay pay) {
		// Body with the three fixed parts plus, if given, the Pay part under its short name.
		JSONObject rootJson=null;
		try {
			rootJson=new JSONObject();
			rootJson.put(this.devBase.getShortName(), this.devBase.buildJson());
			rootJson.put(this.devRun.getShortName(), this.devRun.buildJson());
			rootJson.put("Session", Session.getLastSessionAsJason());
			if(pay != null){
				rootJson.put(pay.getShortName(), pay.buildJson());
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}

	
	

	
	/**
	 * 构建获取支付方式列表请求JSON
	 */
	public JSONObject getPaylistRequestJSON(ChargeStyle chargeStyle) {
		// Same layout as the other builders, with ChargeStyle as the only optional part.
		JSONObject rootJson=null;
		try {
			rootJson=new JSONObject();
			rootJson.put(this.devBase.getShortName(), this.devBase.buildJson());
			rootJson.put(this.devRun.getShortName(), this.devRun.buildJson());
			rootJson.put("Session", Session.getLastSessionAsJason());
			if(chargeStyle != null){
				rootJson.put(chargeStyle.getShortName(), chargeStyle.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}

	
	
	/**
	 * 创建微信充值请求JSON
	 * @return JSONObject
	 */
	public JSONObject getWeixinChargeRequestJSON(Pay pay){
		// Produces the same keys as getChargeRequestJSON for the same Pay.
		JSONObject rootJson=null;
		try {
			rootJson=new JSONObject();
			rootJson.put(this.devBase.getShortName(), this.devBase.buildJson());
			rootJson.put(this.devRun.getShortName(), this.devRun.buildJson());
			rootJson.put("Session", Session.getLastSessionAsJason());
			if(pay != null){
				rootJson.put(pay.getShortName(), pay.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}
	
	

	
	/**
	 * 创建运营商充值请求JSON
	 * @return JSONObject
	 */
	public JSONObject getYysChargeRequestJSON(Pay pay, TelecomPay telecomPay){
		JSONObject rootJson=null;
		try {
			rootJson=new JSONObject();
			rootJson.put(this.devBase.getShortName(), this.devBase.buildJson());
			rootJson.put(this.devRun.getShortName(), this.devRun.buildJson());
			rootJson.put("Session", Session.getLastSessionAsJason());
			if(pay != null){
				rootJson.put(pay.getShortName(), pay.buildJson());
			}
			// Both pay and telecomPay are optional; with both null the body holds only the three
			// fixed keys.
			if(telecomPay != null){
				rootJson.put(telecomPay.getShortName(), telecomPay.buildJson());
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootJson;
	}
}
