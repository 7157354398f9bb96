/*
 * Runs a payment request off the main thread and reports the outcome. doInBackground unpacks
 * twelve positional strings and passes them to reqChargeSelectTT. That method rejects some account
 * and key combinations locally; otherwise it sends the values as query parameters by HTTP GET,
 * retrying once after five seconds when the reply is null. onPostExecute reads "code" and
 * "rolePKID" from the JSON reply on the main thread. When the code is 1 and the role matches the
 * one stored in OrderAgainUtils, it overwrites the twelve stored order fields with placeholder
 * values.
 */
package com.zallato.sdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zallato.sdk.TencentYSDK;
import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.utils.OrderAgainUtils;
import com.zallato.sdk.utils.EvvaVioHttpUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecondRequestTask extends AsyncTask<String,Void,String>
{

    @Override
    protected void onPreExecute()
    {
        YHLogger.getInstance().setTesting(4086,4,"SecondRequestTask onPreExecute");
    }

    @Override
    protected String doInBackground(String... strings)
    {
        // The order of the twelve arguments is fixed: index 0 is opType through index 11 rolePKID,
        // and fewer than twelve strings throws ArrayIndexOutOfBoundsException on the background
        // thread.
        String opType = strings[0];
        String orderID = strings[1];
        String channelID = strings[2];
        String userID = strings[3];
        String accountType = strings[4];
        String openID = strings[5];
        String openKey = strings[6];
        String pay_token = strings[7];
        String pf = strings[8];
        String pfkey = strings[9];
        String zoneid = strings[10];
        String rolePKID = strings[11];

        return reqChargeSelectTT(opType, orderID, channelID, userID, accountType, openID, openKey, pay_token, pf, pfkey, zoneid, rolePKID);
    }

    private String reqChargeSelectTT(String opType, String orderID, String channelID, String userID, String accountType, String openID, String openKey, String pay_token, String pf, String pfkey, String zoneid, String rolePKID) {
        // Each branch below overwrites this value, either with the server reply or with the fixed
        // code -1 JSON.
        String result = "";
        // A null or blank zoneid returns null without any request, so getCode cannot read a code
        // and onPostExecute takes the failure branch.
        if (zoneid != null && !TextUtils.isEmpty(zoneid)) {
            try {
                Map<String, String> params = new HashMap<>();

                params.put("opType", opType);
                params.put("orderID", orderID);
                params.put("channelID", channelID);
                params.put("userID", userID);
                params.put("accountType", accountType);
                params.put("openID", openID);
                params.put("pay_token", pay_token);
                params.put("openKey", openKey);
                params.put("pf", pf);
                params.put("pfkey", pfkey);
                params.put("zoneid", zoneid);
                params.put("rolePKID", rolePKID);

                String payURL = "";
                // accountType must parse as an integer; a NumberFormatException lands in the catch
                // below and yields the same code -1 reply.
                if (201314 == Integer.valueOf(accountType)){
                    YHLogger.getInstance().setTesting(4086,1,"登录过期，请重新登录或者退出游戏重新登录");
                    // Code -1 never equals 1, so onPostExecute reports failure and leaves the
                    // stored order data untouched.
                    result = "{\"code\":-1,\"rolePKID\":\"42234\"}";
                    return result;
                }

                // A QQ openKey longer than the reference key is treated as an expired login.
                if (0 == Integer.valueOf(accountType)){
                    YHLogger.getInstance().setTesting(4086,1,"QQ");
                    YHLogger.getInstance().setTesting(4086,1,"openKey.toString().length()" + openKey.toString().length());
                    YHLogger.getInstance().setTesting(4086,1,"33316D0862FC98F9D3C93671227E95ff.length()" + "33316D0862FC98F9D3C93671227E95ff".length());
                    // Only lengths are compared; the reference string has 32 characters, so a
                    // 40-character key is rejected while a 32-character key continues.
                    if (openKey.toString().length() >  "33316D0862FC98F9D3C93671227E95ff".length()){
                        YHLogger.getInstance().setTesting(4086,1,"登录过期，请重新登录或者退出游戏重新登录");
                        result = "{\"code\":-1,\"rolePKID\":\"42234\"}";
                        return result;
                    }
                }

                // A WeChat openKey shorter than the reference key is treated as an expired login.
                if (1 == Integer.valueOf(accountType)){
                    YHLogger.getInstance().setTesting(4086,1,"微信");
                    // Only the length of this reference string is used; its content is never sent
                    // or compared.
                    String openKey33 = "8_n3Lu8XCqoZcWDh3QMxDTJTk2taTbT9FsORSANzgYecMt3b2As3sxf_uc07bodLmWLcA6bgsImybsZg3IkzSClnunV5-3W3F268X7HBbEhTg";
                    YHLogger.getInstance().setTesting(4086,1,"openKey.toString().length()" + openKey.toString().length());
                    YHLogger.getInstance().setTesting(4086,1,"key" + "length()" + openKey33.length());

                    if (openKey.toString().length() < openKey33.length()){
                        YHLogger.getInstance().setTesting(4086,1,"登录过期，请重新登录或者退出游戏重新登录");
                        result = "{\"code\":-1,\"rolePKID\":\"42234\"}";
                        return result;
                    }
                }

                // payURL is set only when opType is 1; any other opType leaves it as the empty
                // string handed to httpGet.
                if (1 == Integer.valueOf(opType)) {
                    payURL = TencentYSDK.get_payURLPay();
                }
                result = EvvaVioHttpUtils.httpGet(payURL,params);
                YHLogger.getInstance().setTesting(4086,1,"The pay req to acmeserver authResult:" + result);
                // Only a null reply triggers the single retry; an error body, or a second null, is
                // returned as is.
                if (null == result){
                    YHLogger.getInstance().w("The pay req to acmeserver first request authResult is NULL!");
                    // The sleep blocks only the background thread, and an InterruptedException
                    // falls into the catch below.
                    Thread.sleep(5000);
                    result = EvvaVioHttpUtils.httpGet(payURL,params);
                }
                YHLogger.getInstance().setTesting(4086,1,"The pay req to zenithserver response : " + result);
            } catch (Exception e) {
                YHLogger.getInstance().e("pay error(): " + e.getMessage());
                CrashReport.postCatchedException(e);
                // Every exception in the try block, including parse failures of accountType or
                // opType, ends in this same failure reply.
                result = "{\"code\":-1,\"rolePKID\":\"42234\"}";
            }
        } else {
            YHLogger.getInstance().setTesting(4086,4,"The pay url serverID is null");
            return null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(final String result)
    {
        YHLogger.getInstance().setTesting(4086,1,"onPostExecute result : " + result);
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // getCode returns 0 and getRoleId returns "null" when the reply cannot be parsed,
                // so only an explicit code of 1 counts as success.
                int Code = getCode(result);
                String RoleId = getRoleId(result);
                if (1 == Code)
                {
                    // The stored data is cleared only when the reply's rolePKID equals the saved
                    // one; a success for another role leaves the stored record in place.
                    if (RoleId.equals(OrderAgainUtils.getInstance().getrolePKID()))
                    {
                        YHLogger.getInstance().setTesting(4086,1,"清理数据");
                        OrderAgainUtils.getInstance().saveaccountType("null");
                        OrderAgainUtils.getInstance().savechannelID("null");
                        OrderAgainUtils.getInstance().saveopenID("null");
                        // opType and zoneid are reset to "1" rather than to "null", unlike the
                        // other ten fields.
                        OrderAgainUtils.getInstance().saveopType("1");
                        OrderAgainUtils.getInstance().saveorderID("null");
                        OrderAgainUtils.getInstance().savepf("null");
                        OrderAgainUtils.getInstance().savepfkey("null");
                        OrderAgainUtils.getInstance().saverolePKID("null");
                        OrderAgainUtils.getInstance().saveuserID("null");
                        OrderAgainUtils.getInstance().savezoneid("1");
                        OrderAgainUtils.getInstance().savepay_token("null");
                        OrderAgainUtils.getInstance().saveopenKey("null");
                    }
                    YHLogger.getInstance().i("支付成功,到账可能稍有延迟");
                    YHLogger.getInstance().setTesting(4086,1,"支付成功,到账可能稍有延迟");
                }else {
                    YHLogger.getInstance().i("支付失败,如有疑问请联系客服");
                    YHLogger.getInstance().setTesting(4086,1,"支付失败,如有疑问请联系客服");
                }
            }
        });
    }
    /**
     * Returns the integer "code" field, or 0 when the string is not JSON or lacks that field.
     */
    public int getCode(String str) {
        int Code = 0;
        try {
            JSONObject HttpRequest = new JSONObject(str);
            Code = HttpRequest.getInt("code");
            YHLogger.getInstance().setTesting(4086,1,"HttpRequestTask code : " + Code);
        } catch (Exception e){
            YHLogger.getInstance().setTesting(4086,1," str ： " + e.getMessage());
        }
        return Code;
    }

    /**
     * Falls back to the string "null", which is also the placeholder saved for rolePKID by the
     * clearing step in onPostExecute.
     */
    public String getRoleId(String str) {
        String RoleId = "null";
        try {
            JSONObject HttpRequest = new JSONObject(str);
            RoleId = HttpRequest.getString("rolePKID");
            YHLogger.getInstance().setTesting(4086,1,"HttpRequestTask RoleId : " + RoleId);
        } catch (Exception e){
            YHLogger.getInstance().setTesting(4086,1," str ： " + e.getMessage());
        }
        return RoleId;
    }
}
