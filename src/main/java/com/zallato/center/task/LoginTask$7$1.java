package com.zallato.center.task;

import android.content.Intent;

import com.zallato.center.Consts;
import com.zallato.center.H5WebViewActivity;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.utils.ZallaToLogger;

import java.text.MessageFormat;

class LoginTask$7$1 extends Thread {
    final LoginTask$7 clickListener;

    LoginTask$7$1(LoginTask$7 clickListener) {
        super();
        this.clickListener = clickListener;
    }


    public void run() {
        super.run();
        try {
            Thread.sleep(500);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }

        ZallaToLogger.getInstance().setTesting(4086, 2, "----》没有实名并且需要实名！");
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》实名验证_url : https://uc.gamecenter.example/idcard/tobind.do");
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》实名验证_userid : "+ Consts.data.optString("userId"));
        ZallaToLogger.getInstance().setTesting(4086, 2, "----》实名验证_cid : "+ ZallaToSDK.getZallaToChannelId());
        String format = "?flag={0}&userId={1}&cid={2}&";
        String url = "https://uc.gamecenter.example/idcard/tobind.do";
        String params = MessageFormat.format(format, "dobind", Consts.data.optString("userId"), ZallaToSDK.getZallaToChannelId());
        Intent intent = new Intent(this.clickListener.task.mContext, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("url_type", 7);
        intent.putExtra("title", "实名验证");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.clickListener.task.mContext.startActivity(intent);
    }
}
