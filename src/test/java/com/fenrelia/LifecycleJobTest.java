/*
 * Steps the launcher Activity through its lifecycle using the ActivityController kept by
 * JsSide.start. Each step must reach JS exactly once, on its own callback code, through the
 * channel opened by command 5.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The callback channel (5) and the lifecycle reports to JS. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleJobTest {

    @Test
    public void lifecycleReachesJs() throws Exception {
        JsSide.start();
        JsSide.controller.pause().stop().restart().resume();
        // The four controller steps produce five codes, each received exactly once with an empty
        // value.
        for (int code : new int[] {103, 105, 108, 104, 101}) {
            assertEquals("code " + code, Arrays.asList(""), JsSide.received(code));
        }
        JsSide.controller.windowFocusChanged(false);
        assertEquals(Arrays.asList("false"), JsSide.received(110));
        JsSide.controller.configurationChange(new Configuration());
        JsSide.controller.saveInstanceState(new Bundle());
        JsSide.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        JsSide.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The configuration change, the saved state and the back key's down and up events each
        // report exactly once.
        for (int code : new int[] {112, 114, 121, 111}) {
            assertEquals("code " + code, 1, JsSide.received(code).size());
        }
        // JsSide.start clears the record before opening the channel, so the pause report comes
        // first; it shows the wire format, JSON with escaped quotes inside jsCallback("...").
        String js = Cocos2dxJavascriptJavaBridge.evaluated.get(0);
        assertEquals("jsCallback(\"{\\\"code\\\":\\\"103\\\",\\\"vals\\\":\\\"\\\"}\")", js);
    }
}
