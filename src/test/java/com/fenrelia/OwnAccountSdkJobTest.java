/*
 * Runs the own-account channel end to end against the stubserver endpoints. The adapter is chosen
 * through manifest meta-data before the game starts. Then init, a cancelled login, a real login,
 * the server gate, role reports, pay, logout and pay after logout are checked in that order,
 * because each later step needs the session an earlier one set up.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.pay.PayActivity;

import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ObvifenEndpoints;

/**
 * The own-account channel (cn.obvifen.sdk): init (21), login (22) and its cancel, the server-list
 * gate (77), role data (25), pay (24), logout (26) and pay refused after it.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountSdkJobTest {

    @Test
    public void initLoginRolePayLogout() throws Exception {
        stubserver.StubServer.start();
        // useChannel must come before JsSide.start, because the adapter is read when the game
        // starts.
        JsSide.useChannel("com.obvifen.commonsdk.ObvifenCommonSdk");
        AppActivity app = JsSide.start();
        JsSide.call("21");
        assertEquals(1, JsSide.received(141).size());

        JsSide.call("22");
        Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().onBackPressed();
        assertEquals("", JsSide.await(145));

        // The name uses the clock's low digits, for example "p23456789" from a nanoTime ending in
        // 123456789, so each run registers a new account.
        String name = "p" + System.nanoTime() % 100000000;
        String check = JsSide.ownAccountLogin(app, name);
        String uid = JsSide.call("1002", "uid");
        assertTrue(check, check.startsWith("game_id=1001&uid=" + uid + "&comsdk_token=" + JsSide.call("1002", "comsdk_token")));
        assertTrue(check, check.contains("&sdk_id=0&gcid=10638&sh_ver=0&ky_id=0&ky_code="));
        assertEquals(name, JsSide.call("1002", "plat_user_name"));

        JsSide.call("77");
        assertEquals("1", JsSide.await(186));
        // Counting first lets the test skip role reports received before its own calls.
        int sent = ObvifenEndpoints.received("/api/statis_role.php").size();
        JsSide.call("25", "createRole", "勇者", "1700000000", "1700000000");
        JsSide.call("25", "enterGameServer", "3", "r9", "勇者", "1700000000", "1700000000");
        JsSide.call("25", "levelChange", "勇者", "31", "500", "1700000000", "1700000100");
        // Waits up to 10 seconds for two more role reports to arrive.
        for (long end = System.currentTimeMillis() + 10000; ObvifenEndpoints.received("/api/statis_role.php").size() < sent + 2;
                Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        Map<String, String> levelUp = null;
        for (Map<String, String> p : ObvifenEndpoints.received("/api/statis_role.php").subList(sent, sent + 2)) {
            // Keeps the report whose ac is role_level_up; if none arrives, levelUp stays null and
            // the next line throws.
            levelUp = "role_level_up".equals(p.get("ac")) ? p : levelUp;
        }
        assertEquals("31", levelUp.get("roleLevel"));
        // Only enterGameServer sends r9, so the level report carries the role id kept from
        // entering the server.
        assertEquals("r9", levelUp.get("roleId"));

        JsSide.call("24", "3", "r9", "x", "勇者", "5", "6", "6", "gem60", "60钻石", "order-77", "x", "x", "x", "x", "x",
                "60钻石", "10");
        // No 189 answer means pay was not refused; the pay screen opens instead.
        assertTrue(JsSide.received(189).isEmpty());
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JsSide.call("26");
        assertEquals("", JsSide.await(149));
        JsSide.call("24", "3", "r9", "x", "勇者", "5", "6", "6", "gem60", "60钻石", "order-78", "x", "x", "x", "x", "x",
                "60钻石", "10");
        // After logout, pay answers 0 with the message "please log in first", joined by the field
        // separator.
        assertEquals("0#@$请先登录", JsSide.await(189));
    }
}
