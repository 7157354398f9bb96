/*
 * On success, reads the "qq" value from the response's "data" object. It then shows a new
 * KeFuDialog built with an empty first text and that value, and keeps the dialog in
 * ZallaToSDK.keFuDialog.
 */
package com.zallato.center;

import com.zallato.center.dialog.KeFuDialog;
import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;

import org.json.JSONObject;

final class KeFuListener extends HttpListener {

    @Override
    public void onSuccess(JSONObject json, String msg) {
        super.onSuccess(json, msg);
        ZallaToLogger.getInstance().setTesting(4086,2,"----showKeFuDialog()_onSuccess json ："+json.toString());
        ZallaToLogger.getInstance().setTesting(4086,2,"----》showKeFuDialog()_onSuccess msg ："+msg);
        JSONObject body = json.optJSONObject("data");
        // optString gives an empty string when "qq" is absent.
        String qq = body.optString("qq");
        ZallaToSDK.keFuDialog = new KeFuDialog(ZallaToSDK.mContext, "", qq);
        ZallaToSDK.keFuDialog.show();
    }

}
