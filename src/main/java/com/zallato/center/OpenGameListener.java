/*
 * Success callback for the open-game request; it only logs the returned JSON and message.
 */
package com.zallato.center;

import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;

import org.json.JSONObject;

class OpenGameListener extends HttpListener {

    /**
     * The SDK instance is taken at construction, while onSuccess works only through logging calls.
     */
    OpenGameListener(ZallaToSDK sdk) {
        this.sdk = sdk;
    }

    final ZallaToSDK sdk;

    @Override
    public void onSuccess(JSONObject json, String msg) {
        super.onSuccess(json, msg);
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》openGame()_onSuccess json ："+json.toString());
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》openGame()_onSuccess msg ："+msg);
    }

}
