/*
 * Records the outcome of a charge and turns it into a JSON object keyed by the single-letter
 * constants, with toString giving a readable form of every field. Values arrive only through the
 * setters, since parseJson reads nothing from its argument.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeResult implements JsonParseInterface {
	  public static final String _paymentId = "a";	  
	  public static final String _orderId = "b";
	  public static final String _statusCode = "c";
	  public static final String _resultCode = "d";
	  public static final String _desc = "e";
	  
    private int  paymentId;	  
    private String orderId;
    private String statusCode;
    private String resultCode;
    private String desc;
	
    @Override
	public void parseJson(JSONObject json) {
		
	}

	/**
	 * The int payment id is always written, as 0 when never set; a null string field drops its
	 * key, and any JSONException makes the whole result null instead of partial.
	 */
	@Override
	public  JSONObject buildJson()
    {
       JSONObject json = null;
        try
        {
            json = new JSONObject();
            json.put(_paymentId, this.paymentId);
            json.put(_orderId, this.orderId);
            json.put(_statusCode, this.statusCode);
            json.put(_resultCode, this.resultCode);
            json.put(_desc, this.desc);
        }
        catch (JSONException e)
        {
        	e.printStackTrace();
        	json = null;
        }
        return json;
    }

	@Override
	public String getShortName() {
		return "ChargeResult";
	}
	

	/**
	 * Nulls appear as the text null, so with only the payment id set to 1 this gives
	 * (paymentId=1,orderId=null,statusCode=null,resultCode=null,desc=null).
	 */
	public String toString() {
		return "(paymentId=" + this.paymentId + ",orderId=" + this.orderId + 
				",statusCode=" + this.statusCode + ",resultCode=" + this.resultCode +
				",desc=" + this.desc+ ")";
	}	

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
 
}
