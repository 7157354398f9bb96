/*
 * Static helpers built around one stored Context: app info, toasts, network and memory status,
 * meta-data, the keep-screen-on flag, copying an image into the public Pictures folder, DNS lookup
 * and scanning running process names. setContext must run before the helpers that read that
 * context. startLock and releaseLock also need that context to be an Activity. The gallery copy
 * and the process scan report back through KYPlatform.callback instead of a return value.
 */
package com.fenrelia;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.List;

public class Utils {
	/**
	 * Null until setContext, so any helper that reads it throws NullPointerException before then.
	 */
	private static Context _context;

	public static void setContext(Context context) {
		_context = context;
	}

	public static String getAppName() {
		return _context.getApplicationInfo().loadLabel(_context.getPackageManager()).toString();
	}

	public static String getVersionName() {
		try {
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getPackageName() {
		return _context.getPackageName();
	}

	public static void showShort(final String text) {
		runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				Toast.makeText(_context, text, Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}

	/** JavaScript's escape(), so that the JS side can unescape() the value. */
	public static String escape(String src) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(src).toCharArray()) {
			// Letters and digits count only below 128, so ASCII letters, digits and the seven
			// marks @*_+-./ are kept as they are; a null src becomes the text null.
			if (Character.isLetterOrDigit(c) && c < 128 || "@*_+-./".indexOf(c) >= 0) {
				sb.append(c);
			} else if (c < 256) {
				// Other chars below 256 become two hex digits: a space becomes %20 and é becomes
				// %E9.
				sb.append(String.format("%%%02X", (int) c));
			} else {
				// Wider chars use the %u form: U+4E2D becomes %u4E2D.
				sb.append(String.format("%%u%04X", (int) c));
			}
		}
		return sb.toString();
	}

	/** Runs the callback on the main thread: at once when already there, else posted. */
	public static void runOnMain(Handler.Callback callback) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Runs inline, so the callback has finished by the time runOnMain returns.
			callback.handleMessage(Message.obtain());
		} else {
			// A new Handler on each call delivers the empty message to the callback on the main
			// thread later.
			new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
		}
	}

	private static NetworkInfo getActiveNetwork() {
		return ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public static boolean isConnected() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	public static boolean isWifi() {
		NetworkInfo info = getActiveNetwork();
		// Only the network type is checked, so a Wi-Fi network that is not yet connected still
		// returns true.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static ActivityManager.MemoryInfo getMemoryInfo() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	public static String getTotalMem() {
		// Both memory values are byte counts written as decimal text, read from a fresh snapshot
		// on each call.
		return String.valueOf(getMemoryInfo().totalMem);
	}

	public static String getAvailMem() {
		return String.valueOf(getMemoryInfo().availMem);
	}

	/** The app's own memory use (PSS, KB). */
	public static long getMemory() {
		return Debug.getPss();
	}

	public static String getMetaDataStr(String key) {
		try {
			Bundle meta = _context.getPackageManager().getApplicationInfo(_context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Non-string values are turned into text, so an integer 5 gives "5"; a missing key or
			// missing meta-data gives an empty string.
			return meta == null || meta.get(key) == null ? "" : String.valueOf(meta.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * _context must be an Activity here, or the cast throws ClassCastException.
	 */
	public static void startLock() {
		((Activity) _context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void releaseLock() {
		((Activity) _context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** Copies the picture into the gallery's folder, has the media scanner add it and tells JS (241) where it is. */
	public static void saveImageToGallery(Context context, String path) {
		File src = new File(path);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The source file name is kept, so a picture with the same name in Pictures is
		// overwritten.
		File dst = new File(dir, src.getName());
		try {
			dir.mkdirs();
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			byte[] buf = new byte[8192];
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst)));
			KYPlatform.callback(KYPlatform.CALL_SAVETOALBUM, dst.getPath());
		} catch (Exception e) {
			// Any failure reports an empty path, which is how the JS side tells failure from
			// success.
			KYPlatform.callback(KYPlatform.CALL_SAVETOALBUM, "");
		}
	}

	public static String chgHostToIP(String host) {
		try {
			// A blocking DNS lookup, so call it off the main thread. An unresolvable host gives an
			// empty string, and a literal address comes back unchanged.
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** Tells JS (125) each running process whose name holds one of the filters (speed-up tools). */
	public static void checkRunningAppProcessing(String[] filters) {
		if (filters == null) {
			return;
		}
		List<ActivityManager.RunningAppProcessInfo> list =
				((ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : list) {
			for (String filter : filters) {
				// Empty filters are skipped, because every name contains the empty string; a
				// process that matches two filters is reported twice.
				if (filter.length() > 0 && info.processName.contains(filter)) {
					KYPlatform.callback(KYPlatform.CALL_USERSPEED, info.processName);
				}
			}
		}
	}
}
