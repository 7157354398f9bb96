/*
 * Presses back, opens and cancels the channel's exit dialog, then runs the exit command under a
 * SecurityManager that turns System.exit into an exception. That keeps the JVM running the tests
 * alive and lets the test read the exit status.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key (121), the channel's exit flow (10: its exit dialog, cancelled) and exiting the game (9). */
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    @Test
    public void backKeyThenExitFlowThenExit() throws Exception {
        AppActivity app = JsSide.start();
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, JsSide.received(121).size());
        JsSide.call("10");
        // Clicking view 920723 cancels the dialog, and the cancel answer on 157 is empty.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(920723).performClick();
        assertEquals("", JsSide.await(157));

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so installing the manager and later restoring the
            // old one are not refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            JsSide.call("9");
            // Reached only if command 9 returned without calling System.exit.
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Besides requesting the process exit, command 9 must also finish the Activity.
        assertTrue(app.isFinishing());
    }
}
