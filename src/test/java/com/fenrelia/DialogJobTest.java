/*
 * Checks that the toast command both shows its text and reports it to JS on 124, and that each
 * confirm dialog answers with its own tag: 122 for the positive button, 123 for the negative.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The toast (4) and the confirm dialog (8) with both answers. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobTest {

    @Test
    public void toastAndConfirmAnswers() {
        JsSide.start();
        // The toast call returns "" at once; the text, with Chinese characters and a percent sign,
        // must come back unchanged after JsSide's unescape.
        assertEquals("", JsSide.call("4", "存档成功 100%"));
        assertEquals(Arrays.asList("存档成功 100%"), JsSide.received(124));
        assertEquals("存档成功 100%", ShadowToast.getTextOfLatestToast());

        JsSide.call("8", "退出游戏?", "quit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsSide.call("8", "删除角色?", "delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("quit"), JsSide.received(122));
        assertEquals(Arrays.asList("delete"), JsSide.received(123));
    }
}
