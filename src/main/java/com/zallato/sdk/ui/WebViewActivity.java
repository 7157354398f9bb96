/*
 * Shows a full-window web page under a grey title bar whose single button closes the activity.
 * onCreate builds the layout, then configures the web view, then loads the page that the intent
 * extras select. configureWebView creates baseFunction and installs ActivityWebViewClient, which
 * reads that field on page events, and it exposes a JavascriptInterface to page scripts under the
 * name "android". onRestart removes the old views and repeats the same three steps, so the page is
 * reloaded each time the user comes back.
 */
package com.zallato.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHSDK;
import com.zallato.center.utils.PhoneWindowManagerUtils;
import com.zallato.sdk.view.ProgressWebView;

public class WebViewActivity extends Activity implements View.OnClickListener {
	public static final int OPEN_TYPE_MSDK = 10001;
	public static final int OPEN_TYPE_OTHERS = 10002;

	/**
	 * Package-private so ActivityWebViewClient can show and hide the progress dialog through it;
	 * it stays null until configureWebView runs.
	 */
	BaseFunction baseFunction;

	private ProgressWebView webView;
	private LinearLayout rootLayout;
	
	
	
	/**
	 * Static, so it reaches the activity only through the references passed in.
	 */
	public static class JavascriptInterface { 
		
		WebViewActivity activity;
		private Activity hostActivity;
		
		public JavascriptInterface(WebViewActivity activity ,Activity hostActivity) {
			this.activity =activity;
			this.hostActivity=hostActivity;
		}
		@android.webkit.JavascriptInterface
		public void back2Game() {
			if (this.hostActivity != null) {
				this.hostActivity.runOnUiThread(new FinishActivityTask(this));
			}
		}
		
	}

	/**
	 * webView must already exist, because it is added to rootLayout here.
	 */
	private void buildContentView() {
		LayoutParams params = null;
		rootLayout = new LinearLayout(getApplicationContext());
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		rootLayout.setOrientation(LinearLayout.VERTICAL); 

		RelativeLayout titleLayout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout backButtonLayout = new RelativeLayout(
				getApplicationContext());
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		Button backButton = new Button(getApplicationContext());
		backButton.setText("	返回游戏	");
		backButton.setTextSize(16);
		backButton.setTextColor(Color.WHITE);
		// Only this button registers the activity as click listener, so onClick can finish without
		// checking which view was clicked.
		backButton.setOnClickListener(this);
		backButton.setBackgroundColor(Color.parseColor("#999999"));
		backButton.setId(38);
		backButtonLayoutParams.setMargins(5, 5, 5, 5);
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		backButtonLayout.setLayoutParams(backButtonLayoutParams);
		backButtonLayout.addView(backButton);

		titleLayout.setLayoutParams(titleParam);
		titleLayout.setBackgroundColor(Color.parseColor("#666666"));
		titleLayout.addView(backButtonLayout);

		rootLayout.addView(titleLayout);
		rootLayout.addView(webView);
		rootLayout.setBackgroundColor(Color.WHITE);
		setContentView(rootLayout);		
		// Fallback height, kept when the window height lookup throws.
		int deviceHeight = 25;
		try{
			YHLogger.getInstance().setTesting(4086, 1, "context----------->" + YHSDK.getInstance().getContext());
			deviceHeight = PhoneWindowManagerUtils.getInstance(YHSDK.getInstance().getContext()).getWindowHeight();
		}catch(Exception e){
			e.printStackTrace();
			YHLogger.getInstance().setTesting(4086, 1, "message----------->" + e.getMessage());
		}
		YHLogger.getInstance().setTesting(4086, 1, "height----------->" + deviceHeight);
		// addView above gave the web view LinearLayout.LayoutParams, so the cast holds; read
		// before addView, the params could be null or of another type.
		LayoutParams layoutParams = (LayoutParams) webView.getLayoutParams();
		layoutParams.height = deviceHeight;
		webView.setLayoutParams(layoutParams);
		
		
	}

	private void configureWebView() {
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
		webView.getSettings().setDomStorageEnabled(true);
		webView.setDownloadListener(new WebViewDownloadListener(this));
		
		// Example: a 240 dpi screen gets FAR, 160 dpi gets MEDIUM, and every other density, such
		// as 320 dpi, gets CLOSE.
		int densityDpi = getResources().getDisplayMetrics().densityDpi; 
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		
		
		
		YHLogger.getInstance().setTesting(4086, 2, "-------------new BaseFunction()--------------");
		baseFunction = new BaseFunction();
		
		

		webView.setWebViewClient(new ActivityWebViewClient(this));
		// Page scripts call this object as window.android, for example android.back2Game().
		webView.addJavascriptInterface(new JavascriptInterface(this, this), "android");
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER); 
	}

	private void loadUrlFromIntent() {
		if (getOpenType() == OPEN_TYPE_MSDK) {
			// When type is OPEN_TYPE_MSDK, the intent must carry a "urlMSDK" string; surrounding
			// whitespace is trimmed before loading.
			webView.loadUrl(getIntent().getStringExtra("urlMSDK").trim());
		} else if (getOpenType() == OPEN_TYPE_OTHERS) {
			// nothing is loaded for this open type
		} else {
			Toast.makeText(getApplicationContext(), "提示：支付出错,请及时联系相关客服人员",
					Toast.LENGTH_SHORT).show();
		}

	}

	private Integer getOpenType() {
		// A missing "type" extra yields 0, which matches neither constant, so loadUrlFromIntent
		// shows the error toast.
		return getIntent().getIntExtra("type", 0);
	}

	public void onClick(View v) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new ProgressWebView(this);
		buildContentView();
		configureWebView();
		loadUrlFromIntent();
	}

	/**
	 * Back first walks the web view's history; only when there is no page to go back to does it
	 * close the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			// Non-back keys, and back with no history, are passed on to the default handling.
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}


	/** 返回本页面时重建界面并重新加载地址 **/
	protected void onRestart() {
		super.onRestart();
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onRestart()--------------");
		// Detaching the existing web view is required before buildContentView adds it to a new
		// parent; a view with a parent cannot be added again.
		rootLayout.removeAllViews();
		buildContentView();
		configureWebView();
		loadUrlFromIntent();
	}

	/**
	 * setIntent is not called, so getIntent keeps returning the original intent and a later
	 * onRestart reloads the original URL.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onNewIntent()--------------");
	}
	
	/**
	 * Like the other lifecycle overrides below, this only logs after calling super.
	 */
	protected void onStart() {
		super.onStart();
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onStart()--------------");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onResume()--------------");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onPause()--------------");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onStop()--------------");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onDestroy()--------------");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		YHLogger.getInstance().setTesting(4086, 2, "-------------WebView onSaveInstanceState()--------------");
	}
	
	/**
	 * Matches "platformapi/startapp" on any API level; above FROYO it also matches a URL
	 * containing "platformapi" and "startapp" anywhere, for example
	 * ".../platformapi/x?cmd=startapp".
	 */
	public boolean parseScheme(String url) {
		if (url.contains("platformapi/startapp")) {
			return true;
		}

		return (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO
				&& url.contains("platformapi") && url.contains("startapp"));
	}
	

}
