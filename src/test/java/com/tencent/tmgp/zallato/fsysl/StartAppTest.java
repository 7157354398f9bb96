/*
 * Starts the app the way a device would and reports the outcome, mostly by printing rather than
 * asserting. After the init and login calls and three seconds of main-looper time, it lists every
 * string the bridge evaluated in JS. It then names the screen on top: a started activity from the
 * Application or from the launcher, otherwise the launcher itself, along with any showing dialog
 * and the latest toast. Only the Application class and a single answer under 141 are asserted.
 */
package com.tencent.tmgp.zallato.fsysl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fenrelia.JsSide;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: the manifest's Application, the launcher Activity, the stand-in server, then the JS
 * side's first calls (callback channel, init, login); prints what JS received and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startTheApp() throws Exception {
        stubserver.StubServer.start();
        AppActivity app = JsSide.start();
        System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== launcher: " + app.getClass().getName() + ", JS calls 21 (init) and 22 (login)");
        JsSide.call("21");
        JsSide.call("22");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (String js : Cocos2dxJavascriptJavaBridge.evaluated) {
            System.out.println("== JS received: " + js);
        }
        // The next activity may have been started from the Application context or from the
        // launcher, so both shadows are checked. Peeking leaves the intent queued.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (screen == null) {
            screen = shadowOf(app).peekNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== screen: " + (screen == null ? app.getClass().getName() : screen.getComponent().getClassName())
                + (dialog != null && dialog.isShowing() ? ", dialog " + dialog.getClass().getName() : "")
                + (ShadowToast.getTextOfLatestToast() != null ? ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"" : ""));
        assertEquals("com.obvifen.platinfo.api.QdCommonSDKApplication", RuntimeEnvironment.getApplication().getClass().getName());
        assertEquals(1, JsSide.received(141).size());
    }
}
