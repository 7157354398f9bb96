/*
 * Shows the user agreement page in a WebView that becomes the view's main content. A waiting
 * dialog covers the page while it loads. With no network connection a toast is shown and nothing
 * is loaded. Attaching sets the title bar to the terms title. Detaching clears the WebView cache
 * and databases, destroys the WebView and hides the title bar.
 */
package cn.obvifen.sdk.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.obvifen.sdk.baseview.BaseView;
import cn.obvifen.sdk.baseview.IActivityManager;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.NetworkImpl;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;
import cn.obvifen.sdk.entity.SdkBaseInfo;

public class TermsView extends BaseView{
	Context mContext;
	WebView webview;
	IActivityManager activityMgr;
	LinearLayout lineshadow;
	LayoutInflater inflater;
	
	public TermsView(Context context, IActivityManager activityManager) {
		super(context);
		mContext = context;
		activityMgr = activityManager;
		inflater = LayoutInflater.from(context);
		lineshadow = (LinearLayout) inflater.inflate(ResUtil.getLayoutId(mContext, "obvifen_line_and_shadow"), null);
		webview = new WebView(getContext());
		webview.setBackgroundColor(Color.parseColor("#fff2ebdc"));
		// With LOAD_NO_CACHE, every page load is fetched from the network instead of from cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the requested URL in this same WebView and returning true keeps link
				// navigation inside the view.
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog shown before loadUrl is cancelled only at 100 percent progress, or
				// through stopSyncTask if loading never finishes.
				if(newProgress == 100){
					activityMgr.cancelWaitingDialog();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		setMainViewAsWebView(webview);
		String url = SdkBaseInfo.getUserAgreementUrl(mContext);
		if(!NetworkImpl.isNetworkConnected(getContext())){
			activityMgr.showToastMsg(ResourceUtil.getStringFromRes(getContext(), ResUtil.getStringId(mContext, "obvifen_no_netwrok_connected")));
		}else{
			// If the URL is null or empty, nothing loads and no dialog is shown.
			if(url != null && !"".equals(url)){
				activityMgr.showWaitingDialog();
				webview.loadUrl(url);
			}
		}
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void onAttachedToWindow() {
		activityMgr.showTitleBar(true);
		activityMgr.setTitleDesc(View.VISIBLE,ResourceUtil.getStringFromRes(getContext(), ResUtil.getStringId(mContext, "obvifen_terms_title")));
		super.onAttachedToWindow();
	}


	@Override
	protected void onDetachedFromWindow() {
		Logger.print_red("BBSView onDetachedFromWindow() called");
		// Cache and database files are removed before destroy, because the WebView cannot be used
		// after destroy. Once detached, this view can no longer load pages.
		webview.clearCache(true);
		getContext().deleteDatabase("webview.db");
		getContext().deleteDatabase("webviewCache.db");
		webview.destroy();
		activityMgr.showTitleBar(false);
		activityMgr.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}
	
	@Override
	public void stopSyncTask(boolean isOnlyChangeAccountTask) {
		// Only the waiting dialog is cancelled here; page loading itself is not stopped.
		activityMgr.cancelWaitingDialog();
	}
}
