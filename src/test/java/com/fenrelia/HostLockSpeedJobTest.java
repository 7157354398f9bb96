/*
 * Covers three separate command groups on one started game: resolving a host name, setting and
 * clearing the window's keep-screen-on flag, and a scan that reports running processes whose names
 * match a keyword list.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Host to IP (7), keeping the screen on (13, 14), the speed-hack scan (15, 16). */
@RunWith(RobolectricTestRunner.class)
public class HostLockSpeedJobTest {

    @Test
    public void hostLockAndSpeedScan() {
        AppActivity app = JsSide.start();
        assertEquals("127.0.0.1", JsSide.call("7", "cs.gamesdk.example"));
        // The .invalid top-level domain never resolves, so a failed lookup must answer "".
        assertEquals("", JsSide.call("7", "no-such-host.invalid"));

        JsSide.call("13");
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        JsSide.call("14");
        assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActivityManager.RunningAppProcessInfo gear = new ActivityManager.RunningAppProcessInfo();
        gear.processName = "com.example.speedgear";
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.processName = app.getPackageName();
        // The process list holds the game's own process and one whose name contains "speedgear".
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(own, gear));
        JsSide.call("16");
        // Before 15 sets any keywords, the scan reports nothing.
        assertTrue(JsSide.received(125).isEmpty());
        // Keywords are comma-separated; only the process containing one of them is reported on
        // 125, and the game's own process is not.
        JsSide.call("15", "speedgear,gamekiller");
        JsSide.call("16");
        assertEquals(Arrays.asList("com.example.speedgear"), JsSide.received(125));
    }
}
