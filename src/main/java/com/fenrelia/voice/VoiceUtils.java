/*
 * Records and plays voice messages and moves them to and from a server. Static fields hold one
 * MediaRecorder and one MediaPlayer, so only one recording and one playback exist at a time, and
 * starting either first stops the previous one. startVoice and stopVoice bracket a recording, and
 * startTime gives its length. upload and download each run on a new thread and call
 * KYPlatform.callback from that worker thread, so results arrive asynchronously.
 */
package com.fenrelia.voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.fenrelia.KYPlatform;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/** Voice messages: record (AMR), play, delete, and the game server's file upload/download. */
public class VoiceUtils {
	private static final String TAG = "VoiceUtils";
	private static MediaRecorder recorder;
	private static MediaPlayer player;
	private static long startTime;
	/**
	 * Kept outside any player, so a value set by setVoiceVolume before playVoice still applies to
	 * the next playback.
	 */
	private static float volume = 1.0f;

	public static void startVoice(String path) {
		// Releases any recording still running so that a second startVoice does not leave the old
		// recorder open.
		stopVoice();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			startTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			Log.e(TAG, "startVoice: " + e);
			// A failed setup leaves recorder null, so a later stopVoice answers 0 without touching
			// anything.
			recorder = null;
		}
	}

	/** Stops recording; answers the recording's length in seconds (0 when nothing was recorded). */
	public static int stopVoice() {
		if (recorder == null) {
			return 0;
		}
		try {
			// stop throws when no audio has been captured yet, for example right after start. The
			// error is only logged, and the recorder is still released below.
			recorder.stop();
		} catch (Exception e) {
			Log.e(TAG, "stopVoice: " + e);
		}
		recorder.release();
		recorder = null;
		// Whole seconds, truncated: a recording started at 10000 ms and stopped at 12700 ms gives
		// 2700 / 1000 = 2.
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	/** Plays a voice file; JS hears 173 with the path when it has played to the end. */
	public static void playVoice(final String path) {
		playVoiceStop();
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setVolume(volume, volume);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The finished player is released before JS is told, so a playVoice started
					// from that callback finds the slot empty.
					playVoiceStop();
					KYPlatform.callback(KYPlatform.CALL_VOICECOMPLETION, path);
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.e(TAG, "playVoice: " + e);
			player = null;
		}
	}

	public static void playVoiceStop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** Playback volume, 0 to 1. */
	public static void setVoiceVolume(String value) {
		// Non-numeric text throws NumberFormatException here. A valid value also reaches a player
		// that is already playing.
		volume = Float.parseFloat(value);
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	public static void delFile(String path) {
		new File(path).delete();
	}

	/** Posts the files and fields as multipart/form-data in the background; JS hears 171 with the server's answer ("" on failure). */
	public static void upload(final String url, final Map<String, File> files, final Map<String, String> data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					// A random UUID as the boundary is very unlikely to occur inside any field
					// value or file content.
					String boundary = UUID.randomUUID().toString();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					// Text fields are written first. Each file follows as an octet-stream part,
					// and the boundary with a trailing "--" closes the body.
					for (Map.Entry<String, String> e : data.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
					}
					for (Map.Entry<String, File> e : files.entrySet()) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
								+ "\"; filename=\"" + e.getValue().getName()
								+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
						copy(new FileInputStream(e.getValue()), out);
						out.write("\r\n".getBytes("UTF-8"));
					}
					out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// HttpURLConnection.getInputStream throws for an error status, which leaves
					// result as "".
					copy(conn.getInputStream(), body);
					result = body.toString("UTF-8");
				} catch (Exception e) {
					Log.e(TAG, "upload: " + e);
				}
				KYPlatform.callback(KYPlatform.CALL_UPLOADFILE, result);
			}
		}).start();
	}

	/** Fetches the URL into the file in the background; JS hears 172 with the path ("" on failure). */
	public static void download(final String url, final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Any status other than 200 leaves result empty and writes no file.
					if (conn.getResponseCode() == 200) {
						OutputStream file = new FileOutputStream(path);
						try {
							copy(conn.getInputStream(), file);
						} finally {
							// The file is closed even when the copy fails part way. In that case
							// the exception skips setting result, so JS gets "".
							file.close();
						}
						result = path;
					}
				} catch (Exception e) {
					Log.e(TAG, "download: " + e);
				}
				KYPlatform.callback(KYPlatform.CALL_DOWNLOADFILE, result);
			}
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[8192];
		// Copies in 8 KB chunks until end of stream, then closes only the input. The caller owns
		// out and closes it.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
