package com.evvavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.zallato.sdk.ChooseLoginsShared;
import com.zallato.sdk.CoreTestSupport;
import com.zallato.sdk.CoreTestSupport.GameListener;
import com.zallato.sdk.TencentYSDK;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.YHPayParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import stubserver.CoreEndpoints;

/** The outer YHSDK as a game calls it, down to the Tencent (YSDK) route. */
@RunWith(RobolectricTestRunner.class)
public class OuterLayerTest {

    private final GameListener game = new GameListener();
    private final GameListener inner = new GameListener();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = CoreTestSupport.startGameOnRoute(game, inner);
    }

    private YHSDK sdk() {
        return YHSDK.getInstance();
    }

    /** Init reports success to the game and starts the channel chosen by the switch server. */
    @Test
    public void init() {
        assertTrue(game.has("1:初始化成功"));
        assertTrue(inner.has("1:YSDK init success"));
        assertEquals("https://ysdkpay.gamesdk.example/ysdk/pay.do", TencentYSDK.get_payURLPay());
    }

    /** Login gives the game the verified token; the same player gets the same userID again. */
    @Test
    public void login() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        JSONObject first = new JSONObject(game.events.get(game.events.size() - 1).substring(6));
        assertTrue(first.getInt("userID") > 10000);
        assertFalse(first.getString("token").isEmpty());
        game.events.clear();
        sdk().login();
        CoreTestSupport.await(game.got("login:"));
        assertEquals(first.getInt("userID"), new JSONObject(game.events.get(0).substring(6)).getInt("userID"));
    }

    /** Logout tells the game once; the channel keeps its session (changing account is switchLogin). */
    @Test
    public void logout() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        game.events.clear();
        sdk().logout();
        CoreTestSupport.idle();
        assertEquals(1, YSDKApi.getLoginRecord(new UserLoginRet()));
        assertEquals("[logout]", game.events.toString());
    }

    /** Switch account clears the saved login, reopens the choice, and the new account logs in. */
    @Test
    public void switchAccount() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        int qqUser = new JSONObject(game.events.get(game.events.size() - 1).substring(6)).getInt("userID");
        sdk().switchLogin();
        CoreTestSupport.idle();
        assertTrue(game.has("switch"));
        assertEquals("NULL", ChooseLoginsShared.getInstance().get());
        // the switch logs in again at once: ChooseLoginTypeActivity is open; the player picks WeChat
        org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        CoreTestSupport.loginYsdk(activity, game, false);
        int wxUser = new JSONObject(game.events.get(game.events.size() - 1).substring(6)).getInt("userID");
        assertNotEquals(qqUser, wxUser);
    }

    private YHPayParams params(String type) {
        YHPayParams p = new YHPayParams();
        p.setPrice(6);
        p.setServerId("1");
        p.setRoleId("role-7");
        p.setProductId("gem60");
        p.setProductName("60 gems");
        p.setOrderID("cp-1");
        p.setType(type);
        return p;
    }

    /** Pay before login is refused; after login an unpaid recharge fails, a paid one succeeds and is confirmed. */
    @Test
    public void pay() throws Exception {
        sdk().pay(params("coin"));
        assertTrue(game.has("2:The sdk is not inited."));
        CoreTestSupport.loginYsdk(activity, game, true);
        sdk().pay(params("coin"));
        CoreTestSupport.await(game.got("11:"));
        YSDKApi.payNextRecharge();
        sdk().pay(params("coin"));
        CoreTestSupport.await(game.got("10:"));
        CoreTestSupport.await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return "null".equals(com.zallato.sdk.utils.OrderAgainUtils.getInstance().getorderID());
            }
        });
        assertTrue(CoreEndpoints.CONFIRMED.size() > 0);
    }

    /** Entering the game (data type 3) re-queries the balance and marks the game as entered. */
    @Test
    public void submitRoleData() throws Exception {
        CoreTestSupport.loginYsdk(activity, game, true);
        ChooseLoginsShared.getInstance().saveT("65457");
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setRoleID("role-7");
        data.setRoleLevel("3");
        data.setServerID(1);
        sdk().submitExtraData(data);
        assertEquals("65441", ChooseLoginsShared.getInstance().getT());
    }

    private Button exitButton(int id) {
        return (Button) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id);
    }

    /** Exit asks first; cancel keeps the game, confirm tells the game and quits. */
    @Test
    public void exit() {
        sdk().exit();
        exitButton(920723).performClick();
        assertTrue(game.has("cancelQuit"));
        sdk().exit();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exitButton(920722).performClick();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(game.has("sureQuit"));
        assertTrue(game.has("8:"));
        assertTrue(activity.isFinishing());
    }

    /** The game's Activity lifecycle reaches the YSDK channel (foreground/background marks). */
    @Test
    public void lifecycleReachesChannel() {
        sdk().onResume();
        assertEquals("65441", ChooseLoginsShared.getInstance().getT());
        sdk().onStop();
        assertEquals("65457", ChooseLoginsShared.getInstance().getT());
    }
}
