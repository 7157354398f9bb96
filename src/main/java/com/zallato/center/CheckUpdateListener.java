/*
 * Handles the response of the update check. It reads the force flag, the logo flag, the download
 * URL and the scrolling-text array from the "data" object. It stores the logo flag and the
 * scrolling text in shared static fields, and it opens an update dialog when the update is forced.
 */
package com.zallato.center;

import android.widget.Toast;

import com.zallato.center.dialog.UpdateDialog;
import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;

import org.json.JSONObject;

class CheckUpdateListener extends HttpListener {

    CheckUpdateListener(ZallaToSDK sdk) {
        this.sdk = sdk;
    }

    final ZallaToSDK sdk;

    @Override
    public void onFailure(String code, String errorMsg) {
        super.onFailure(code, errorMsg);
        // Only a failure sets Consts.checkup to true; the success path never changes it.
        Consts.checkup = true;
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》checkUpdate onFailure errorMsg："+errorMsg);
        Toast.makeText(ZallaToSDK.mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject json, String msg) {
        super.onSuccess(json, msg);
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》checkUpdate onSuccess json："+json.toString());
        try {
            JSONObject jsonObject = json.getJSONObject("data");
            int isForce = jsonObject.getInt("isForce");// 是否强制更新
            // mobileLogoShow is stored before downloadUrl is read, so it is kept even when that
            // later lookup throws.
            ZallaToSDK.mobileLogoShow = jsonObject.getInt("mobileLogoShow"); // 是否显示logo
            String downloadUrl = jsonObject.getString("downloadUrl");// 更新路径
            // 跑马灯内容
            if(jsonObject.opt("scrollDescs") == null || jsonObject.opt("scrollDescs").toString().equals("") ){
            }else {
                ZallaToLogger.getInstance().setTesting(4086, 2, "jsonObject.get(scrollDescs) "+jsonObject.length());
                if(jsonObject.optJSONArray("scrollDescs") == null || jsonObject.optJSONArray("scrollDescs").length()==0){
                }else{
                    Consts.paomadengtext =  jsonObject.getJSONArray("scrollDescs");
                }
            }
            // The dialog opens only for isForce == 1. A missing isForce, mobileLogoShow or
            // downloadUrl throws a JSONException, which is caught below, so no dialog is shown.
            if (isForce == 1) {
                new UpdateDialog(ZallaToSDK.mContext, downloadUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
