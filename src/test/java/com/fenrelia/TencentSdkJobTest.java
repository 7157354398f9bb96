package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tmgp.zallato.fsysl.AppActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.zallato.sdk.ChooseLoginTypeActivity;
import com.zallato.sdk.CoreTestSupport;
import com.zallato.sdk.utils.OrderAgainUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CoreEndpoints;

/** Job 6 through the shipped Tencent channel (com.evvavio.sdk.YHSDK): init, QQ login, pay, logout. */
@RunWith(RobolectricTestRunner.class)
public class TencentSdkJobTest {

    @Test
    public void initQqLoginPayLogout() throws Exception {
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
        choose.findViewById(choose.getResources().getIdentifier("btn_qq", "id", app.getPackageName())).performClick();
        JsSide.received(0);
        JsSide.call("22");
        String check = JsSide.await(143);
        assertTrue(check, check.matches("game_id=1001&uid=\\d+&comsdk_token=[0-9a-f]{32}&comsdk_time=\\d+&sdk_id=0&gcid=10638.*"));

        int confirmed = CoreEndpoints.CONFIRMED.size();
        YSDKApi.payNextRecharge();
        JsSide.call("24", "1", "r9", "x", "勇者", "5", "6", "6", "gem60", "60钻石", "order-9", "x", "x", "x", "x", "x",
                "60钻石", "10");
        for (long end = System.currentTimeMillis() + 10000; CoreEndpoints.CONFIRMED.size() == confirmed
                || !"null".equals(OrderAgainUtils.getInstance().getorderID()); Thread.sleep(20)) {
            assertTrue("the paid order was not confirmed", System.currentTimeMillis() < end);
            JsSide.received(0);
        }

        JsSide.call("26");
        assertEquals("", JsSide.await(149));
    }
}
