/*
 * Turns a pay-order response into the next screen. Gson maps the whole JSON into
 * ZallaToGetOrderBean, and the ID status in its data part picks the route. Status 1 opens an H5
 * page at the bind URL for real-name verification first. Any other status opens the payment page
 * at the returned URL.
 */
package com.zallato.center;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zallato.center.bean.ZallaToGetOrderBean;
import com.zallato.center.bean.ZallaToGetOrderDataBean;
import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.sdk.ui.WebViewActivity;

import org.json.JSONObject;

final class PayOrderListener extends HttpListener {

    @Override
    public void onSuccess(JSONObject json, String msg) {
        super.onSuccess(json, msg);
        ZallaToLogger.getInstance().setTesting(4086,2,"----》doZallaToPay()_onSuccess json ："+json.toString());
        ZallaToLogger.getInstance().setTesting(4086,2,"----》doZallaToPay()_onSuccess msg ："+msg);
        if (json != null) {
            ZallaToGetOrderBean mZallaToGetOderBean;
            ZallaToGetOrderDataBean mZallaToGetOderDataBean = null;
            try {
                mZallaToGetOderBean = new ZallaToGetOrderBean();
                Gson gson = new Gson();
                mZallaToGetOderBean = gson.fromJson(json.toString(), ZallaToGetOrderBean.class);
                mZallaToGetOderDataBean = mZallaToGetOderBean.getData();
                // An exception anywhere in this block is caught and logged below, and in that case
                // no activity is started.
                int status = mZallaToGetOderDataBean.getIDStatus();

                ZallaToLogger.getInstance().setTesting(4086,2,"----》doZallaToPay()_mZallaToGetOderDataBean msg ："+mZallaToGetOderDataBean.getIDStatus());
                // Real-name path: H5WebViewActivity receives the bind URL, params "?", url_type 8
                // and a title. NEW_TASK is needed because the activity is started from
                // ZallaToSDK.mContext, which need not be an Activity context.
                if(status==1){ //去实名认证
                    ZallaToLogger.getInstance().setTesting(4086,2,"根据国家网络安全法，玩家支付前需进行实名验证！");
                    Toast.makeText(ZallaToSDK.mContext, "根据国家网络安全法，玩家支付前需进行实名验证！", Toast.LENGTH_LONG).show();
                    String url = mZallaToGetOderDataBean.getBindUrl();
                    ZallaToLogger.getInstance().setTesting(4086,2,"----》doZallaToPay()_bindUrl ："+url);
                    Intent mIntent = new Intent(ZallaToSDK.mContext, H5WebViewActivity.class);
                    mIntent.putExtra("url",url);
                    mIntent.putExtra("params","?");
                    mIntent.putExtra("url_type",8);
                    mIntent.putExtra("title", "实名验证");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ZallaToSDK.mContext.startActivity(mIntent);
                }else{
                    ZallaToLogger.getInstance().setTesting(4086,2,"如果已经进行实名验证，则转跳值支付页面！");
                    String payurl = mZallaToGetOderDataBean.getUrl();
                    ZallaToLogger.getInstance().setTesting(4086,2,"----》doZallaToPay()_payurl ："+payurl);
                    Intent mIntent = new Intent(ZallaToSDK.mContext, WebViewActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("urlMSDK", payurl);
                    mIntent.putExtra("type",10001);
                    ZallaToSDK.mContext.startActivity(mIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ZallaToLogger.getInstance().e("----》doZallaToPay()发生异常 ："+e.getMessage());
                ZallaToLogger.getInstance().setTesting(4086,2,"----》doZallaToPay()发生异常 ："+e.getMessage());
            }
        }
    }

}
