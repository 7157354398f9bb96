/*
 * Holds the details of one telecom-billed purchase and converts them to and from a JSONObject
 * keyed by the one-letter constants below. buildJson and parseJson use the same key for each
 * field, so an object built by one is read back by the other.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class TelecomPay implements JsonParseInterface {
    private final String _propsId = "a";
    private final String _propsName = "b";
    private final String _payCode = "c";
    private final String _supportQuota = "d";
    private final String _money = "e";
    private final String _transId = "f";

    public String propsId = "";
    public String propsName = "";
    public String payCode = "";
    /**
     * Integer.MIN_VALUE marks the quota as unset; parseJson falls back to it when the key is
     * absent.
     */
    public int supportQuota = Integer.MIN_VALUE;
    public double money = 0.0;
    public String transId = "";

    @Override
    public JSONObject buildJson() {
        // The result is null rather than partly filled when any put throws, for example for a NaN
        // or infinite money, so callers must check for null.
        JSONObject jo = null;
        try {
            jo = new JSONObject();

            jo.put(_propsId, propsId);
            jo.put(_propsName, propsName);
            jo.put(_payCode, payCode);
            jo.put(_supportQuota, supportQuota);
            jo.put(_money, money);
            jo.put(_transId, transId);
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }

        return jo;
    }

    @Override
    public void parseJson(JSONObject jo) {
        // A null argument leaves every field unchanged; a missing key resets that field to its
        // default.
        if (jo != null) {
            propsId = jo.optString(_propsId, "");
            propsName = jo.optString(_propsName, "");
            payCode = jo.optString(_payCode, "");
            supportQuota = jo.optInt(_supportQuota, Integer.MIN_VALUE);
            money = jo.optDouble(_money, 0.0);
            transId = jo.optString(_transId, "");
        }
    }

    @Override
    public String toString() {
        return "propsId=" + propsId + ",propsName=" + propsName + ",payCode=" + payCode + ",supportQuota="
                + supportQuota + ",money=" + money + ",transId=" + transId + "\n";
    }

    @Override
    public String getShortName() {
        return "TelecomPay";
    }

}
