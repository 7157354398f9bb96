/*
 * Caches the floating-menu configuration response, binds the floating-view service, and passes one
 * red-dot flag per menu entry to that service. The raw JSON is stored under the "configuration"
 * cache key. It is then read back from the cache before parsing, so the red-dot list is built from
 * what was just cached.
 */
package com.zallato.center;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallato.center.http.HttpListener;
import com.zallato.center.service.FloatViewService;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.center.utils.ZallaToLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class FloatMenuListener extends HttpListener {

    @Override
    public void onSuccess(JSONObject json, String msg) {
        super.onSuccess(json, msg);
        ZallaToLogger.getInstance().setTesting(4086,2,"----getFloatMenu()_onSuccess json ："+json.toString());
        ZallaToLogger.getInstance().setTesting(4086,2,"----》getFloatMenu()_onSuccess msg ："+msg);
        if (json != null) {
            AppCacheUtils.get(ZallaToSDK.mContext).put("configuration", json.toString());
        }
        try {
            Intent floatMsgIntent = new Intent(ZallaToSDK.mContext, FloatViewService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The binding completes
            // asynchronously through ZallaToSDK.mServiceConnection, so mFloatViewService below may
            // still be null on the first response, and the red dots are then skipped.
            ZallaToSDK.mContext.bindService(floatMsgIntent, ZallaToSDK.mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》openGame()发生异常 ："+e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086,2,"----getFloatMenu()发生异常 ："+e.getMessage());
        }
        // ture 有小红点 false 没有小红点
        if (ZallaToSDK.mFloatViewService != null) {
            List<Boolean> list = new ArrayList<>();
            String mZallaToData = AppCacheUtils.get(ZallaToSDK.mContext).getString("configuration");
            if (!TextUtils.isEmpty(mZallaToData)) {
                ZallaToLogger.getInstance().setTesting(4086,2,""+mZallaToData);
                try {
                    JSONObject config = new JSONObject(mZallaToData);
                    JSONObject data = config.getJSONObject("data");
                    JSONObject menu = data.getJSONObject("menu");
                    // Each key of "menu" must hold a JSON object. An isRed value of 1 gives true,
                    // and any other or missing value gives false. The list order is the order in
                    // which menu.keys() yields the keys.
                    for (Iterator iterator = menu.keys(); iterator.hasNext();) {
                        String jsonKey = iterator.next().toString();
                        String jsonValue = menu.optString(jsonKey);
                        JSONObject item = new JSONObject(jsonValue);
                        ZallaToLogger.getInstance().setTesting(4086,2,"isRed = " + (1 == item.optInt("isRed")? true : false));
                        list.add( 1 == item.optInt("isRed")? true : false);
                    }
                } catch (JSONException e) {
                    ZallaToLogger.getInstance().setTesting(4086,2,"JSONException" + e.getMessage());
                    e.printStackTrace();
                }
            }
            ZallaToSDK.mFloatViewService.showRedpoints(list);
        }
    }
}
