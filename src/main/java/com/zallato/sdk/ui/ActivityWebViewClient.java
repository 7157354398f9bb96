/*
 * Routes navigation and page-load events for the payment web view. URLs starting with "weixin:"
 * are handed to an external app through an ACTION_VIEW intent, with a toast if that launch throws;
 * any other URL goes to the default WebViewClient handling. Page start shows the activity's
 * progress dialog and schedules a ProgressHideTask on a timer, and page finish hides the dialog.
 * Both page callbacks read activity.baseFunction, which configureWebView creates before it
 * installs this client.
 */
package com.zallato.sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zallato.sdk.YHLogger;

import java.util.Timer;

final class ActivityWebViewClient extends WebViewClient {
	WebViewActivity activity;
	/**
	 * One Timer per client, so every page start adds one more task to the same background thread.
	 */
	private Timer timer = new Timer();
	/**
	 * 构造器
	 */
	ActivityWebViewClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the web view not to load the URL itself, which is what the
		// "weixin:" branch needs.
		boolean result = true;
		
		YHLogger.getInstance().setTesting(4086, 1, "代理支付的地址是 ： "+url);
		if (url.startsWith("weixin:")) {
			
			try {
				Uri uri=Uri.parse(url);
				Intent in = new Intent(Intent.ACTION_VIEW,uri);
				activity.startActivity(in);
			} catch (Exception e) {
				Toast.makeText(activity, "请先安装微信后再支付！", Toast.LENGTH_LONG).show();
			}
		}  
		else   
			result = super.shouldOverrideUrlLoading(view, url); 
		return result;
	}

	/**
	 * 页面已开始加载事件
	 * 
	 * @param view
	 * @param url
	 * @param favicon
	 */
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		try {
			super.onPageStarted(view, url, favicon);
			YHLogger.getInstance().setTesting(4086, 2, "-------------onPageStarted()--------------"+activity.baseFunction);
			activity.baseFunction.showProgressDialog(activity, "努力加载中…");
			// 超时处理
			timer.schedule(new ProgressHideTask(this), 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 页面加载完毕
	 * 
	 * @param view
	 * @param url
	 */
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			YHLogger.getInstance().setTesting(4086, 2, "-------------onPageFinished()--------------"+activity.baseFunction);
			activity.baseFunction.hideProgressDialog(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
