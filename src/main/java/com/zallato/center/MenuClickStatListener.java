/*
 * Success callback for a menu-click statistics request. It only logs the returned JSON and message
 * and changes no state; failures use the inherited HttpListener handling.
 */
package com.zallato.center;

import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;

import org.json.JSONObject;

final class MenuClickStatListener extends HttpListener {

    @Override
    public void onSuccess(JSONObject json, String msg) {
        super.onSuccess(json, msg);
        ZallaToLogger.getInstance().setTesting(4086,2,"----postTongJi()_onSuccess json ："+json.toString());
        ZallaToLogger.getInstance().setTesting(4086,2,"----》postTongJi()_onSuccess msg ："+msg);
    }

}
