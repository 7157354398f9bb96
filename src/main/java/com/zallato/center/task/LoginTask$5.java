package com.zallato.center.task;

import com.zallato.center.ZallaToSDK;
import com.zallato.center.bean.ZallaToAdPopBean;
import com.zallato.center.dialog.ADPopwindowDialog;
import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask$5 extends HttpListener {
    final LoginTask task;

    LoginTask$5(LoginTask task) {
        super();
        this.task = task;
    }

    public void onSuccess(JSONObject data, String msg) {
        super.onSuccess(data, msg);
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》getADV()_onSuccess json ：" + data.toString());
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》getADV()_onSuccess msg ：" + msg);
        try {
            JSONObject obj = data.getJSONObject("data");
            int id = obj.getInt("id");
            int advStatus = obj.getInt("advStatus");
            String adLitImage = obj.getString("adLitImage");
            String advImage = obj.getString("advImage");
            String advUrl = obj.getString("advUrl");
            String adTitle = obj.getString("adTitle");
            String adSubTitle = obj.getString("adSubTitle");
            if (advStatus == 1) {
                ZallaToLogger.getInstance().setTesting(4086, 2, "-------------开启悬浮窗--------------");
                ZallaToAdPopBean bean = new ZallaToAdPopBean();
                bean.setId(id+"");
                bean.setAdvStatus(advStatus+"");
                bean.setAdLitImage(adLitImage);
                bean.setAdvImage(advImage);
                bean.setAdvUrl(advUrl);
                bean.setAdTitle(adTitle);
                bean.setAdSubTitle(adSubTitle);
                ADPopwindowDialog mADPopwindow = new ADPopwindowDialog(ZallaToSDK.getContext(),bean);
                // 控制隐藏或显示广告弹窗
                if (ADPopwindowDialog.canShow(this.task.mContext)) {
                    mADPopwindow.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》广告悬浮窗异常信息 ： " + e.getMessage());
        }
    }
}
