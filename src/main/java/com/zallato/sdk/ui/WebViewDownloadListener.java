/*
 * Hands each download request from the web view to the system by sending its URL in an ACTION_VIEW
 * intent, started from the activity. Failures when parsing or launching, such as no app handling
 * the URL, are logged and not thrown.
 */
package com.zallato.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zallato.sdk.YHLogger;

final class WebViewDownloadListener implements DownloadListener {

	/** Activity */
	private WebViewActivity activity;

	/**
	 * 构造器
	 * 
	 */
	WebViewDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下载事件
	 */
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used; the user agent, disposition, MIME type and length are left for the
		// receiving app.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			YHLogger.getInstance().e("onDownloadStart error:" + e.getMessage());
		}
	}
}
