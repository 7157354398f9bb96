/*
 * Bridges the game's YHSDK layer to the Tencent YSDK and Bugly crash reporting through one lazily
 * created instance. initSDK reads SDKParams into fields, joins the login and pay-query URLs,
 * starts Bugly, and registers an activity callback that forwards lifecycle events to YSDKApi. A
 * login call that arrives before init has finished sets a flag and starts init, and init calls
 * login again once state reaches StateInited. Login choice, exit and role-data submission share
 * marker strings kept in ChooseLoginsShared and AppCacheUtils. onResume and onPause retry a
 * pending order through openSecondRequest, using values held by OrderAgainUtils.
 */
package com.zallato.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.zallato.sdk.http.HttpRequestTask;
import com.zallato.sdk.http.SecondRequestTask;
import com.zallato.sdk.ui.GameExitDialog;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.sdk.utils.OrderAgainUtils;
import com.zallato.sdk.utils.ResourceHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * 腾讯YSDK对接接口
 */
public class TencentYSDK {

    public static int _accountTypes = 0;

    /**
     * 是否游戏中为多服 true=多服 false=单服 单服时区服ID为‘1’
     */
    private boolean multiServers;

    /***
     * 设置开启支付充值类型 auto=为自动判断类型  hand=手动设置类型
     */
    private String payChargeType;

    private String payCharge_pj;//配置支付地址偏架地址
    private String payCharge_yh;//配置支付地址优化地址
    private String payCharge_Pay;//支付订单查询的接口名字
    private String payCharge_Login;//登陆接口的名字
    /**
     * Static, so the static getters can hand the URL to other classes; it is null until
     * initPayChargeURL runs.
     */
    private static String _payURLLogin;//登陆接口完整地址
    private static String _payURLPay;//支付订单查询接口完整地址
    /**
     * 传给YSDK充值接口的isCanChange参数
     */
    boolean isCanChange = true;

    /**
     * 支付币种图标的资源名字
     */
    private String coinIconName;

    /***
     * bug记录
     */
    private String ojCrashReportID = "000000";
    /**
     * When true, initBugCrash also switches on YHLogger.DEBUG_MODES and passes debug mode to
     * CrashReport.initCrashReport.
     */
    private boolean ojCrashReportDebug = false;

    /**
     * Multiplier from the game price to the amount sent to YSDKApi.recharge; parseSDKParams
     * replaces a configured 0 with 10.
     */
    private int payBiLi = 10;

    /**
     * Holds the last object passed to pay, even when it is null; getYHPayParams returns it.
     */
    private YHPayParams data;

    /**
     * Starts as "cpp"; the onCreate callback sets it to "java", and only then does logout reach
     * YSDKApi.logout.
     */
    static String LANG = "cpp";

    private static TencentYSDK instance;

    private TencentYSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; the private
     * constructor keeps other classes from making their own.
     */
    public static TencentYSDK getInstance() {
        if (instance == null) {
            instance = new TencentYSDK();
        }
        return instance;
    }

    /**
     * Constants are declared in progress order, and login compares ordinal() values, so a new
     * state must sit where its position matches how far init has got.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    private SDKState state = SDKState.StateDefault;

    /**
     * Set by login when it runs before init completes; initSDK clears it and calls login after a
     * successful init.
     */
    private boolean loginAfterInit = false;
    protected static int platform = ePlatform.None.val();

    /**
     * Order matters: parseSDKParams must fill the URL parts and pay type before initPayChargeURL
     * joins them, and both must run before the no-argument initSDK starts Bugly with the parsed
     * id.
     */
    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        initPayChargeURL();
        initSDK();
    }


    /***
     * 此方法是接入时判断初始化的充值接口类型。
     * 偏架或者优化
     */
    private void initPayChargeURL() {

        // payChargeType must be non-null here. Any value other than "auto" (case-insensitive,
        // trimmed) uses the pj base.
        if (payChargeType.toLowerCase(Locale.getDefault()).trim().equals("auto")) {
            //自动判断类型

            set_payURLPay(payCharge_yh + File.separator + payCharge_Pay);
            // Base and endpoint name are joined with File.separator, which is "/" on Android, so
            // base "a" and name "b" give "a/b".
            set_payURLLogin(payCharge_yh + File.separator + payCharge_Login);

        } else {
            //手动设置类型
            set_payURLPay(payCharge_pj + File.separator + payCharge_Pay);
            set_payURLLogin(payCharge_pj + File.separator + payCharge_Login);

        }
    }


    /**
     * Copies each YSDK_* key into a field; a missing key takes whatever default SDKParams' getters
     * return, except the ratio, which is fixed below.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        // 传给充值接口的isCanChange:true||false
        isCanChange = sdkParams.getBoolean("YSDK_FIXEDPAY");
        // 金币的ICON名，patch添加的资源图片名字
        coinIconName = sdkParams.getString("YSDK_COIN_ICON_NAME");
        // 多服和单服的判断true || false
        multiServers = sdkParams.getBoolean("YSDK_MULTI_SERVERS");
        // 充值类型auto或hand(hand=手动设置 auto=自动判断)
        payChargeType = sdkParams.getString("YSDK_PAY_URL_TYPE");
        // 偏架充值接口地址动态参数
        payCharge_pj = sdkParams.getString("YSDK_PAY_URL_PJ");
        //	优化充值接口地址动态参数
        payCharge_yh = sdkParams.getString("YSDK_PAY_URL_YH");
        //	支付对账的统一接口
        payCharge_Pay = sdkParams.getString("YSDK_PAY_URL_PAY");
        //	登陆接口
        payCharge_Login = sdkParams.getString("YSDK_PAY_URL_LOGIN");
        // int 游戏币兑换比例
        payBiLi = sdkParams.getInt("YSDK_PAY_BILI");
        //bug调试ID和开关模式
        ojCrashReportID = sdkParams.getString("YSDK_BUG_CRASHID");
        ojCrashReportDebug = sdkParams.getBoolean("YSDK_BUG_CRASHMODE");
        // A ratio read as 0 becomes 10, so a price of 6 is later sent as 60 rather than 0.
        if (payBiLi == 0) {
            payBiLi = 10;
        }
    }

    /**
     * 初始化bug记录
     */
    @SuppressLint("NewApi")
    private void initBugCrash() {
        // A failure anywhere in Bugly setup is printed and swallowed, so initSDK carries on
        // without crash reporting.
        try {
            // ojCrashReportID must be non-null. An id of "1" or a blank id is replaced by a fixed
            // placeholder before initialization.
            if (ojCrashReportID.trim().equals("1") || ojCrashReportID.trim().isEmpty()) {
                ojCrashReportID = "YOUR_BUGLY_APP_ID";
            }
            // 崩溃上报为调试模式时同时开启日志调试
            if (ojCrashReportDebug) {
                // This only switches debug logging on; a false flag leaves DEBUG_MODES unchanged.
                YHLogger.DEBUG_MODES = true;
            }
            YHLogger.getInstance().i("CrashReport:" + ojCrashReportID);
            YHLogger.getInstance().i("CrashReport:" + ojCrashReportDebug);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(YHSDK.getInstance().getContext());
            // Appending "" turns the channel value into the String that setAppChannel needs.
            strategy.setAppChannel(YHSDK.getInstance().getCurrChannel() + "");
            strategy.setAppVersion(YHSDK.getInstance().getSDKVersionCode());
            strategy.setAppPackageName(YHSDK.getInstance().getContext().getPackageName() + "");
            CrashReport.setUserSceneTag(YHSDK.getInstance().getContext(), (YHSDK.getInstance().getCurrChannel() + 0));
            CrashReport.putUserData(YHSDK.getInstance().getContext(), "gameName", YHSDK.getInstance().getApplicationName() + "");
            CrashReport.putUserData(YHSDK.getInstance().getContext(), "gameID", YHSDK.getInstance().getAppID() + "");
            strategy.setAppReportDelay(1L);
            // The strategy must be fully configured before this call, because initCrashReport
            // receives it here.
            CrashReport.initCrashReport(YHSDK.getInstance().getContext(), ojCrashReportID, ojCrashReportDebug, strategy);
            // Posts a caught Throwable right after init, so each successful start sends one marker
            // report.
            CrashReport.postCatchedException(new Throwable("_GAME INIT ok_"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves state to StateIniting and registers the callback, then sets StateInited and reports
     * code 1. On an exception it resets state to StateDefault and reports code 2, so a later login
     * call runs init again.
     */
    private void initSDK() {
        state = SDKState.StateIniting;
        YHLogger.getInstance().setTesting(4086, 1, "YSDK 初始化中……");
        YHLogger.getInstance().setTesting(4086, 1, "YSDK 初始化中……");
        // Forces debug logging on whatever YSDK_BUG_CRASHMODE says.
        YHLogger.DEBUG_MODES = true;
        YHLogger.getInstance().e("YSDK 调试模式开启：设置DEBUG模式");

        //bug调试环节初始化
        initBugCrash();
        try {
            // Registering only installs the callback; YSDK setup and listener wiring happen when
            // its onCreate is invoked.
            YHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onCreate() {
                    super.onCreate();
                    YHLogger.getInstance().i("YSDK onCreate()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onCreate()");
                    YSDKApi.onCreate(YHSDK.getInstance().getContext());

                    LANG = "java";
                    if (LANG.equals("java")) {

                        YHLogger.getInstance().i("------------》LANG:" + LANG);
                        // The user and Bugly listeners are separate YSDKCallback objects bound to
                        // the current context. handleIntent then hands YSDK the intent that
                        // launched the activity.
                        YSDKApi.setUserListener(new YSDKCallback(YHSDK.getInstance().getContext()));
                        YSDKApi.setBuglyListener(new YSDKCallback(YHSDK.getInstance().getContext()));
                        YSDKApi.handleIntent(YHSDK.getInstance().getContext().getIntent());
                    }

                }

                @Override
                public void onResume() {
                    super.onResume();
                    // 游戏运行中，该方法调用时，可在其中实现一些自定义逻辑
                    ChooseLoginsShared.getInstance().saveT("65441");
                    YHLogger.getInstance().i("YSDK onResume()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onResume()");
                    YSDKApi.onResume(YHSDK.getInstance().getContext());

                    // A failed order retry is printed and swallowed, so lifecycle forwarding is
                    // not interrupted.
                    try {
                        openSecondRequest();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onRestart() {
                    super.onRestart();
                    YHLogger.getInstance().i("YSDK onRestart()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onRestart()");
                    YSDKApi.onRestart(YHSDK.getInstance().getContext());

                }

                @Override
                public void onPause() {
                    super.onPause();
                    // 游戏暂停，该方法调用是，可在其中实现一些自定义逻辑
                    YHLogger.getInstance().i("YSDK onPause()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onPause()");
                    YSDKApi.onPause(YHSDK.getInstance().getContext());
                    try {
                        // Runs the same pending-order retry as onResume.
                        openSecondRequest();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStop() {
                    super.onStop();
                    // Stores 65457; openChooseLogin treats it like any value other than 65441.
                    ChooseLoginsShared.getInstance().saveT("65457");
                    YHLogger.getInstance().i("YSDK onStop()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onStop()");
                    YSDKApi.onStop(YHSDK.getInstance().getContext());

                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    YHLogger.getInstance().i("YSDK onDestroy()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onDestroy()");
                    YSDKApi.onDestroy(YHSDK.getInstance().getContext());

                }

                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    // The new intent replaces the activity's stored one before YSDK handles it, so
                    // later getIntent() calls return it.
                    YHSDK.getInstance().getContext().setIntent(intent);
                    YSDKApi.handleIntent(intent);
                    YHLogger.getInstance().i("YSDK onNewIntent()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onNewIntent()");
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    YHLogger.getInstance().i("YSDK onActivityResult()");
                    YHLogger.getInstance().setTesting(4086, 1, "YSDK onActivityResult()");
                    // Exceptions from YSDK's result handling are printed and not passed on to the
                    // host activity.
                    try {
                        YSDKApi.onActivityResult(requestCode, resultCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            state = SDKState.StateInited;

            YHLogger.getInstance().i("YSDK init 初始化成功  success");
            YHLogger.getInstance().setTesting(4086, 1, "==初始化成功==");
            YHLogger.getInstance().setTesting(4086, 1, "YSDK init success");
            // Code 1 reports init success to YHSDK. Code 2 is used for failure below, and code 0
            // for the network warning in login and switchLogin.
            YHSDK.getInstance().onResult(1, "YSDK init success");
            YHSDK.getInstance().onCreate();
            // The flag is cleared before login runs, so that call cannot defer again; with state
            // now StateInited, login goes straight to the network check.
            if (loginAfterInit) {
                loginAfterInit = false;
                login();
            }

        } catch (Exception e) {
            YHLogger.getInstance().e("YSDK Exception oncreate() e:" + e.getMessage());
            YHLogger.getInstance().setTesting(4086, 4, "YSDK Exception oncreate()" + " e:" + e.getMessage());
            state = SDKState.StateDefault;
            YHSDK.getInstance().onResult(2, "YSDK Exception" + " e:" + e.getMessage());
            CrashReport.postCatchedException(e);
        }
    }

    public void login() {
        // Any state before StateInited, including StateIniting, defers the login: it sets the flag
        // and runs init again, which calls back here on success.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK();
        } else if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
            YHSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
        } else {
            openChooseLogin();
        }


    }

    /**
     * Chooses between direct entry and the login-type chooser, using the saved login string
     * ("NULL" when none is saved) and the last marker. In both branches a saved login goes
     * straight to onLoginResult with a toast, and otherwise ChooseLoginTypeActivity starts; the
     * marker only changes which log lines are written.
     */
    private void openChooseLogin() {
        String savedLogin = ChooseLoginsShared.getInstance().get();
        String lastState = ChooseLoginsShared.getInstance().getT();

        // The cached login type is only logged here. 201314 is the default when the key is absent,
        // the same value switchLogin writes back.
        int loginType = AppCacheUtils.get(YHSDK.getInstance().getContext()).getInt("logintype", 201314);
        Intent intent;

        YHLogger.getInstance().i("YSDK openChooseLogin:");
        YHLogger.getInstance().i("YSDK 登陆开始");
        YHLogger.getInstance().setTesting(4086, 1, "YSDK --进入: " + savedLogin);
        YHLogger.getInstance().setTesting(4086, 1, "YSDK --返回登录的值：" + lastState);
        YHLogger.getInstance().i("YSDK openChooseLogin loginType : " + loginType);
        // savedLogin and lastState must be non-null, because equals is called on them directly.
        if (lastState.equals("65441")) {
            YHLogger.getInstance().setTesting(4086, 1, "YSDK 返回登录: ");
            if (!savedLogin.equals("NULL")) {
                //不是首次进入进入
                YHLogger.getInstance().setTesting(4086, 1, "YSDK 直接进入游戏: " + savedLogin);
                Toast.makeText(YHSDK.getInstance().getContext(), "点击直接进入游戏", Toast.LENGTH_LONG).show();
                YHSDK.getInstance().onLoginResult(savedLogin);
            } else {
                YHLogger.getInstance().setTesting(4086, 1, "YSDK 第一次进入1: " + savedLogin);
                //首次进入
                intent = new Intent(YHSDK.getInstance().getContext(), ChooseLoginTypeActivity.class);
                YHSDK.getInstance().getContext().startActivity(intent);
            }
        } else {
            if (savedLogin.equals("NULL")) {
                YHLogger.getInstance().setTesting(4086, 1, "YSDK 第一次进入2: " + savedLogin);
                intent = new Intent(YHSDK.getInstance().getContext(), ChooseLoginTypeActivity.class);
                YHSDK.getInstance().getContext().startActivity(intent);
            } else {
                Toast.makeText(YHSDK.getInstance().getContext(), "点击直接进入游戏", Toast.LENGTH_LONG).show();
                YHLogger.getInstance().setTesting(4086, 1, "YSDK 直接进入游戏: " + savedLogin);
                YHSDK.getInstance().onLoginResult(savedLogin);
            }
        }

    }

    /**
     * Tells YHSDK about the switch before logging out of YSDK, then blocks the calling thread for
     * one second. After that it clears ChooseLoginsShared and resets both cache keys to 201314.
     */
    public void switchLogin() {

        if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
            YHSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
        } else {
            YHSDK.getInstance().onSwitchAccount();
            YSDKApi.logout();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ChooseLoginsShared.getInstance().clear();
            AppCacheUtils.get(YHSDK.getInstance().getContext()).put("logintype", 201314);
            AppCacheUtils.get(YHSDK.getInstance().getContext()).put("loginmessage", "201314");
        }

    }

    /**
     * Only after the onCreate callback has set LANG to "java" does this reach YSDK; while LANG is
     * "cpp" it returns without logging out.
     */
    public void logout() {
        if ("cpp".equals(LANG)) {

        } else if ("java".equals(LANG)) {
            YSDKApi.logout();
        }
    }

    /**
     * Builds the exit dialog and wires its two buttons. Confirming tags Bugly with user data,
     * posts a marker report, notifies YHSDK, finishes the activity and ends the process.
     * Cancelling stores marker 65441 and reports the cancel.
     */
    public void exit() {
        try {
            final GameExitDialog mGameExitDialog = new GameExitDialog(YHSDK.getInstance().getContext());
            mGameExitDialog.setPositiveOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseLoginsShared.getInstance().saveT("65457");
                    try {
                        CrashReport.putUserData(YHSDK.getInstance().getContext(), "AA", "BB");
                        CrashReport.setUserSceneTag(YHSDK.getInstance().getContext(), (YHSDK.getInstance().getCurrChannel() + 0));
                        // getUToken() can be null before login. Any exception in this block is
                        // posted to Bugly, and exit still goes ahead.
                        CrashReport.putUserData(YHSDK.getInstance().getContext(), "UserSID", "UserSID:" + YHSDK.getInstance().getUToken().getSdkUserID());
                        CrashReport.putUserData(YHSDK.getInstance().getContext(), "UserUID", "UserUID:" + YHSDK.getInstance().getUToken().getUserID());
                        CrashReport.putUserData(YHSDK.getInstance().getContext(), "UserName", "UserName:" + YHSDK.getInstance().getUToken().getUsername());
                        CrashReport.postCatchedException(new Throwable("YH-" + YHSDK.getInstance().getAppID() + "-YH" + YHSDK.getInstance().getUToken().getUserID()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);

                    }

                    mGameExitDialog.dismiss();
                    YHSDK.getInstance().onSureQuitResult();
                    YHSDK.getInstance().onResult(8, "--EXIT()--");
                    // finish() runs first, then System.exit(0) ends the whole process, so the code
                    // after it in the handler never runs.
                    YHSDK.getInstance().getContext().finish();
                    System.exit(0);

                }
            });

            mGameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing 65441 makes the next openChooseLogin take its first branch, the same
                    // marker onResume writes.
                    ChooseLoginsShared.getInstance().saveT("65441");
                    mGameExitDialog.dismiss();
                    YHSDK.getInstance().onCancelQuitResult();
                }
            });

        } catch (Exception e) {
            // If the dialog cannot be built or wired, the app is finished and the process exits at
            // once.
            YHLogger.getInstance().e("exit() error :" + e.getMessage());
            CrashReport.postCatchedException(e);
            YHSDK.getInstance().getContext().finish();
            System.exit(0);
        }
    }

    /**
     * Only data type 3 does anything. It starts an HttpRequestTask that queries the balance again,
     * then stores marker 65441; other types are only logged.
     */
    public void submitExtendData(UserExtraData userExtraData) {

        YHLogger.getInstance().setTesting(4086, 1, "扩展 :" + userExtraData.getDataType());
        switch (userExtraData.getDataType()) {
            case 3:
                YHLogger.getInstance().setTesting(4086, 1, "进入今日热云统计");
                YHLogger.getInstance().i("进入今日热云统计");
                YHLogger.getInstance().setTesting(4086, 1, "进入游戏");
                YHLogger.getInstance().setTesting(4086, 1, "为了防止丢单，每次进入游戏的时，都重新查询余额");
                try {
                    HttpRequestTask payReqTask = new HttpRequestTask(false);
                    String LevelID = "0";
                    if (userExtraData != null) {
                        if (userExtraData.getRoleID() != null) {
                            // The role ID is sent in the LevelID position, and "0" is used when
                            // the role ID is null.
                            LevelID = userExtraData.getRoleID() + "";
                        }
                        // Uses the same server-ID rule as pay: the real server ID with multiple
                        // servers, otherwise "1".
                        payReqTask.execute("2", "",
                                multiServers ? userExtraData.getServerID() + "" : "1", LevelID);
                    }
                    ChooseLoginsShared.getInstance().saveT("65441");
                } catch (Exception e) {
                    e.printStackTrace();
                    YHLogger.getInstance().e(e.getMessage());
                    CrashReport.postCatchedException(e);
                    YHLogger.getInstance().e("--------------查询订单出错----------" + e.getMessage());
                }

                break;

            default:
                break;
        }
    }

    public YHPayParams getYHPayParams() {
        return data;
    }


    /**
     * Stores the params first, so getYHPayParams returns them even when no recharge starts. A
     * recharge starts only when the params and server ID are non-null and the price is above zero.
     */
    public void pay(final YHPayParams data) {
        this.data = data;
        if (data != null) {
            if (data.getServerId() != null) {

                // YSDK 传入自定义的数据，支付回调时，会原值返回
                String appMetaData = "ysdkExt";

                YHLogger.getInstance().w("游戏是否分区：" + multiServers);
                //判断游戏金额是否大于0安全判断
                if (data.getPrice() > 0) {
                    YHLogger.getInstance().w("游戏支付比例：" + payBiLi);
                    // The amount sent is the price times payBiLi: price 6 with ratio 10 gives
                    // "60".
                    int price = data.getPrice() * payBiLi;
                    // 点击充值按钮，打开充值页面
                    YSDKApi.recharge(multiServers ? data.getServerId() + "" : "1", price + "", isCanChange,
                            readImageBitmap(), appMetaData, new YSDKCallback(YHSDK.getInstance().getContext(), data, multiServers));
                } else {
                    YHLogger.getInstance().w("游戏金额出错");
                    Toast.makeText(YHSDK.getInstance().getContext(), "游戏支付金额出错，请联系游戏技术人员  QQ：12345678", Toast.LENGTH_LONG).show();

                }

            } else {
                YHLogger.getInstance().setTesting(4086, 4, "Error: 支付信息传入的区服ID为空");

            }
        } else {
            YHLogger.getInstance().setTesting(4086, 4, "Error: 支付对象未传入");
        }
    }

    /**
     * Finds the drawable named by YSDK_COIN_ICON_NAME, decodes it and re-encodes it as PNG bytes
     * for the recharge page. PNG is lossless, so the quality value 90 has no effect.
     */
    private byte[] readImageBitmap() {
        int resId = ResourceHelper.getIdentifier(YHSDK.getInstance().getContext(), "R.drawable." + coinIconName);
        Bitmap bmp = BitmapFactory.decodeResource(YHSDK.getInstance().getContext().getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] appResData = baos.toByteArray();
        return appResData;
    }

    /**
     * Logs the URL each time and returns it; the value is null until initSDK(SDKParams) has run
     * initPayChargeURL.
     */
    public static String get_payURLPay() {
        YHLogger.getInstance().setTesting(4086, 1, "The _payURLPay:\n" + _payURLPay + "\n");
        return _payURLPay;
    }

    public static String get_payURLLogin() {
        YHLogger.getInstance().setTesting(4086, 1, "The _payURLLogin:\n" + _payURLLogin + "\n");
        return _payURLLogin;
    }

    private static void set_payURLLogin(String payURLLogin) {
        _payURLLogin = payURLLogin;
    }

    private static void set_payURLPay(String payURLPay) {
        _payURLPay = payURLPay;
    }

    /**
     * Reports an account as new when the stored string for its key is the literal "null".
     */
    private boolean isNewAccount(String singleKey) {
        String res = ChooseLoginsShared.getInstance().getReYunString(singleKey);
        return "null".equals(res);
    }

    /**
     * Stores tt under the user ID in ChooseLoginsShared, the same store isNewAccount reads.
     */
    private void saveAccountMessage(String userID, String tt) {
        ChooseLoginsShared.getInstance().putReYunString(userID, tt);
    }

    /**
     * Reads a pending order's fields from OrderAgainUtils and retries it with SecondRequestTask.
     * The twelve values are passed in a fixed order, and reordering them changes which value lands
     * in each task parameter.
     */
    public void openSecondRequest() {
        String accountType = OrderAgainUtils.getInstance().getaccountType();
        String channelID = OrderAgainUtils.getInstance().getchannelID();
        String openID = OrderAgainUtils.getInstance().getopenID();
        String openKey = OrderAgainUtils.getInstance().getopenKey();
        String opType = OrderAgainUtils.getInstance().getopType();
        String orderID = OrderAgainUtils.getInstance().getorderID();
        String pay_token = OrderAgainUtils.getInstance().getpay_token();
        String pf = OrderAgainUtils.getInstance().getpf();
        String pfkey = OrderAgainUtils.getInstance().getpfkey();
        String rolePKID = OrderAgainUtils.getInstance().getrolePKID();
        String userID = OrderAgainUtils.getInstance().getuserID();
        String zoneid = OrderAgainUtils.getInstance().getzoneid();

        YHLogger.getInstance().setTesting(4086, 1, "YSDK  AppCacheUtils rolePKID : " + rolePKID);
        YHLogger.getInstance().setTesting(4086, 1, "YSDK  AppCacheUtils serverID : " + zoneid);
        YHLogger.getInstance().setTesting(4086, 1, "YSDK  AppCacheUtils orderID : " + orderID);
        YHLogger.getInstance().setTesting(4086, 1, "YSDK  AppCacheUtils userID : " + userID);
        // Nothing is sent when rolePKID or orderID is null, when rolePKID is the string "null", or
        // when no user token exists yet.
        if (rolePKID == null || orderID == null) {
            YHLogger.getInstance().setTesting(4086, 1, "YSDK 参数满足null，返回");
        } else if ("null".equals(rolePKID) || YHSDK.getInstance().getUToken() == null) {

        } else {
            YHLogger.getInstance().setTesting(4086, 1, "YSDK 满足条件，异步轮训 : ");
            SecondRequestTask secondRequestTask = new SecondRequestTask();
            secondRequestTask.execute(opType, orderID, channelID, userID, accountType, openID, openKey, pay_token, pf, pfkey, zoneid, rolePKID);
        }
    }

}
