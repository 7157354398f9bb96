/*
 * Walks a voice message through one test: record for three simulated seconds, set a volume and
 * play the file, upload it to stubserver, download it to a new file, delete the copy, and finally
 * start and stop speech recognition. The main looper is advanced by hand so that the timed
 * recording and playback finish. ShadowMediaPlayer is given the file's duration because it needs
 * media info registered for a data source before it can play.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Voice messages (50-53, 58, 59), upload and download to the game server (54, 55), speech to text (56, 57). */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobTest {

    @Test
    public void recordPlayUploadDownloadRecognize() throws Exception {
        stubserver.StubServer.start();
        AppActivity app = JsSide.start();
        File voice = new File(app.getFilesDir(), "v1.amr");
        JsSide.call("50", voice.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first query after three seconds reports 3 and a second query reports 0, so the
        // length is not handed out twice.
        assertEquals("3", JsSide.call("51"));
        assertEquals("0", JsSide.call("51"));

        // The bytes written here are what the downloaded copy is compared against later.
        Files.write(voice.toPath(), "#!AMR\nvoice".getBytes("UTF-8"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        JsSide.call("58", "0.5");
        JsSide.call("52", voice.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(voice.getPath(), JsSide.await(173));

        // Extra form fields are passed as name,value pairs joined by |. The JSON answer echoes uid
        // and gives the url that the download fetches.
        JsSide.call("54", "https://upload.gamesdk.example/upload", voice.getPath(), "uid,42|kind,voice");
        JSONObject answer = new JSONObject(JsSide.await(171));
        assertEquals("42", answer.getString("uid"));
        File copy = new File(app.getFilesDir(), "copy.amr");
        JsSide.call("55", answer.getString("url"), copy.getPath());
        assertEquals(copy.getPath(), JsSide.await(172));
        assertEquals("#!AMR\nvoice", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        JsSide.call("53", copy.getPath());
        // Code 53 deletes the file at the given path.
        assertFalse(copy.exists());

        JsSide.call("56", new File(app.getFilesDir(), "xf.amr").getPath());
        JsSide.call("57");
        JsSide.await(175);
    }
}
