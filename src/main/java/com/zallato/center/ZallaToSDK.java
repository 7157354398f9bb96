/*
 * A static facade that keeps the SDK's global state (host Activity, app id, key and channel, login
 * token and user, listeners, floating-window service) in static fields around a single hidden
 * instance. initialize must run first: it stores the parameters, creates the instance once,
 * resolves a device id, optionally shows a splash dialog for 2000 ms, requests an update check and
 * sets the dialog width ratio from the screen orientation. Later entry points such as login, pay,
 * user centre and role upload read that shared state, and those needing a logged-in user fall back
 * to doLogin while mLogined is false. Server replies arrive asynchronously through listener
 * objects handed to HttpUtils, and destroy clears the instance so initialize can build the state
 * again.
 */
package com.zallato.center;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zallato.center.bean.ZallaToPayBean;
import com.zallato.center.bean.ZallaToRoleInfo;
import com.zallato.center.dialog.GiftListDialog;
import com.zallato.center.dialog.KeFuDialog;
import com.zallato.center.dialog.MainDialog;
import com.zallato.center.dialog.PhoneDialog;
import com.zallato.center.dialog.SplashDialog;
import com.zallato.center.http.Api;
import com.zallato.center.http.HttpUtils;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.listener.LogoutListener;
import com.zallato.center.listener.PayListener;
import com.zallato.center.listener.SplashListener;
import com.zallato.center.listener.UploadPlayInfoListener;
import com.zallato.center.service.FloatViewService;
import com.zallato.center.task.UploadPlayInfoTask;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.Utils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public member is static; the single instance serves as the receiver of the private
 * instance methods and, by being non-null, marks the SDK as initialized.
 */
public class ZallaToSDK {
    
    /**
     * Request code passed by requestPermission to ActivityCompat.requestPermissions, so the host
     * Activity's permission result callback receives 22.
     */
    private static final int PERMISSION_CODE = 22;
    public static final String SDK_VERSION = "1.9.5";

    /**
     * Package-visible and never assigned in this class; showKeFuDialog only reads it, skipping a
     * new request while a dialog is still showing.
     */
    static KeFuDialog keFuDialog;
    /**
     * Refilled by each doLogin from Utils.getUserNameList; element 0 is taken as the most recent
     * login name.
     */
    private static List<String> mHistoryUserNameList;
    private static String lastLoginUsername;
    /**
     * Host Activity stored by initialize; most methods dereference it directly, so they need
     * initialize to have run, while the device-info getters return fixed defaults when it is null.
     */
    static Activity mContext;

    private static LogoutListener mLogoutListener;
    private static GiftListDialog giftListDialog;

    /**
     * Package-visible and never assigned in this class, so it stays 0 unless set elsewhere; a
     * nonzero value makes doLogin open PhoneDialog when no earlier user name is stored.
     */
    static int mobileLogoShow;

    /**
     * Token and user ID start as empty strings, not null, so request maps built before login still
     * get a value; setLoginedInfo sets them together with the user name.
     */
    private static String mToken = "";
    private static String mUserID = "";
    private static String mUserName = "";
    /**
     * Gate for pay, user centre, role upload and the floating view; set only through setLogined,
     * cleared by loginout and destroy.
     */
    private static boolean mLogined;
    private static String mAppKey;
    private static int mAppId;
    private static String mChannelId;
    /**
     * Cached device id, filled lazily by initUDID, which initialize and getUDID call.
     */
    private static String mUDID;
    private static SplashListener mSplashListener;
    private static PayListener mPayListener;
    /**
     * Non-null from the first initialize until destroy; while set, initialize returns it unchanged
     * and doLogin proceeds.
     */
    private static ZallaToSDK mZallaToSDK;

    /**
     * Copied from initialize's showSplash argument; only initialize reads it, to decide on the
     * splash dialog.
     */
    private static boolean mShowSplash;
    private static boolean login2;

    private static boolean login;
    //悬浮窗
    static FloatViewService mFloatViewService;
    /**
     * destroy unbinds with this same connection object, since Android only unbinds a connection
     * that was used to bind.
     */
    static final ServiceConnection mServiceConnection = new FloatViewConnection();

    /**
     * Private so that initialize is the only place an instance is created.
     */
    private ZallaToSDK() {
    }

    /**
     * 检查权限
     *
     * @param permission 权限
     * @return 是否有权限
     */
    public static boolean checkPermission(String permission)    {
        // Below API 23 (M) permissions are granted at install time, so the check returns true
        // without asking; otherwise it asks ContextCompat against mContext, which needs initialize
        // first.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(mContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * 检测游戏版本更新
     */
    private void checkUpdate() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK checkUpdate()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------checkUpdate()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "checkUpdate_url : " + Api.GAMEUPDATE);
        try {
            HashMap<String, String> params = new HashMap<>();
            // Passes this instance to the callback listener; an exception thrown while the request
            // is being built is logged here and not passed to the caller.
            HttpUtils.checkUpdate(Api.GAMEUPDATE, params, new CheckUpdateListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》checkUpdate()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》checkUpdate()发生异常 ：" + e.getMessage());
        }
    }

    /**
     * 销毁游戏，清除资源，关闭服务，以及相关支付页面
     */
    public static void destroy() {
        // Clears the pay listener and the login flag first, so these are reset even if unbinding
        // below fails.
        mPayListener = null;
        mLogined = false;
        Utils.closeAllPjActivity();

        try {
            // unbindService throws when the connection is not bound; the exception is only logged,
            // and finally still nulls the service and the instance so a later initialize starts
            // over. mContext and the app parameters stay until that initialize overwrites them.
            mContext.unbindService(mServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》destroy()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》destroy()发生异常 ：" + e.getMessage());
        } finally {
            mFloatViewService = null;
            mZallaToSDK = null;
        }
    }

    /**
     * 执行登录（调起主界面）
     *
     * @param listener 登录监听器
     */
    public static void doLogin(LoginListener listener) {
        ZallaToLogger.getInstance().d("------SONGSHUSDK doLogin()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------doLogin()--------------");
        try {
            // Does nothing when initialize never ran (mContext or mZallaToSDK null); an appId of 0
            // or an empty key or channel is only logged, and the listener is not called in any of
            // these cases.
            if (mContext != null) {
                if (mAppId == 0) {
                    ZallaToLogger.getInstance().d("游戏参数appid有误，请联系技术人员");
                    ZallaToLogger.getInstance().setTesting(4086, 2, "游戏参数appid有误，请联系技术人员");
                } else if (StringUtils.isEmpty(mAppKey) || StringUtils.isEmpty(mChannelId)) {
                    ZallaToLogger.getInstance().d("游戏参数mAppKey及mChannelId有误，请联系技术人员");
                    ZallaToLogger.getInstance().setTesting(4086, 2, "游戏参数mAppKey及mChannelId有误，请联系技术人员");
                } else if (mZallaToSDK != null) {
                    mHistoryUserNameList = Utils.getUserNameList();
                    // Example: stored names ["a","b"] give lastLoginUsername "a" and MainDialog;
                    // an empty list with mobileLogoShow 1 gives PhoneDialog; an empty list with
                    // mobileLogoShow 0 gives MainDialog.
                    if (mHistoryUserNameList.size() >= 1) {
                        lastLoginUsername = mHistoryUserNameList.get(0);
                    } else {
                        lastLoginUsername = null;
                    }
                    if (lastLoginUsername == null && mobileLogoShow != 0) {
                        new PhoneDialog(mContext, listener).show();
                    } else {
                        new MainDialog(mContext, listener).show(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》doLogin()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》doLogin()发生异常 ：" + e.getMessage());
        }
    }

    /**
     * 注销登录
     */
    public static void doLogout() {
        loginout();
    }

    /**
     * 已经废弃，请使用doZallaToPay();
     * 执行支付
     *
     * @param subject       订单标题
     * @param price         订单金额
     * @param remark        备注
     * @param exts          扩展参数
     * @param mPayListener  支付监听器
     */
    @Deprecated
    public static void doPay(String subject, float price, String remark, String exts, PayListener mPayListener) {
        // When not logged in, it opens login with no listener and drops this order, so the caller
        // must pay again after login; when logged in but the floating service is null, nothing
        // happens.
        if (!mLogined) {
            doLogin(null);
        } else if (mFloatViewService != null) {
            // Stored statically so getPayListener can hand it to other code once the payment page
            // reports back.
            ZallaToSDK.mPayListener = mPayListener;
            //把备注中的 # 替换为逗号
            if (!TextUtils.isEmpty(remark)) {
                // Example: remark "a#b" becomes "a,b" before encoding; empty or null remarks are
                // left as they are.
                remark = remark.replace("#", ",");
            }
            // price is turned into a string first so MessageFormat does not apply locale number
            // formatting to it; subject "Gem", price 6.0f, exts "x", remark "r" give
            // "?subject=Gem&price=6.0&ext=x&remark=r&".
            String buff = MessageFormat.format("?subject={0}&price={1}&ext={2}&remark={3}&", Uri.encode(subject), String.valueOf(price), Uri.encode(exts), Uri.encode(remark));
            Intent intent = new Intent(mContext, H5WebViewActivity.class);
            intent.putExtra("url", "https://uc.gamesdk.example/pj_sdk/pay/getOrder.do");
            intent.putExtra("params", buff);
            intent.putExtra("url_type", 1);
            intent.putExtra("title", "");
            // mContext is an Activity, but the flag starts the page in a new task the same way
            // from any context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 执行支付
     *
     * @param payBean       订单信息
     * @param mPayListener  支付监听器
     */
    public static void doZallaToPay(ZallaToPayBean payBean, PayListener mPayListener) {
        try {
            ZallaToLogger.getInstance().d("------SONGSHUSDK doZallaToPay()-------");
            ZallaToLogger.getInstance().setTesting(4086, 2, "-------------doZallaToPay()--------------");
            ZallaToLogger.getInstance().setTesting(4086, 2, "doZallaToPay_url : https://uc.gamesdk.example/pj_sdk/pay/getOrder.do");
            // Same gates as doPay: not logged in opens login with no listener and drops the order,
            // and a null floating service skips the request.
            if (!mLogined) {
                doLogin(null);
            } else if (mFloatViewService != null) {
                ZallaToSDK.mPayListener = mPayListener;
                // All values are put as strings; the numeric gameId and money are appended to ""
                // for that.
                Map params = new HashMap<>();
                params.put("cpOrderID", payBean.getCpOrderID());
                params.put("extension", payBean.getExtension());
                params.put("gameId", payBean.getGameId() + "");
                params.put("money", payBean.getMoney() + "");
                params.put("productName", payBean.getProductName());
                params.put("productDesc", payBean.getProductDesc());
                params.put("roleID", payBean.getRoleID());
                params.put("roleName", payBean.getRoleName());
                params.put("serverID", payBean.getServerID());
                params.put("serverName", payBean.getServerName());
                // Token and user ID come from setLoginedInfo; they are empty strings if it was
                // never called.
                params.put("token", getmToken());
                params.put("userId", getmUserID() + "");
                ZallaToLogger.getInstance().setTesting(4086, 2, "doZallaToPay_cpOrderID : " + payBean.getCpOrderID());
                // Only "******" or an empty string is logged, so the token value stays out of the
                // log.
                ZallaToLogger.getInstance().setTesting(4086, 2, "doZallaToPay_token : " + (StringUtils.isEmpty(getmToken()) ? "" : "******"));
                ZallaToLogger.getInstance().setTesting(4086, 2, "doZallaToPay_userID : " + getmUserID());
                // The order request runs asynchronously; PayOrderListener handles the server reply
                // after this method has returned.
                HttpUtils.pay("https://uc.gamesdk.example/pj_sdk/pay/getOrder.do", params, new PayOrderListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》doZallaToPay()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》doZallaToPay()发生异常 ：" + e.getMessage());
        }
    }


    /**
     * 到个人用户中心
     */
    public static void doUCenter() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK doUCenter()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------doUCenter()--------------");
        try {
            // Unlike the pay methods, a missing floating service here also leads to doLogin, even
            // for a logged-in user.
            if (mFloatViewService != null && mLogined) {
                Intent intent = new Intent(mContext, H5WebViewActivity.class);
                intent.putExtra("url", "https://uc.gamesdk.example/wap/index.do");
                // A lone "?" passes no query parameters to the page.
                intent.putExtra("params", "?");
                intent.putExtra("url_type", 2);
                intent.putExtra("title", "用户中心");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else {
                doLogin(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》doUCenter()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》doUCenter()发生异常 ：" + e.getMessage());
        }
    }
    /**
     * 获取App ID
     *
     * @return App ID
     */
    public static int getAppId() {
        return mAppId;
    }

    /**
     * 获取App版本号
     *
     * @return App版本号
     */
    public static String getAppVersion() {
        // Before initialize these return fixed defaults: "1.0" and version code 1.
        return mContext == null ? "1.0" : Utils.getVersionName(mContext);
    }
    /**
     * 获取App版本代码
     *
     * @return App版本代码
     */
    public static int getAppVersionCode() {
        return mContext == null ? 1 : Utils.getVersionCode(mContext);
    }

    /**
     * 获取AppKey
     *
     * @return AppKey
     */
    public static String getAppkey() {
        // Returns the literal text "null" rather than a null reference when the key is empty, so
        // string concatenation and maps always get a value.
        return !StringUtils.isEmpty(mAppKey) ? mAppKey : "null";
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static String getChannel() {
        // Falls back to a fixed channel name when no Activity is stored; otherwise reads it from
        // the manifest through Utils.
        return mContext == null ? "paojiao" : Utils.getChannelFromManifest(mContext);
    }
    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static int getChannelId() {
        // Falls back to 1 without an Activity, otherwise the manifest value through Utils.
        return mContext == null ? 1 : Utils.getChannelIdFromManifest(mContext);
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public static Activity getContext() {
        // Both branches yield mContext, so this is null before initialize.
        return mContext != null ? mContext : null;
    }

    /**
     * 获取悬浮窗菜单
     */
    public static void getFloatMenu() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK getFloatMenu()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------getFloatMenu()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "menu_url : https://uc.gamesdk.example/sdk/openFloat.do");
        Map<String, String> params = new HashMap<>();
        params.put("userId", getmUserID());
        params.put("token", getmToken());
        params.put("lang", "zh_CN");
        // The menu request is asynchronous; FloatMenuListener receives the server reply.
        HttpUtils.getFloatMenu("https://uc.gamesdk.example/sdk/openFloat.do", params, new FloatMenuListener());
    }

    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public static String getIMEI() {
        return mContext == null ? "" : Utils.getIMEI(mContext);
    }

    /**
     * 获取注销登录监听器
     *
     * @return 注销登录监听器
     */
    public static LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    /**
     * 获取MAC
     *
     * @return MAC
     */
    public static String getMAC() {
        return mContext == null ? "" : Utils.getMac(mContext);
    }

    /**
     * 获取支付监听器
     *
     * @return 支付监听器
     */
    public static PayListener getPayListener() {
        return mPayListener;
    }

    /**
     * 获取SongShu渠道ID
     *
     * @return SongShu渠道ID
     */
    public static String getZallaToChannelId() {
        return !StringUtils.isEmpty(mChannelId) ? mChannelId : "null";
    }

    /**
     * 获取开屏广告监听器
     *
     * @return 开屏广告监听器
     */
    public static SplashListener getSplashListener() {
        return mSplashListener;
    }

    /**
     * 获取UDID
     *
     * @return UDID
     */
    public static String getUDID() {
        // Runs initUDID on the first call or when the cached id is empty; that reads the disk
        // cache through mContext, so initialize must have run.
        if (StringUtils.isEmpty(mUDID)) {
            initUDID();
        }
        return mUDID;
    }

    /**
     * 获取登录Token
     *
     * @return 登录Token
     */
    public static String getmToken() {
        return mToken;
    }

    /**
     * 获取登录用户ID
     *
     * @return 登录用户ID
     */
    public static String getmUserID() {
        return mUserID;
    }

    /**
     * 获取登录用户名
     *
     * @return 登录用户名
     */
    public static String getmUserName() {
        return mUserName;
    }

    /**
     * 根据屏幕方向设置 Consts.dialogWidthRatio
     */
    private void henshuping() {
        // Read once during initialize, so a later rotation does not change
        // Consts.dialogWidthRatio.
        int ori = mContext.getResources().getConfiguration().orientation; //获取屏幕方向
        // Landscape uses 0.45 and portrait 0.68; any other orientation value leaves the ratio as
        // it was.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Consts.dialogWidthRatio = 0.45f;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            Consts.dialogWidthRatio = 0.68f;
        }
    }

    /**
     * 隐藏悬浮球
     */
    public static void hideFloatingView() {
        if (mFloatViewService != null) {
            mFloatViewService.hideFloat();
        }
    }

    /**
     * 初始化UDID
     */
    private static void initUDID() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK initUDID()-------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "-------------initUDID()--------------");
        String mPhoneInfo = AppCacheUtils.get(mContext).getString("udid");
        // A cached id is kept only when its length is 8 to 16 inclusive: a 12-character id is
        // reused, while an empty or 20-character one is replaced by Utils.getUDID and written
        // back, so later launches reuse it.
        if (TextUtils.isEmpty(mPhoneInfo) || mPhoneInfo.length() < 8 || mPhoneInfo.length() > 16) {
            ZallaToLogger.getInstance().setTesting(4086, 2, "如果缓存里面的udid不符合规格，则调用api，获取新的udid，并且保存！");
            mPhoneInfo = Utils.getUDID(mContext);
            AppCacheUtils.get(mContext).put("udid", mPhoneInfo);
        }
        ZallaToLogger.getInstance().setTesting(4086, 2, "songshusdk_udid : " + mPhoneInfo);
        mUDID = mPhoneInfo;
    }

    /**
     * 初始化SDK
     *
     * @param context           Activity类型Context
     * @param appId             游戏AppId
     * @param channelId         SongShu渠道ID
     * @param appKey            SongShu分配的AppKey
     *
     * @return  SDK实例
     */
    public static ZallaToSDK initialize(Activity context, int appId, String channelId, String appKey) {
        // Same as the five-argument form with the splash dialog turned off.
        return initialize(context, appId, channelId, appKey, false);
    }

    /**
     * 初始化SDK
     *
     * @param context           Activity类型Context
     * @param appId             游戏AppId
     * @param channelId         SongShu渠道ID
     * @param appKey            SongShu分配的AppKey
     * @param showSplash        是否显示开屏广告
     *
     * @return  SDK实例
     */
    public static ZallaToSDK initialize(Activity context, int appId, String channelId, String appKey, boolean showSplash) {
        ZallaToLogger.getInstance().d("------SONGSHUSDK initialize()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------initialize()--------------");
        // A repeat call returns the existing instance and ignores the new context and parameters;
        // destroy must run before they can change.
        if (mZallaToSDK != null) {
            return mZallaToSDK;
        }

        // The fields are assigned before initUDID and the instance methods because those read
        // mContext and the app parameters.
        mContext = context;
        mAppId = appId;
        mChannelId = channelId;
        mAppKey = appKey;
        mShowSplash = showSplash;
        mZallaToSDK = new ZallaToSDK();
        ZallaToLogger.getInstance().setTesting(4086, 2, "songshusdk_context : " + context);
        ZallaToLogger.getInstance().setTesting(4086, 2, "songshusdk_appid : " + appId);
        // Logs the key itself only when it is empty; otherwise it logs a mask.
        ZallaToLogger.getInstance().setTesting(4086, 2, "songshusdk_appkey : " + (StringUtils.isEmpty(appKey) ? appKey : "******"));
        ZallaToLogger.getInstance().setTesting(4086, 2, "songshusdk_showSplash : " + showSplash);

        initUDID();
        if (mShowSplash) {
            SplashDialog splashDialog = new SplashDialog(mContext);
            // The splash dialog is shown for 2000 ms while the calls below carry on.
            splashDialog.show(2000L);
        }
        // checkUpdate only starts an asynchronous request, so initialize returns before any update
        // result arrives.
        mZallaToSDK.checkUpdate();
        mZallaToSDK.henshuping();

        return mZallaToSDK;
    }

    /**
     * 注销登录
     */
    @Deprecated
    public static void loginout() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK loginout()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------loginout()--------------");
        try {
            // Clears the login flag and the current uid and name before closing the SDK's
            // activities, and calls the logout listener last so it sees the logged-out state; the
            // token and user ID fields are kept.
            mLogined = false;
            Consts.CUR_UID = "";
            Consts.CUR_USERNAME = "";
            hideFloatingView();
            Utils.closeAllPjActivity();

            LogoutListener logoutListener = getLogoutListener();
            if (logoutListener != null) {
                logoutListener.onLogout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》loginout()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》loginout()发生异常 ：" + e.getMessage());
        }
    }

    /**
     * 在Activity类里的onActivityResult函数中调用，请求码匹配时显示悬浮球
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Consts.REQUEST_CODE leads to showing the floating ball; any other request code is
        // ignored.
        if (requestCode == Consts.REQUEST_CODE) {

            mFloatViewService.showFloat();
        }
    }

    /**
     * 上报打开游戏
     */
    private void openGame() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK openGame()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------openGame()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "openGame_url : https://uc.gamesdk.example/sdk/openGame.do");
        // Sends an empty parameter map and passes this instance to OpenGameListener, which
        // receives the reply.
        HttpUtils.openGame("https://uc.gamesdk.example/sdk/openGame.do", new HashMap<>(), new OpenGameListener(this));
    }

    /**
     * 菜单点击数据统计
     */
    public static void postTongJi(String bbsType) {
        ZallaToLogger.getInstance().d("------SONGSHUSDK postTongJi()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------postTongJi()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "post_url : https://uc.gamesdk.example/sdk/statMenuClick.do");
        // Records which menu item was clicked: bbsType goes out as menuID together with the login
        // identity, through the same HttpUtils call as the float menu but with a different
        // endpoint and listener.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getmUserID());
        params.put("token", getmToken());
        params.put("lang", "zh_CN");
        params.put("menuID", bbsType);
        HttpUtils.getFloatMenu("https://uc.gamesdk.example/sdk/statMenuClick.do", params, new MenuClickStatListener());
    }
    public static void requestPermission(String permission) {
        // Needs initialize first; the Activity's permission result callback gets PERMISSION_CODE
        // 22, and checkPermission can be used to read the outcome.
        ActivityCompat.requestPermissions(mContext, new String[]{permission}, PERMISSION_CODE);
    }

    /**
     * The login flow reports success through this method; until it is set to true, pay, user
     * centre, role upload and the floating view are blocked.
     */
    public static void setLogined(boolean logined) {
        mLogined = logined;
    }

    /**
     * Stores the identity only and leaves mLogined alone, so setLogined(true) must be called as
     * well.
     */
    public static void setLoginedInfo(String token, String userID, String userName) {
        setmToken(token);
        setmUserID(userID);
        setmUserName(userName);
    }

    public static void setLogoutListener(LogoutListener param) {
        mLogoutListener = param;
    }


    public static void setSplashListener(SplashListener param) {
        mSplashListener = param;
    }

    public static void setmToken(String mToken) {
        ZallaToSDK.mToken = mToken;
    }

    public static void setmUserID(String mUserID) {
        ZallaToSDK.mUserID = mUserID;
    }

    public static void setmUserName(String mUserName) {
        ZallaToSDK.mUserName = mUserName;
    }

    /**
     * 显示悬浮球
     */
    public static void showFloatingView() {
        // The ball is shown only when the service exists and a user is logged in; hideFloatingView
        // has no login check.
        if (mFloatViewService != null && mLogined) {
            mFloatViewService.showFloat();
        }
    }

    /**
     * 显示礼包弹窗
     */
    public static void showGiftDialog() {
        // Creates a new dialog only when none exists or the previous one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (giftListDialog == null || !giftListDialog.isShowing()) {
            giftListDialog = new GiftListDialog(mContext);
            giftListDialog.show();
        }
    }

    /**
     * 显示客服界面
     */
    public static void showKeFuDialog() {
        // Instead of opening a dialog, it requests the customer service data; KeFuListener handles
        // the reply.
        if (keFuDialog == null || !keFuDialog.isShowing()) {
            ZallaToLogger.getInstance().d("------SONGSHUSDK showKeFuDialog()-------");
            ZallaToLogger.getInstance().setTesting(4086,2,"-------------showKeFuDialog()--------------");
            ZallaToLogger.getInstance().setTesting(4086, 2, "kefu_url : https://uc.gamesdk.example/sdk/customer.do");
            HttpUtils.getFloatMenu("https://uc.gamesdk.example/sdk/customer.do", new HashMap<>(), new KeFuListener());
        }
    }

    /**
     * 统计SDK
     */
    private void statSDK() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK statSDK()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------statSDK()--------------");
        // Gathers device and channel values into a map and writes them to the log; the final log
        // line states that nothing is sent over the network.
        try {
            Map params = new HashMap<>();
            params.put("imei", Utils.getIMEI(mContext));
            params.put("net_type", Utils.getNetType(mContext));
            params.put("mode", Build.MODEL);
            params.put("sdk", Build.VERSION.RELEASE);
            params.put("productVersion", SDK_VERSION);
            params.put("mac", Utils.getMac(mContext));
            params.put("product", "paojiao_sdk");
            params.put("cid", getChannel());
            // Token looked up by Consts.CUR_USERNAME, which loginout resets to an empty string.
            params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
            ZallaToLogger.getInstance().setTesting(4086, 2, "imei : " + Utils.getIMEI(mContext));
            ZallaToLogger.getInstance().setTesting(4086, 2, "net_type : " + Utils.getNetType(mContext));
            ZallaToLogger.getInstance().setTesting(4086, 2, "mode : " + Build.MODEL);
            ZallaToLogger.getInstance().setTesting(4086, 2, "sdk : " + Build.VERSION.RELEASE);
            ZallaToLogger.getInstance().setTesting(4086, 2, "productVersion : " + SDK_VERSION);
            ZallaToLogger.getInstance().setTesting(4086, 2, "mac : " + Utils.getMac(mContext));
            ZallaToLogger.getInstance().setTesting(4086, 2, "product : paojiao_sdk");
            ZallaToLogger.getInstance().setTesting(4086, 2, "cid : " + getChannel());
            ZallaToLogger.getInstance().setTesting(4086, 2, "token : " + (StringUtils.isEmpty(Utils.getTokenByUserName(Consts.CUR_USERNAME)) ? "" : "******"));
            ZallaToLogger.getInstance().setTesting(4086, 2, "-------------statSDK()--------------目前SDK启动统计功能未开放，不进行网络交互");
        }catch (Exception e){
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》statSDK()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》statSDK()发生异常 ：" + e.getMessage());
        }
    }

    /**
     * 上传角色信息
     *
     * @param playBean 角色信息
     * @param listener 上传监听器
     */
    public static void uploadPlayInfo(ZallaToRoleInfo playBean, UploadPlayInfoListener listener) {
        ZallaToLogger.getInstance().d("------SONGSHUSDK uploadPlayInfo()-------");
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------uploadPlayInfo()--------------");
        try {
            // When not logged in, login is opened with no listener and the given listener is not
            // called; a null or empty role bean fails at once through listener.onFailure.
            if (!mLogined) {
                doLogin(null);
            } else if (playBean == null || playBean.isEmpty()) {
                ZallaToLogger.getInstance().setTesting(4086, 2, "缺少玩家信息");
                listener.onFailure("缺少玩家信息");
            } else {
                // Passes the role bean and listener to UploadPlayInfoTask and starts it; the
                // upload result comes back through the listener.
                new UploadPlayInfoTask(playBean, listener).start();
            }
        }catch (Exception e){
            e.printStackTrace();
            ZallaToLogger.getInstance().e("----》uploadPlayInfo()发生异常 ：" + e.getMessage());
            ZallaToLogger.getInstance().setTesting(4086, 2, "----》uploadPlayInfo()发生异常 ：" + e.getMessage());
        }
    }
}
