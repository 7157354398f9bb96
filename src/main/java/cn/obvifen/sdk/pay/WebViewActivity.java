/*
 * Shows a payment web page. start keeps the result Handler and message code in static fields and
 * passes the address and title in the Intent. onCreate enables JavaScript and attaches
 * WebViewPageClient. When a handler was given, it also exposes PayCbJsInterface to the page. A
 * waiting dialog with WebViewCancelListener is then shown before the page loads.
 */
package cn.obvifen.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obvifen.sdk.baseview.DialogView;
import cn.obvifen.sdk.common.utils.ResUtil;

/**
 * 支付网页；页面通过 JS 接口 obvifen 回传结果
 */
public class WebViewActivity extends Activity {

	private static Handler handler = null;
	private static int what = 0;

	private Dialog waitingDialog;

	public static void start(Context context, Handler handler, int what, String url, String title) {
		WebViewActivity.handler = handler;
		WebViewActivity.what = what;
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Gives classes in this package access to an instance's waiting dialog.
	 */
	static Dialog getWaitingDialog(WebViewActivity activity) {
		return activity.waitingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(this, "obvifen_pay_webview"));
		((TextView) findViewById(ResUtil.getId(this, "obvifen_pay_title"))).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(ResUtil.getId(this, "obvifen_pay_wv"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewPageClient(this));
		// Without a handler, the page gets no JavaScript interface.
		if (handler != null) {
			webView.addJavascriptInterface(new PayCbJsInterface(this, handler, what), "obvifen");
		}
		waitingDialog = DialogView.showWaitingDialog(this, new WebViewCancelListener(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
