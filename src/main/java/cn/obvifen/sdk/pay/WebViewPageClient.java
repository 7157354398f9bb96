/*
 * Web view client that cancels the activity's waiting dialog each time a page finishes loading.
 * Page start is only passed on to the default handling.
 */
package cn.obvifen.sdk.pay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obvifen.sdk.baseview.DialogView;

class WebViewPageClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogView.cancelDialog(WebViewActivity.getWaitingDialog(activity));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

}
