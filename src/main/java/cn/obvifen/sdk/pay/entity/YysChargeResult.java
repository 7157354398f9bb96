/*
 * Reads a charge reply: the base Result fields come from the top-level object, while orderId and
 * cuccWooUid come from its nested ChargeResp object.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.Result;

import org.json.JSONObject;

public class YysChargeResult extends Result {

    private final String _orderId = "a";
    private final String _cuccWooUid = "m";

    public String orderId = "";
    public String cuccWooUid = "";

    @Override
    public void parseJson(JSONObject jo) {
        if (jo != null) {

            super.parseJson(jo);

            // Without ChargeResp both fields keep their previous values.
            JSONObject chargeResp = jo.optJSONObject("ChargeResp");
            if (chargeResp != null) {
                orderId = chargeResp.optString(_orderId, "");
                cuccWooUid = chargeResp.optString(_cuccWooUid, "");
            }
        }
    }

}
