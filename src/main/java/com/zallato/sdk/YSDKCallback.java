/*
 * Receives YSDK login, wake-up, relation, pay and Bugly callbacks for one Activity and turns them
 * into the host SDK's reactions: toasts, dialogs, logouts, cached login data and result codes
 * passed to YHSDK.onResult. A successful login flag leads to letUserLogin, which reads the YSDK
 * login record, caches a JSON login message through AppCacheUtils and hands it to
 * ChooseLoginsShared. A successful payment stores re-order data in OrderAgainUtils and starts an
 * HttpRequestTask with the order and role identifiers, using the pay parameters and server mode
 * given to the three-argument constructor. Every dialog and every logout is posted through
 * YHSDK.runOnMainThread, and wake-up events also update the static TencentYSDK.platform.
 */
package com.zallato.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zallato.sdk.http.HttpRequestTask;
import com.zallato.sdk.tx.TXUserLoginRet;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.sdk.utils.OrderAgainUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {

    /**
     * Owner of the alert dialogs built in letUserLoginAgain and showDiffLogin, and the context for
     * the toasts shown from their buttons.
     */
    public Activity mainActivity;
    /**
     * Set only by the three-argument constructor; OnPayNotify reads the role id, order id and
     * server id from it after a successful payment.
     */
    private YHPayParams yhPayParams;
    /**
     * When true the payment report sends yhPayParams' server id; otherwise it sends the fixed
     * server id "1".
     */
    boolean multiServers = false;

    /**
     * Leaves yhPayParams unset and multiServers false, so this form only suits uses that never
     * receive a successful pay callback.
     */
    public YSDKCallback(Activity act) {
        mainActivity = act;
    }

    public YSDKCallback(Activity act, YHPayParams yhPayParams, boolean multiServers) {
        mainActivity = act;
        this.yhPayParams = yhPayParams;
        this.multiServers = multiServers;
    }

    /**
     * 登录回调：成功时进入游戏登录流程，失败时提示用户
     */
    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        YHLogger.getInstance().i("YSDK OnLoginNotify");
        // Logs the raw flag before branching, so codes that reach the default case can still be
        // seen in the testing log.
        YHLogger.getInstance().setTesting(4086, 1, "YSDK login OnLoginNotify " + userLoginRet.flag);
        switch (userLoginRet.flag) {
            case 0:
                YHLogger.getInstance().d("YSDK Login success!");
                YHLogger.getInstance().setTesting(4086, 3, "YSDK login Succ : eFlag.Succ=>0");

                // Only flag 0 continues into the game login flow; letUserLogin reads the login
                // record on the main thread.
                letUserLogin();

                break;
            case 1001:
                // Flags from 1001 to 3101 only show a toast and keep the current YSDK session;
                // none of them calls letUserLogout.
                showToastTips("用户取消授权，请重试");
                break;
            case 1002:
                showToastTips("QQ登录失败，请重试");
                break;
            case 1003:
                showToastTips("QQ登录异常，请重试");
                break;
            case 1004:
                showToastTips("手机未安装手Q，请安装后重试");
                break;
            case 1005:
                showToastTips("手机手Q版本太低，请升级后重试");
                break;
            case 2000:
                showToastTips("手机未安装微信，请安装后重试");
                break;
            case 2001:
                showToastTips("手机微信版本太低，请升级后重试");
                break;
            case 2002:
                showToastTips("用户取消授权，请重试");
                break;
            case 2003:
                showToastTips("用户拒绝了授权，请重试");
                break;
            case 2004:
                showToastTips("微信登录失败，请重试");
                break;
            case 3100:
                showToastTips("您尚未登录或者之前的登录已过期，请重试");
                break;
            case 3101:
                showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                break;
            default:
                YHLogger.getInstance().e("YSDK Login default error!");
                // An unlisted flag is treated as a hard failure: it reports result code 5 to YHSDK
                // and then clears the YSDK session.
                YHSDK.getInstance().onResult(5, "--Login default error--");
                letUserLogout();
                break;

        }
    }

    /**
     * 唤醒回调
     */
    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        YHLogger.getInstance().setTesting(4086, 1, "--> called OnWakeupNotify");

        YHLogger.getInstance().setTesting(4086, 1, wakeupRet.toString() + ":flag:" + wakeupRet.flag);
        YHLogger.getInstance().setTesting(4086, 1, wakeupRet.toString() + "msg:" + wakeupRet.msg);
        YHLogger.getInstance().setTesting(4086, 1, wakeupRet.toString() + "platform:" + wakeupRet.platform);
        // Stored in the static TencentYSDK.platform before any flag is checked, so every wake-up
        // updates it, including the ones that are otherwise ignored.
        TencentYSDK.platform = wakeupRet.platform;
        if (3302 == wakeupRet.flag) {
            // 3302 不做处理
        }
        //用户本地账户和用户所拉起账户不一致
        else if (3303 == wakeupRet.flag) {
            YHLogger.getInstance().setTesting(4086, 1, "diff account");
            // Flag 3303 lets the user pick between the local account and the launching account in
            // a dialog, instead of logging out right away.
            showDiffLogin();

        } else if (3301 == wakeupRet.flag) {
            YHLogger.getInstance().setTesting(4086, 1, "need login");
            // Flag 3301 ends the current session, so the user must log in again.
            letUserLogout();
        } else {
            // Any other flag is only logged; no login state changes.
            YHLogger.getInstance().setTesting(4086, 1, "logout");
        }
    }

    /**
     * 查询好友关系链回调接口
     */
    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        String result = "";
        result += "flag:" + ret.flag + "\n";
        result += "msg:" + ret.msg + "\n";
        result += "platform:" + ret.platform + "\n";

        // Only the first person in the list is written to the log; a null or empty list logs a
        // fixed marker instead. The method only logs and changes no state.
        if (ret.persons != null && ret.persons.size() > 0) {
            final PersonInfo personInfo = ret.persons.firstElement();
            String nick_name = "nick_name: " + personInfo.nickName + "\n";
            String open_id = "open_id: " + personInfo.openId + "\n";
            String userId = "userId: " + personInfo.userId + "\n";
            String gender = "gender: " + personInfo.gender + "\n";
            String picture_small = "picture_small: " + personInfo.pictureSmall + "\n";
            String picture_middle = "picture_middle: " + personInfo.pictureMiddle + "\n";
            String picture_large = "picture_large: " + personInfo.pictureLarge + "\n";
            String provice = "provice: " + personInfo.province + "\n";
            String city = "city: " + personInfo.city + "\n";
            String country = "country: " + personInfo.country + "\n";
            String toString = "toString: " + personInfo.toString() + "\n";
            result += "UserInfoResponse json: \n" + nick_name + open_id + userId + gender + picture_small + picture_middle + picture_large
                    + provice + city + country + toString;
        } else {
            result += "relationRet.persons is bad";
        }
        YHLogger.getInstance().setTesting(4086, 1, "-> OnRelationNotify() result:" + result);
        String resultNotify = ret.toString();
        YHLogger.getInstance().setTesting(4086, 1, "-> OnRelationNotify() resultNotify:" + resultNotify);
    }

    /**
     * 应用宝上报Bugly时附带的额外信息
     */
    @Override
    public String OnCrashExtMessageNotify() {
        // Builds a constant text, so the two log lines below show the same fixed message.
        String log = String.format(Locale.CHINA, "OnCrashExtMessageNotify called");
        YHLogger.getInstance().setTesting(4086, 4, "-> -> OnCrashExtMessageNotify():" + String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        YHLogger.getInstance().setTesting(4086, 4, "-> -> OnCrashExtMessageNotify():" + "new Upload extra crashing message for bugly on " + log.toString());
        //自定义上报的字符串
        Date nowTime = new Date();
        // A new formatter is created on each call; the returned text ends with the current local
        // time in yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        YHLogger.getInstance().setTesting(4086, 4, "-> -> OnCrashExtMessageNotify():" + "new Upload extra crashing message for bugly on " + time.format(nowTime));

        return "new Upload extra crashing message for bugly on " + time.format(nowTime);
    }

    @Override
    //Bugly上报
    public byte[] OnCrashExtDataNotify() {
        // Returning null attaches no binary data to the Bugly report.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void OnPayNotify(PayRet ret) {
        YHLogger.getInstance().setTesting(4086, 1, "-->支付回调： called OnPayNotify " + ret.toString());
        // ret.ret selects which field decides the outcome: when ret.ret is 0 the outcome comes
        // from payState, otherwise from flag.
        if (ret.ret == 0) {
            switch (ret.payState) {
                case 0: //支付成功
                    YHLogger.getInstance().i("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 1, "用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());

                    // Result code 10 goes to YHSDK before the server report below is started, so
                    // the caller learns of the payment first.
                    YHSDK.getInstance().onResult(10, "用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());

                    // The role id sent to the server stays "0" when yhPayParams has an empty role
                    // id; in that case none of the re-order data below is saved.
                    String rolePKID = "0";
                    HttpRequestTask httpRequestTask = new HttpRequestTask(true);
                    if (!yhPayParams.getRoleId().isEmpty()) {
                        rolePKID = yhPayParams.getRoleId();

                        // The saved tokens depend on the account type: for type 0 both pay_token
                        // and openKey take the login record's payToken; for type 1 pay_token is
                        // empty and openKey takes accessToken. Any other type saves neither.
                        if (TencentYSDK._accountTypes == 0) {
                            //保存pay_token
                            OrderAgainUtils.getInstance().savepay_token("" + TXUserLoginRet.getLoginInfo("payToken"));
                            OrderAgainUtils.getInstance().saveopenKey("" + TXUserLoginRet.getLoginInfo("payToken"));
                        } else if (TencentYSDK._accountTypes == 1) {
                            OrderAgainUtils.getInstance().savepay_token("");
                            OrderAgainUtils.getInstance().saveopenKey("" + TXUserLoginRet.getLoginInfo("accessToken"));
                        }

                        //保存accountType
                        OrderAgainUtils.getInstance().saveaccountType("" + TencentYSDK._accountTypes);

                        //保存channelID    渠道
                        OrderAgainUtils.getInstance().savechannelID("" + YHSDK.getInstance().getCurrChannel());
                        //保存openId
                        OrderAgainUtils.getInstance().saveopenID("" + TXUserLoginRet.getLoginInfo("openid"));
                        //保存openType
                        OrderAgainUtils.getInstance().saveopType("1");
                        //保存订单号
                        OrderAgainUtils.getInstance().saveorderID(yhPayParams.getOrderID());
                        //保存PF
                        OrderAgainUtils.getInstance().savepf(YSDKApi.getPf());
                        //保存PFkey
                        OrderAgainUtils.getInstance().savepfkey(YSDKApi.getPfKey());
                        OrderAgainUtils.getInstance().saverolePKID(rolePKID);
                        //保存当前的用户ID
                        OrderAgainUtils.getInstance().saveuserID(YHSDK.getInstance().getUToken().getUserID() + "");
                        // Zone id and open type are always stored as the fixed value "1".
                        OrderAgainUtils.getInstance().savezoneid("1");
                    }
                    YHLogger.getInstance().setTesting(4086, 1, "用户支付成功 ，该角色id是 ： " + OrderAgainUtils.getInstance().getrolePKID());
                    // Example: with multiServers false, order "A1" and role "R9", the task runs
                    // with ("1", "A1", "1", "R9"). With multiServers true, the third value is
                    // yhPayParams' server id.
                    httpRequestTask.execute("1", yhPayParams.getOrderID(), multiServers ? yhPayParams.getServerId() : "1", rolePKID);
                    break;
                case 1: //取消支付
                    YHLogger.getInstance().i("用户取消支付：" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 1, "用户取消支付：" + ret.toString());

                    // Cancel, error and unknown states all report result code 11, so a caller can
                    // only tell them apart by the message text.
                    YHSDK.getInstance().onResult(11, "用户取消支付：");
                    break;
                case 2: //支付异常
                    YHLogger.getInstance().i("支付异常" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 1, "支付异常" + ret.toString());

                    YHSDK.getInstance().onResult(11, "支付异常" + ret.toString());
                    break;
                case -1: //支付结果未知,建议查询余额
                    YHLogger.getInstance().i("用户支付结果未知，建议查询余额：" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 1, "用户支付结果未知，建议查询余额：" + ret.toString());

                    YHSDK.getInstance().onResult(11, "用户支付结果未知，建议查询余额：" + ret.toString());
                    break;

                // Pay states other than 0, 1, 2 and -1 are ignored with no log and no result.
                default:
                    break;
            }
        } else {
            switch (ret.flag) {
                case 3100:
                    YHLogger.getInstance().i("登陆态过期，请重新登陆：" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 1, "登陆态过期，请重新登陆：" + ret.toString());
                    // An expired login reports code 6 and then offers a return to login, leaving
                    // the session in place until the user chooses.
                    YHSDK.getInstance().onResult(6, "登陆态过期，请重新登陆：" + ret.toString());
                    letUserLoginAgain();
                    break;
                case 4001:
                    //用户取消支付
                    YHLogger.getInstance().i("用户取消支付：" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 1, "用户取消支付：" + ret.toString());
                    // A flag-4001 cancel reports code 5, while a cancel seen through payState 1
                    // reports code 11.
                    YHSDK.getInstance().onResult(5, "用户取消支付");
                    break;
                case 4002:
                    YHLogger.getInstance().i("支付失败，参数错误" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 4, "支付失败，参数错误" + ret.toString());

                    YHSDK.getInstance().onResult(11, "支付失败，参数错误" + ret.toString());
                    // A parameter error is reported twice, first with code 11 and then with code
                    // 21.
                    YHSDK.getInstance().onResult(21, "支付失败，参数错误" + ret.toString());
                    break;
                default:
                    YHLogger.getInstance().i("支付异常" + ret.toString());
                    YHLogger.getInstance().setTesting(4086, 4, "支付异常" + ret.toString());
                    YHSDK.getInstance().onResult(11, "支付异常" + ret.toString());
                    break;
            }
        }
    }

    /**
     * Posted to the main thread because it builds an AlertDialog on mainActivity from a pay
     * callback.
     */
    private void letUserLoginAgain() {
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle("登录信息过期提示");
                builder.setMessage("QQ或者微信登录信息已过期，请点击返回登录重新登录，确保游戏功能正常。");
                builder.setPositiveButton("返回登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        YHLogger.getInstance().i("确定按钮，返回登录页面");
                        YHLogger.getInstance().setTesting(4086, 4, "确定按钮，返回登录页面");
                        // The positive button switches to the login screen through TencentYSDK.
                        // The neutral button only closes the dialog, so the game continues with
                        // the expired login.
                        TencentYSDK.getInstance().switchLogin();
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("继续游戏", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        YHLogger.getInstance().i("取消按钮，继续游戏");
                        YHLogger.getInstance().setTesting(4086, 4, "取消按钮，继续游戏");
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * QQ微信调用ysdk游戏登录
     */
    public void letUserLogin() {
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                try {
                    // Reads the cached login type; 201314 is the default when nothing is stored,
                    // and only 0, 1 and 201314 are handled below.
                    int loginType = AppCacheUtils.get(YHSDK.getInstance().getContext()).getInt("logintype", 201314);
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->loginType : " + loginType);
                    UserLoginRet userLoginRet = new UserLoginRet();

                    // Fills userLoginRet in place with the stored YSDK login; a non-zero ret means
                    // no usable record, so the session is logged out.
                    YSDKApi.getLoginRecord(userLoginRet);
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->letUserLogin flag  1是QQ、2是位微信: " + userLoginRet.flag);
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->letUserLogin platform   1是QQ、2是位微信: " + userLoginRet.platform);
                    if (userLoginRet.ret != 0) {
                        YHLogger.getInstance().setTesting(4086, 4, "YSDK UserLogin error!!!");
                        YHLogger.getInstance().e("YSDK UserLogin error!!!");
                        letUserLogout();
                    } else {
                        YHLogger.getInstance().setTesting(4086, 1, "YSDK SDK回调  openId = " + userLoginRet.open_id + ",pf = " + userLoginRet.pf + ",pfKey = " + userLoginRet.pf_key);
                        if (userLoginRet.platform == 1) {
                            YHLogger.getInstance().setTesting(4086, 1, "YSDK 自带缓存，标识qq");
                        } else if (userLoginRet.platform == 2) {
                            YHLogger.getInstance().setTesting(4086, 1, "YSDK 自带缓存，标识微信");
                        }

                        // 按登录类型缓存登录信息，"201314" 表示尚无缓存
                        if (loginType == 0) {
                            int requestType = 0;
                            String oldmessage = AppCacheUtils.get(YHSDK.getInstance().getContext()).getString("loginmessage");

                            // The message is written only while the cache still holds the "201314"
                            // marker, so an existing message is never replaced. A later login
                            // keeps the first cached openId and token until the cache is cleared.
                            if ("201314".equals(oldmessage)) {
                                // Login type 0 stores accountType 0 in the JSON; the type-1 branch
                                // below does the same with accountType 1.
                                String message = encodeLoginResult(
                                        requestType,
                                        String.valueOf(userLoginRet.open_id),
                                        userLoginRet.getAccessToken());
                                AppCacheUtils.get(YHSDK.getInstance().getContext()).put("loginmessage", message);

                            }
                            YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->代表当前是qq登录");
                        } else if (loginType == 1) {
                            int requestType = 1;
                            String oldmessage = AppCacheUtils.get(YHSDK.getInstance().getContext()).getString("loginmessage");

                            if ("201314".equals(oldmessage)) {
                                String message = encodeLoginResult(
                                        requestType,
                                        String.valueOf(userLoginRet.open_id),
                                        userLoginRet.getAccessToken());
                                AppCacheUtils.get(YHSDK.getInstance().getContext()).put("loginmessage", message);
                            }
                            YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->代表当前是微信登录");

                        } else if (loginType == 201314) {
                            String oldmessage = AppCacheUtils.get(YHSDK.getInstance().getContext()).getString("loginmessage");

                            // With no login type and no cached message, the login-type chooser
                            // activity is started from the SDK context.
                            if ("201314".equals(oldmessage)) {
                                YHLogger.getInstance().setTesting(4086, 1, "YSDK 返回登录页面: ");
                                Intent mIntent = new Intent(YHSDK.getInstance().getContext(), ChooseLoginTypeActivity.class);
                                YHSDK.getInstance().getContext().startActivity(mIntent);
                            }
                            YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->重新拉起登录界面");
                        }

                        // Read again after the branches, so it picks up a message written just
                        // above; for type 201314 with no message it is the marker value, or
                        // whatever the cache returns.
                        String result = AppCacheUtils.get(YHSDK.getInstance().getContext()).getString("loginmessage");
                        // 登录信息含访问令牌，不写入日志
                        YHLogger.getInstance().setTesting(4086, 1, "YSDK ------------------->result : " + (result == null ? "null" : "<hidden>"));

                        // ChooseLoginsShared gets the cached message after every successful record
                        // read, not only when a new message was written.
                        ChooseLoginsShared.getInstance().saveI(result);
                        Toast.makeText(YHSDK.getInstance().getContext(), "点击直接进入游戏", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    YHLogger.getInstance().e("error(): " + e.getMessage());
                    CrashReport.postCatchedException(e);
                }

            }
        });

    }

    /**
     * Builds the cached login JSON. For example, (1, "abc", "tok") gives
     * {"accountType":1,"openId":"abc","openKey":"tok"}. With a null token, org.json's put removes
     * the key, so openKey is left out; a null open_id arrives here as the text "null".
     */
    protected static String encodeLoginResult(int requesttype, String openId, String openkey) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("accountType", requesttype);
            ext.put("openId", openId);
            ext.put("openKey", openkey);
        } catch (JSONException e) {
            YHLogger.getInstance().e("error(): " + e.getMessage());
            CrashReport.postCatchedException(e);
        }
        return ext.toString();
    }

    public String callgetLoginRecord(int loginType) {
        UserLoginRet ret = new UserLoginRet();
        // Branches on the platform value returned by getLoginRecord, not on ret.platform. The
        // first lines depend on it: platform 2 adds accessToken and refreshToken, platform 1 adds
        // accessToken and payToken, and any other value adds no token lines.
        int platform = YSDKApi.getLoginRecord(ret);
        YHLogger.getInstance().d("==>" + ret.toString());
        String result = "";
        if (platform == 2) { //微信登陆，可以刷新票据
            result += "platform = " + ret.platform + " 微信登录 \n";
            result += "accessToken = " + ret.getAccessToken() + "\n";
            result += "refreshToken = " + ret.getRefreshToken() + "\n";
        }
        if (platform == 1) { //QQ登陆，支付需要票据
            result += "platform = " + ret.platform + " QQ登录 \n";
            result += "accessToken = " + ret.getAccessToken() + "\n";
            result += "payToken = " + ret.getPayToken() + "\n";
        }

        // These lines are added for every platform, so the result is never empty.
        result += "openid = " + ret.open_id + "\n";
        result += "flag = " + ret.flag + "\n";
        result += "msg = " + ret.msg + "\n";
        result += "pf = " + ret.pf + "\n";
        result += "pf_key = " + ret.pf_key + "\n";
        return result;

    }

    public void letUserLogout() {
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // Posted to the main thread, so the YSDK logout happens after this method returns.
                YSDKApi.logout();
            }
        });
    }

    public void showToastTips(final String tips) {
        Toast.makeText(YHSDK.getInstance().getContext(), tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached from wake-up flag 3303; builds the dialog on the main thread because it uses
     * mainActivity.
     */
    public void showDiffLogin() {
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle("异账号提示");
                builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(mainActivity, "选择使用本地账号", Toast.LENGTH_LONG).show();
                        // switchUser(false) keeps the local account; if it returns false the
                        // session is logged out.
                        boolean ret = YSDKApi.switchUser(false);
                        if (!ret) {
                            letUserLogout();
                        }
                    }
                });
                builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(mainActivity, "选择使用拉起账号", Toast.LENGTH_LONG).show();
                        // switchUser(true) moves to the launching account; if it fails the session
                        // is logged out in the same way.
                        boolean ret = YSDKApi.switchUser(true);
                        if (!ret) {
                            letUserLogout();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    public ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // Only a stored record with flag 0 maps its platform number through ePlatform.getEnum; any
        // other flag gives ePlatform.None.
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        } else {
            return ePlatform.None;
        }
    }
}
