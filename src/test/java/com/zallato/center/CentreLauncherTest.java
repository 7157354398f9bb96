/*
 * Drives the centre login, logout and pay path through JsSide calls, waiting on ZallaToSDK
 * statics, shown Robolectric dialogs and counts of JsSide messages received by code. Channel "1"
 * is added to CoreEndpoints.CENTRE_CHANNELS only while start-up runs and is cleared in finally, so
 * even a failing start leaves no channel for later tests. The login and pay calls afterwards run
 * on the route already chosen.
 */
package com.zallato.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenrelia.JsSide;
import com.zallato.center.dialog.MainDialog;
import com.zallato.center.dialog.PhoneDialog;
import com.zallato.center.dialog.RegisterDialog;
import com.zallato.sdk.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CoreEndpoints;

/** The centre route from the launcher, as the game's JS drives it through KYPlatform. */
@RunWith(RobolectricTestRunner.class)
public class CentreLauncherTest extends CentreTestBase {

    /** The game's logout (26) tells the game once and opens no screen; the next login (22) and a pay (24) work. */
    @Test
    public void logoutOnceThenLoginAndPay() throws Exception {
        // freshApp comes before JsSide.start so the SDK singletons start out cleared.
        CoreTestSupport.freshApp();
        CoreEndpoints.CENTRE_CHANNELS.add("1");
        try {
            JsSide.start();
            JsSide.call("21");
            // The wait sits inside the try, so channel "1" stays listed until mobileLogoShow
            // reaches 1.
            waitFor(() -> ZallaToSDK.mobileLogoShow == 1);
        } finally {
            CoreEndpoints.CENTRE_CHANNELS.clear();
        }
        JsSide.call("22");
        waitFor(() -> showing(PhoneDialog.class) != null);
        click(showing(PhoneDialog.class), "btn_login_register");
        click(showing(RegisterDialog.class), "btn_login_onekey");
        // One-key registration logs in, and the first message with code 143 marks it.
        waitFor(() -> JsSide.received(143).size() == 1);

        JsSide.call("26");
        // The fixed sleep leaves time for a late second 149 message to arrive, so the count
        // checked here and again at the end would show it.
        Thread.sleep(500);
        waitFor(() -> JsSide.received(149).size() == 1);
        assertNull(showing(MainDialog.class));
        assertNull(showing(PhoneDialog.class));
        JsSide.call("22");
        waitFor(() -> JsSide.received(143).size() == 2);
        // Drains an activity start queued before the pay, so the Intent read below belongs to the
        // pay.
        nextStarted();
        JsSide.call("24", "1", "r9", "x", "勇者", "5", "6", "6", "gem60", "60钻石", "order-9", "x", "x", "x", "x", "x",
                "60钻石", "10");
        // A one-slot array lets the lambda store the Intent it polls for, since a lambda cannot
        // assign a local.
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted()) != null);
        assertEquals(8, page[0].getIntExtra("url_type", 0));
        assertTrue(ZallaToSDK.getmUserName() != null);
        // The count is still one after the second login and the pay, so the logout was reported
        // only once.
        assertEquals(1, JsSide.received(149).size());
    }
}
