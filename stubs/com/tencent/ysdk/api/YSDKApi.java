/*
 * Stand-in for Tencent YSDK's YSDKApi (QQ/WeChat sign-in and YingYongBao billing), served by no registry.
 * login() signs in at once: the registered UserListener gets a login record for that platform (a stable open id per
 * platform, fresh tokens), which getLoginRecord() returns until logout(). recharge() answers through its PayListener:
 * unpaid (payState 1) unless a test's own call to payNextRecharge() made the next recharge paid; a paid recharge fills
 * the signed-in open id's balance, from which the game's pay server takes what an order costs (debit()). A WeChat
 * access token has WeChat's form ("8_" and 107 characters), a QQ token 32 hex digits.
 * onCreate() keeps the Activity and creates YSDK's modules (the share module); onActivityResult() and handleIntent()
 * hand QQ and WeChat share results to the share module.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.ysdk.framework.AppContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class YSDKApi {
    private static final HashMap<ePlatform, String> openIds = new HashMap<ePlatform, String>();
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static UserLoginRet loginRecord;
    private static boolean nextRechargePaid;
    /** Balances by open id, JVM-wide: the pay server may run in another Robolectric sandbox's copy of this class. */
    @SuppressWarnings("unchecked")
    private static final Map<String, Integer> balances = (Map<String, Integer>) System.getProperties()
            .computeIfAbsent("ysdk.balances", k -> new ConcurrentHashMap<String, Integer>());

    public static void onCreate(Activity activity) {
        AppContext.getInstance().setActivity(activity);
        ModuleManager.getInstance().init();
    }

    public static void onResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /** A WeChat answer (see BaseResp) goes to the share module; other Intents carry nothing for YSDK. */
    public static void handleIntent(Intent intent) {
        String transaction = intent == null ? null : intent.getStringExtra(BaseResp.KEY_TRANSACTION);
        if (transaction != null) {
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(BaseResp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = transaction;
            ShareApi.getInstance().checkWXCallBack(resp);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static synchronized void login(ePlatform platform) {
        if (!openIds.containsKey(platform)) {
            openIds.put(platform, newToken());
        }
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.ret = 0;
        ret.platform = platform.val();
        ret.open_id = openIds.get(platform);
        ret.accessToken = platform == ePlatform.WX ? newWxToken() : newToken();
        ret.refreshToken = newToken();
        ret.payToken = newToken();
        ret.pf = "ysdk-" + platform.name().toLowerCase();
        ret.pf_key = newToken();
        loginRecord = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    /** Fills ret with the last login; returns its platform (1 QQ, 2 WeChat), or 0 when no one is logged in. */
    public static synchronized int getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.flag = 3100;
            ret.ret = 1;
            ret.msg = "not logged in";
            return 0;
        }
        ret.flag = loginRecord.flag;
        ret.ret = loginRecord.ret;
        ret.platform = loginRecord.platform;
        ret.open_id = loginRecord.open_id;
        ret.pf = loginRecord.pf;
        ret.pf_key = loginRecord.pf_key;
        ret.msg = loginRecord.msg;
        ret.accessToken = loginRecord.accessToken;
        ret.refreshToken = loginRecord.refreshToken;
        ret.payToken = loginRecord.payToken;
        return loginRecord.platform;
    }

    public static synchronized void logout() {
        loginRecord = null;
    }

    public static synchronized boolean switchUser(boolean useLaunchUser) {
        return loginRecord != null;
    }

    public static synchronized String getPf() {
        return loginRecord == null ? "" : loginRecord.pf;
    }

    public static synchronized String getPfKey() {
        return loginRecord == null ? "" : loginRecord.pf_key;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
            String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        ret.extendInfo = ysdkExt;
        synchronized (YSDKApi.class) {
            if (nextRechargePaid) {
                ret.realSaveNum = Integer.parseInt(saveValue);
                if (loginRecord != null) {
                    balances.merge(loginRecord.open_id, ret.realSaveNum, Integer::sum);
                }
            } else {
                ret.payState = 1;
            }
            nextRechargePaid = false;
        }
        listener.OnPayNotify(ret);
    }

    /** A test's own call: the next recharge is answered as paid. */
    public static synchronized void payNextRecharge() {
        nextRechargePaid = true;
    }

    /** The pay server's deduction: takes amount from the open id's balance; false when the balance does not cover it. */
    public static boolean debit(String openId, int amount) {
        synchronized (balances) {
            Integer balance = balances.get(openId);
            if (balance == null || balance < amount) {
                return false;
            }
            balances.put(openId, balance - amount);
            return true;
        }
    }

    private static String newWxToken() {
        byte[] random = new byte[80];
        new SecureRandom().nextBytes(random);
        return "8_" + Base64.getUrlEncoder().withoutPadding().encodeToString(random);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
