/*
 * Drives the avatar commands through JsSide.call and checks what JS receives and which image files
 * get written: a camera or album pick, a crop or direct rescale into a target path, a rename with
 * rescale, then upload and download. Each test starts the game fresh with JsSide.start, sends 63
 * or 64 before the 65 cut request, and answers the launched picker Intent through Robolectric's
 * shadow so the result handler runs in-process. The images are blank ARGB bitmaps, so only their
 * sizes are compared.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenrelia.cutpicture.CutImageActivity;
import com.fenrelia.cutpicture.PictureUtils;
import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The avatar: camera or album, the crop screen, rename and rescale, upload, download (63-68). */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest {

    /**
     * Writes a blank w×h bitmap to external storage under the given name and returns its path, so
     * a picker result can point at a real file.
     */
    private static String picture(String name, int w, int h) {
        String path = new File(Environment.getExternalStorageDirectory(), name).getPath();
        PictureUtils.savaBitmapForPath(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), path);
        return path;
    }

    @Test
    public void cameraThenCropScreen() throws Exception {
        AppActivity app = JsSide.start();
        String head = new File(app.getFilesDir(), "head.png").getPath();
        JsSide.call("63", "camera");
        assertEquals("camera", JsSide.await(191));
        JsSide.call("65", "cut", head, "1", "120");
        ShadowActivity.IntentForResult camera = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result below carries no data Intent, so the capture file must already exist
        // as temp.jpg on external storage before the result is delivered.
        picture("temp.jpg", 400, 300);
        shadowOf(app).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(app).getNextStartedActivity();
        CutImageActivity screen = Robolectric.buildActivity(CutImageActivity.class, crop).setup().get();
        // The save button is looked up by its resource name at run time, so the test needs no
        // compiled R id.
        screen.findViewById(screen.getResources().getIdentifier("save", "id", app.getPackageName())).performClick();
        assertEquals(head, JsSide.received(192).get(0));
        Bitmap saved = BitmapFactory.decodeFile(head);
        // Both sides are 120, the size passed as the last field of the 65 call.
        assertEquals(120, saved.getWidth());
        assertEquals(120, saved.getHeight());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraCancelled() {
        AppActivity app = JsSide.start();
        String head = new File(app.getFilesDir(), "head.png").getPath();
        // Removing temp.jpg keeps a capture left over from an earlier test from being taken for a
        // new photo.
        new File(Environment.getExternalStorageDirectory(), "temp.jpg").delete();
        JsSide.call("63", "camera");
        // Types "3" and "1" are each cancelled in turn, and neither may create the head file.
        for (String type : new String[] {"3", "1"}) {
            JsSide.call("65", "cut", head, type, "120");
            ShadowActivity.IntentForResult camera = shadowOf(app).getNextStartedActivityForResult();
            shadowOf(app).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
            assertFalse(new File(head).exists());
        }
        // Drains every remaining started Activity: each must be a camera Intent, and none may be
        // the crop screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction()); // no crop screen
        }
        // One 107 report per cancelled request, two in all.
        assertEquals(2, JsSide.received(107).size());
    }

    @Test
    public void albumRescaleRenameUploadDownload() throws Exception {
        stubserver.StubServer.start();
        AppActivity app = JsSide.start();
        String head = new File(app.getFilesDir(), "head.jpg").getPath();
        JsSide.call("64", "album");
        JsSide.call("65", "cut", head, "3", "150");
        ShadowActivity.IntentForResult album = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        String chosen = picture("chosen.jpg", 600, 300);
        shadowOf(app).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(chosen))));
        // Width 150 is the size field of the 65 call; on the album path the head is written
        // directly, with no crop screen.
        assertEquals(150, BitmapFactory.decodeFile(head).getWidth());
        assertEquals(1, JsSide.received(107).size());

        String renamed = new File(app.getFilesDir(), "avatar_42.png").getPath();
        assertEquals(renamed, JsSide.call("66", chosen, renamed));
        Bitmap scaled = BitmapFactory.decodeFile(renamed);
        assertEquals(150, scaled.getWidth());
        // The 600×300 picture keeps its 2:1 ratio, so a width of 150 gives a height of 75.
        assertEquals(75, scaled.getHeight());

        JsSide.call("67", "https://upload.gamesdk.example/upload", renamed);
        // The upload answer on 171 is JSON, and its url field is what the download call then
        // fetches.
        JSONObject answer = new JSONObject(JsSide.await(171));
        String back = new File(app.getFilesDir(), "back.png").getPath();
        JsSide.call("68", answer.getString("url"), back);
        assertEquals(back, JsSide.await(172));
        assertEquals(150, BitmapFactory.decodeFile(back).getWidth());
    }
}
