/*
 * Robolectric tests of the Tencent YSDK route, driven through the outer com.evvavio.sdk.YHSDK the
 * way a game drives it. Before each test, startGameOnRoute starts the game with two listeners and
 * returns the Activity. Tests log in with CoreTestSupport.loginYsdk, where the boolean chooses QQ
 * (true) or WeChat (false). They then drive pay calls and YSDKCallback notifications. Results are
 * checked through dialogs, toasts, started activities, OrderAgainUtils' pending order and
 * CoreEndpoints.CONFIRMED. Tests that change the static CoreEndpoints.payServerDown or APP_KEYS
 * reset them, in @After or in finally blocks.
 */
package com.zallato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.zallato.sdk.CoreTestSupport.GameListener;
import com.zallato.sdk.ui.WebViewActivity;
import com.zallato.sdk.utils.OrderAgainUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.CoreEndpoints;

/** The Tencent (YSDK) route, driven as the game drives the outer YHSDK. */
@RunWith(RobolectricTestRunner.class)
public class TencentRouteTest {

    /**
     * Listener given to the outer SDK as the game's listener; login, pay and switch events land in
     * its events list.
     */
    private final GameListener game = new GameListener();
    /**
     * Listener for the inner layer's events, such as its init result.
     */
    private final GameListener inner = new GameListener();
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test begins with a started game and fresh listeners.
        activity = CoreTestSupport.startGameOnRoute(game, inner);
    }

    @After
    public void serverUp() {
        // Reset even when a test fails before its own reset in paidWhilePayServerDown.
        CoreEndpoints.payServerDown = false;
    }

    /**
     * Short form for the outer singleton, which shares the simple name YHSDK with a class in this
     * package.
     */
    private com.evvavio.sdk.YHSDK sdk() {
        return com.evvavio.sdk.YHSDK.getInstance();
    }

    /** WeChat chosen in ChooseLoginTypeActivity is saved; the next login enters at once with it. */
    @Test
    public void wechatLoginAndQuickReentry() throws Exception {
        // false chooses WeChat, which is why accountType 1 is expected below.
        CoreTestSupport.loginYsdk(activity, game, false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        JSONObject saved = new JSONObject(ChooseLoginsShared.getInstance().get());
        assertEquals(1, saved.getInt("accountType"));
        UserLoginRet record = new UserLoginRet();
        // getLoginRecord fills record, and its open_id must match the openId that
        // ChooseLoginsShared saved.
        assertEquals(2, YSDKApi.getLoginRecord(record));
        assertEquals(record.open_id, saved.getString("openId"));
        assertEquals(1, TencentYSDK._accountTypes);
        // substring(6) drops the "login:" prefix of the game's last event.
        assertEquals(record.open_id, new JSONObject(game.events.get(game.events.size() - 1).substring(6)).getString("sdkUserID"));
    }

    /**
     * Runs pending main-looper work before reading the newest dialog, and checks its title so that
     * a different dialog cannot pass for the expected one.
     */
    private AlertDialog latestDialog(String title) {
        CoreTestSupport.idle();
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A wake-up by another account asks which to keep; "need login" (3301) logs the YSDK account out. */
    @Test
    public void differentAccountWakeup() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        WakeupRet wakeup = new WakeupRet();
        // The same WakeupRet is reused: flag 3303 first makes the account-choice dialog appear,
        // then flag 3301 below is sent without any dialog.
        wakeup.flag = 3303;
        new YSDKCallback(activity).OnWakeupNotify(wakeup);
        latestDialog("异账号提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreTestSupport.idle();
        // After the positive button, the login record is still there (1); after 3301 it reads 0.
        assertEquals(1, YSDKApi.getLoginRecord(new UserLoginRet()));
        wakeup.flag = 3301;
        new YSDKCallback(activity).OnWakeupNotify(wakeup);
        CoreTestSupport.idle();
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    /**
     * Builds the order. Role "role-7" and server "1" are checked again against OrderAgainUtils and
     * the extra data; type picks the pay path ("coin" or "h5").
     */
    private YHPayParams params(String type) {
        YHPayParams p = new YHPayParams();
        p.setPrice(6);
        p.setServerId("1");
        p.setRoleId("role-7");
        p.setProductId("gem60");
        p.setOrderID("cp-1");
        p.setType(type);
        return p;
    }

    private Callable<Boolean> pendingCleared() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // A cleared order reads as the text "null" from getorderID, not as a Java null, so
                // the comparison is on the string.
                return "null".equals(OrderAgainUtils.getInstance().getorderID());
            }
        };
    }

    /** A paid recharge whose reconciliation could not reach the pay server: the order stays pending. */
    private String paidWhilePayServerDown(boolean qq) throws Exception {
        CoreTestSupport.loginYsdk(activity, game, qq);
        // Set before paying so the confirmation after the recharge fails and the order is kept as
        // pending.
        CoreEndpoints.payServerDown = true;
        YSDKApi.payNextRecharge();
        sdk().pay(params("coin"));
        CoreTestSupport.await(game.got("10:"));
        // The wait and idle let the failed confirmation finish and store the order before it is
        // read below.
        Thread.sleep(300);
        CoreTestSupport.idle();
        String orderID = OrderAgainUtils.getInstance().getorderID();
        // SDK order numbers begin with "YH"; the message shows the actual value if the check
        // fails.
        assertTrue(orderID, orderID.startsWith("YH"));
        assertEquals("role-7", OrderAgainUtils.getInstance().getrolePKID());
        // Back up before returning, so the resend the caller triggers can reach the pay server.
        CoreEndpoints.payServerDown = false;
        return orderID;
    }

    /** A paid WeChat order that the pay server did not confirm is sent again when the game resumes. */
    @Test
    public void unconfirmedOrderIsResentOnResume() throws Exception {
        String orderID = paidWhilePayServerDown(false);
        // Checked before onResume, so the confirmation can only come from the resend.
        assertFalse(CoreEndpoints.CONFIRMED.containsKey(orderID));
        sdk().onResume();
        CoreTestSupport.await(pendingCleared());
        assertTrue(CoreEndpoints.CONFIRMED.containsKey(orderID));
    }

    /** Entering the game re-queries the balance, which settles the pending order. */
    @Test
    public void balanceRequeryOnEnteringGame() throws Exception {
        String orderID = paidWhilePayServerDown(true);
        UserExtraData data = new UserExtraData();
        // Type 3 with role-7 and server 1, matching params, is the report of entering the game.
        data.setDataType(3);
        data.setRoleID("role-7");
        data.setServerID(1);
        sdk().submitExtraData(data);
        CoreTestSupport.await(pendingCleared());
        assertTrue(CoreEndpoints.CONFIRMED.containsKey(orderID));
    }

    /** YSDK's "login expired" pay answer offers to log in again, which switches the account. */
    @Test
    public void loginExpiredSwitchesAccount() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        PayRet expired = new PayRet();
        expired.ret = 1;
        expired.flag = 3100;
        // ret 1 with flag 3100 is passed to a callback built with the pay params, as YSDK would
        // report a pay failure.
        new YSDKCallback(activity, params("coin"), false).OnPayNotify(expired);
        latestDialog("登录信息过期提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreTestSupport.idle();
        assertTrue(game.has("switch"));
        // After switching accounts, the saved login choice reads as the text "NULL".
        assertEquals("NULL", ChooseLoginsShared.getInstance().get());
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    /** An H5 product gets its order number, then the pay page, whose page script returns to the game. */
    @Test
    public void orderThenH5PayPage() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        sdk().pay(params("h5"));
        // A one-element array lets the polling Callable hand the started Intent back.
        final Intent[] started = new Intent[1];
        CoreTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // The pay page is started on the Application, not on the game's Activity, so the
                // Application's shadow is polled.
                started[0] = shadowOf(RuntimeEnvironmentHolder.app()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("urlMSDK");
        assertTrue(url, url.startsWith("https://pay.acme.example/pay/h5.html?orderID=YH"));
        // The page is built from the very Intent the SDK started, so it must load the same URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // A volume key must not close the pay page.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        ((WebViewActivity.JavascriptInterface) shadowOf(webView).getJavascriptInterface("android")).back2Game();
        CoreTestSupport.idle();
        assertTrue(page.isFinishing());
        // Going back from the page must not report a pay result (10 or 11) to the game.
        assertFalse(game.has("10:") || game.has("11:"));
    }

    /** An order the order server refuses is asked for again, then the player is told. */
    @Test
    public void refusedOrderIsRetriedThenReported() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        // A different key makes the order server refuse the sign. The test then waits for the
        // toast shown after the retry, and the finally block restores the real key.
        String key = CoreEndpoints.APP_KEYS.put("1001", "another key");
        try {
            sdk().pay(params("h5"));
            CoreTestSupport.await(new Callable<Boolean>() {
                public Boolean call() {
                    return "无法调用支付界面，请联系技术人员".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            CoreEndpoints.APP_KEYS.put("1001", key);
        }
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static final class RuntimeEnvironmentHolder {
        static android.app.Application app() {
            // Gives the current test Application to the anonymous Callable in orderThenH5PayPage.
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }
}
