/*
 * Calls the device and app query commands and checks the answers that come back at once as the
 * return value of JsSide.call. Where an answer depends on device state, the test first sets that
 * state through Robolectric shadows or system settings and then queries again, so each assertion
 * follows from a known input.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;

import com.tencent.tmgp.zallato.fsysl.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Device and app information queries. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoJobTest {

    @Test
    public void appAndDeviceQueriesAnswerAtOnce() {
        AppActivity app = JsSide.start();
        assertEquals("1.0.0", JsSide.call("1"));
        assertEquals("fsysl", JsSide.call("2"));
        assertEquals("com.tencent.tmgp.zallato.fsysl", JsSide.call("3"));
        assertEquals("0", JsSide.call("6"));
        assertEquals("", JsSide.call("29"));
        assertEquals("已登录", JsSide.call("30"));
        assertEquals("qx", JsSide.call("31"));
        assertEquals("1001", JsSide.call("1002", "game_id"));
        assertEquals("1.0.0", JsSide.call("1002", "sh_ver"));
        // The 99 command echoes "82" and "1000" but answers "" for "5".
        assertEquals("82", JsSide.call("99", "82"));
        assertEquals("1000", JsSide.call("99", "1000"));
        assertEquals("", JsSide.call("99", "5"));
        assertTrue(JsSide.call("71").length() > 0);
        // The 17 answer is nine comma-separated fields, and its seventh field (index 6) equals
        // what 72 returns on its own.
        String[] wifi = JsSide.call("17", "0", "0").split(",");
        assertEquals(9, wifi.length);
        assertEquals(JsSide.call("72"), wifi[6]);
        assertTrue(Long.parseLong(JsSide.call("74")) >= Long.parseLong(JsSide.call("75")));
        Long.parseLong(JsSide.call("73"));

        // The 18 query reads its answer from this sticky battery broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Level 85 and status BATTERY_STATUS_CHARGING, which is 2, are joined by the "#@$" field
        // separator.
        assertEquals("85#@$2", JsSide.call("18"));
    }

    @Test
    public void networkStateAndBrightness() {
        AppActivity app = JsSide.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network answers "1", Wi-Fi answers "2" and mobile answers "3".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1", JsSide.call("12"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", JsSide.call("12"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("3", JsSide.call("12"));

        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // A brightness of 51 in the 0–255 range gives 51 / 255 = 0.2; reading it also switches the
        // mode from automatic to manual, which is checked next.
        assertEquals("0.2", JsSide.call("19"));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // Setting 0.6 changes the window's brightness, and the next read returns that same value.
        JsSide.call("20", "0.6");
        assertEquals(0.6f, app.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("0.6", JsSide.call("19"));
    }
}
