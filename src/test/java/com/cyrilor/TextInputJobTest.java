/*
 * Checks the half-screen text input opened by call 1000 and the answers it sends back through
 * JsSide. The dialog's content holds one row whose children are, by index, the EditText, the
 * confirm control and the cancel control; tests reach them by position, so reordering the row
 * breaks them. The first test goes through confirm, cancel, a touch and a pause/resume of the host
 * activity in turn, counting answers on 216 across those steps. The second builds the dialog
 * directly and captures System.out and the log while a password is confirmed.
 */
package com.cyrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenrelia.JsSide;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The native text input (1000) and its answers: typing, confirm, cancel, touch outside, closed on resume. */
@RunWith(RobolectricTestRunner.class)
public class TextInputJobTest {

    /**
     * Each call opens a new dialog, and the latest one shown is returned only once it is showing.
     */
    private static HalfScreenInputDialog open(String text) {
        JsSide.call("1000", text);
        JsSide.received(0);
        HalfScreenInputDialog dialog = (HalfScreenInputDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static ViewGroup row(HalfScreenInputDialog dialog) {
        return (ViewGroup) dialog.findViewById(android.R.id.content);
    }

    @Test
    public void typeConfirmCancelTouchAndResume() {
        JsSide.start();
        HalfScreenInputDialog dialog = open("勇者");
        ViewGroup row = (ViewGroup) row(dialog).getChildAt(0);
        EditText edit = (EditText) row.getChildAt(0);
        assertEquals("勇者", edit.getText().toString());
        edit.setText("勇者42");
        row.getChildAt(1).performClick();
        // Confirm sends the edited text, not the initial one, as an answer on both 211 and 212,
        // and closes the dialog.
        assertEquals(Arrays.asList("勇者42"), JsSide.received(211));
        assertEquals(Arrays.asList("勇者42"), JsSide.received(212));
        assertFalse(dialog.isShowing());

        dialog = open("");
        ((ViewGroup) row(dialog).getChildAt(0)).getChildAt(2).performClick();
        // Cancel adds one answer on 216; after the pause/resume below the total is 2, so each of
        // those two closings without confirm sends one.
        assertEquals(1, JsSide.received(216).size());
        assertFalse(dialog.isShowing());

        dialog = open("");
        long now = SystemClock.uptimeMillis();
        // A touch-down at (30, 40) is reported as "30_40", x then y joined by an underscore, and
        // closes the dialog.
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        assertEquals(Arrays.asList("30_40"), JsSide.received(214));
        assertFalse(dialog.isShowing());

        dialog = open("");
        // Pausing and resuming the host activity closes an open dialog with the same answer that
        // cancel sends.
        JsSide.controller.pause().resume();
        assertFalse(dialog.isShowing());
        assertEquals(2, JsSide.received(216).size());
    }

    @Test
    public void passwordTypedAndCommittedStaysOutOfTheLog() {
        HalfScreenInputDialog dialog = new HalfScreenInputDialog(JsSide.start(), "", "", 6, 0, 0, 20, 120, 80, 60, 60, 60);
        dialog.show();
        ViewGroup row = (ViewGroup) row(dialog).getChildAt(0);
        PrintStream out = System.out; // a device's log takes System.out too
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed while typing and confirming is captured; the finally block restores
        // System.out even if a click throws.
        System.setOut(new PrintStream(printed));
        try {
            ((EditText) row.getChildAt(0)).setText("hunter2pw");
            row.getChildAt(1).performClick();
        } finally {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("hunter2pw"), JsSide.received(212));
        // The password must still arrive on 212, yet appear neither in the captured output nor in
        // any Robolectric log entry.
        assertFalse(printed.toString(), printed.toString().contains("hunter2pw"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("hunter2pw"));
        }
    }
}
