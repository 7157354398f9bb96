package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.tencent.tmgp.zallato.fsysl.AppActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.zallato.sdk.ChooseLoginTypeActivity;
import com.zallato.sdk.CoreTestSupport;
import com.zallato.sdk.utils.OrderAgainUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CoreEndpoints;

/** The shipped Tencent channel (com.evvavio.sdk.YHSDK): init, QQ login, pay, logout. */
@RunWith(RobolectricTestRunner.class)
public class TencentSdkJobTest {

    /** Starts the launcher, inits (21) and logs in with QQ, picked on the chooser (22, then 22 again). */
    private static AppActivity startAndLogin() throws Exception {
        stubserver.StubServer.start();
        CoreTestSupport.freshApp();
        AppActivity app = JsSide.start();
        JsSide.call("21");
        assertEquals(1, JsSide.received(141).size());

        JsSide.call("22");
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 10000; intent == null; Thread.sleep(20)) {
            assertTrue("no login screen", System.currentTimeMillis() < end);
            JsSide.received(0);
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity choose = Robolectric.buildActivity(ChooseLoginTypeActivity.class, intent).setup().get();
        Button qq = choose.findViewById(choose.getResources().getIdentifier("btn_qq", "id", app.getPackageName()));
        Button wx = choose.findViewById(choose.getResources().getIdentifier("btn_wx", "id", app.getPackageName()));
        assertEquals("QQ/微信", qq.getText() + "/" + wx.getText());
        qq.performClick();
        JsSide.received(0);
        JsSide.call("22");
        return app;
    }

    /** JS pays (24) for a paid recharge; waits until the pay server confirmed it and no order is left pending. */
    private static void paidOrderConfirmed() throws Exception {
        int confirmed = CoreEndpoints.CONFIRMED.size();
        YSDKApi.payNextRecharge();
        JsSide.call("24", "1", "r9", "x", "勇者", "5", "6", "6", "gem60", "60钻石", "order-9", "x", "x", "x", "x", "x",
                "60钻石", "10");
        for (long end = System.currentTimeMillis() + 10000; CoreEndpoints.CONFIRMED.size() == confirmed
                || !"null".equals(OrderAgainUtils.getInstance().getorderID()); Thread.sleep(20)) {
            assertTrue("the paid order was not confirmed", System.currentTimeMillis() < end);
            JsSide.received(0);
        }
    }

    /** Waits until JS received the code n times, then a little longer: asserts it came n times, not more. */
    private static void receivedTimes(int code, int n) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; JsSide.received(code).size() < n; Thread.sleep(20)) {
            assertTrue("JS received no " + code, System.currentTimeMillis() < end);
        }
        Thread.sleep(300);
        assertEquals(n, JsSide.received(code).size());
    }

    @Test
    public void initQqLoginPayLogout() throws Exception {
        AppActivity app = startAndLogin();
        String check = JsSide.await(143);
        assertTrue(check, check.matches("game_id=1001&uid=\\d+&comsdk_token=[0-9a-f]{32}&comsdk_time=\\d+&sdk_id=0&gcid=10638.*"));
        paidOrderConfirmed();

        // the game's logout tells the game once and opens no screen; the next login and a paid pay work
        JsSide.call("26");
        receivedTimes(149, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        JsSide.call("22");
        receivedTimes(143, 2);
        paidOrderConfirmed();
    }

    /** A new Intent re-runs the common SDK's init: init is answered again, and each later result reaches JS once. */
    @Test
    public void reInitOnNewIntentAddsNoListeners() throws Exception {
        startAndLogin();
        JsSide.await(143);
        JsSide.controller.newIntent(new Intent());
        JsSide.call("22");
        receivedTimes(143, 2);
        JsSide.call("10");
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(920723).performClick();
        receivedTimes(157, 1);
    }

    /** Role data before the player info (no server id yet) is handed on without throwing. */
    @Test
    public void roleDataBeforePlayerInfo() throws Exception {
        startAndLogin();
        JsSide.await(143);
        JsSide.call("25", "createRole", "勇者", "0", "0");
        JsSide.call("25", "levelChange", "勇者", "2", "0", "0", "0");
        assertTrue(JsSide.received(0).isEmpty());
    }
}
