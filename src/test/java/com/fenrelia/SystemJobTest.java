/*
 * Runs the system bridge codes in one test against Robolectric's clipboard, activity, storage and
 * vibrator shadows. Each block prepares its input through the platform, makes the call through
 * JsSide, and then checks the side effect the shadow recorded rather than only the returned
 * string.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;

import com.fenrelia.cutpicture.PictureUtils;
import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clipboard (1003, 1004), orientation (1005), open a URL (1006), save to the gallery (1007), vibrate (98). */
@RunWith(RobolectricTestRunner.class)
public class SystemJobTest {

    @Test
    public void clipboardOrientationBrowserGalleryVibrate() {
        AppActivity app = JsSide.start();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The read answers an empty string both when nothing is copied and when the clip holds a
        // URI instead of text, while text set through 1003 comes back unchanged.
        assertEquals("", JsSide.call("1004"));
        clipboard.setPrimaryClip(ClipData.newRawUri("shot", Uri.parse("content://media/external/images/media/7")));
        assertEquals("", JsSide.call("1004"));
        JsSide.call("1003", "邀请码 ABC123");
        assertEquals("邀请码 ABC123", JsSide.call("1004"));

        // Argument 1 requests reverse landscape and argument 2 requests sensor landscape.
        JsSide.call("1005", "1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, app.getRequestedOrientation());
        JsSide.call("1005", "2");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, app.getRequestedOrientation());

        JsSide.call("1006", "https://www.example.com/notice?id=3");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.example.com/notice?id=3"), view.getData());

        // The source picture is written with the app's own PictureUtils so that its byte length
        // can be compared with the copy in the public Pictures directory, which keeps the same
        // file name.
        String shot = new File(app.getFilesDir(), "shot.png").getPath();
        PictureUtils.savaBitmapForPath(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), shot);
        JsSide.call("1007", shot);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.png");
        assertEquals(saved.getPath(), JsSide.received(241).get(0));
        assertEquals(new File(shot).length(), saved.length());
        // The saved copy is announced by the first broadcast, whose data is the saved file's URI.
        assertEquals(Uri.fromFile(saved), shadowOf(app).getBroadcastIntents().get(0).getData());

        JsSide.call("98", "2");
        // An argument of 2 gives 2000 milliseconds, so the argument is read as seconds.
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
