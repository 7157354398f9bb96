/*
 * Downloads a URL into a file on a background thread and reports to a listener. onPreExecute fires
 * onStart, doInBackground streams the body in 8 KB chunks, onProgressUpdate forwards percentages,
 * and onPostExecute calls onSuccess or onFailure and then onFinish. All listener calls run on the
 * UI thread and are skipped when the listener is null.
 */
package com.zallato.center.http;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *
 * 下载文件
 *
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

	private String url;
	private File file;
	private DownloadListener listener;

	public DownloadTask(String url, File file, DownloadListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length, and progress is then never published.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					// done is a long so done * 100 cannot overflow; for example, 50,000 of 200,000
					// bytes gives 25.
					publishProgress((int) (done * 100 / total));
				}
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception ignored) {
			}
			if (conn != null) conn.disconnect();
			// Any exception, including an HTTP error from getInputStream, ends up here and reports
			// failure.
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (listener != null) {
			listener.onProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (listener != null) {
			if (ok) {
				listener.onSuccess(file);
			} else {
				listener.onFailure(file);
			}
			listener.onFinish();
		}
	}
}
