/*
 * start puts the address, the navigation flag and the loading flag in the Intent. onCreate wires
 * the four buttons to onClick, hides all but close unless navigation is on, and shows the spinner
 * only when asked. The WebViewClient intercepts chat links and closes the spinner when a page
 * finishes or fails. finish is overridden so every close plays the exit slide.
 */
package com.alvelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obvifen.sdk.common.utils.ResUtil;

/**
 * The customer-service pages (layout alvelia_webview): close, and with navigation back/forward/reload; the
 * loading spinner while the first page loads; an error view when it fails. A page's "alvelia://chat" link opens
 * the QQ chat screen (USChatDialog).
 */
public class USWebview extends Activity implements View.OnClickListener {
	private static final String CHAT_LINK = "alvelia://chat";
	private WebView webView;
	private Dialog loading;

	static void start(Context packContext, String url, String customItem, boolean navigation, boolean showLoading) {
		Intent intent = new Intent(packContext, USWebview.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A non-empty customItem is joined with &, so url should already carry a query; for
		// example, x?a=1 with item faq becomes x?a=1&item=faq.
		intent.putExtra("url", customItem.length() > 0 ? url + "&item=" + customItem : url);
		intent.putExtra("navigation", navigation);
		intent.putExtra("loading", showLoading);
		packContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(this, "alvelia_webview"));
		overridePendingTransition(ResUtil.getAnimId(this, "alvelia_in_from_right"), 0);
		for (String name : new String[] {"alvelia_btn_close", "alvelia_btn_back", "alvelia_btn_forward", "alvelia_btn_reload"}) {
			View button = findViewById(ResUtil.getId(this, name));
			button.setOnClickListener(this);
			// With navigation off, back, forward and reload are removed from the layout, leaving
			// only close.
			if (!name.equals("alvelia_btn_close") && !getIntent().getBooleanExtra("navigation", false)) {
				button.setVisibility(View.GONE);
			}
		}
		if (getIntent().getBooleanExtra("loading", false)) {
			// loading stays null when the spinner is not requested.
			loading = USLodeDialog.showWaitingDialog(this);
		}
		webView = (WebView) findViewById(ResUtil.getId(this, "alvelia_webview_page"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(CHAT_LINK)) {
					USChatDialog.start(USWebview.this, true);
					// Returning true stops the WebView from loading the chat link itself.
					return true;
				}
				// Any other address loads in this WebView as usual.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs on every page load, later navigations included.
				USLodeDialog.cancelDialog(loading);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				USLodeDialog.cancelDialog(loading);
				// The error view stays visible until reload hides it.
				findViewById(ResUtil.getId(USWebview.this, "alvelia_webview_error")).setVisibility(View.VISIBLE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getId(this, "alvelia_btn_back")) {
			webView.goBack();
		} else if (id == ResUtil.getId(this, "alvelia_btn_forward")) {
			webView.goForward();
		} else if (id == ResUtil.getId(this, "alvelia_btn_reload")) {
			// The error view is hidden before reloading, so a successful retry shows the page.
			findViewById(ResUtil.getId(this, "alvelia_webview_error")).setVisibility(View.GONE);
			webView.reload();
		} else {
			// Any other id, close included, ends the activity.
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide-out replaces the default exit animation.
		overridePendingTransition(0, ResUtil.getAnimId(this, "alvelia_out_to_right"));
	}
}
