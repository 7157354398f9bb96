/*
 * Shows an SDK web page in a WebView with JavaScript on. The URL is the url and params extras
 * followed by the current user id, token, game id, channel id, device id and url_type. While
 * alive, the Activity sits in Utils.PJ_ACTIVITIES and removes itself in onDestroy. The back button
 * steps through page history before closing, while the back-to-game button closes at once.
 */
package com.zallato.center;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.utils.Utils;

/**
 * SDK的H5页面（支付、用户中心、协议、实名认证、广告）
 * extras: url, params（"?" 或 "?k=v&...&"）, url_type, title
 */
public class H5WebViewActivity extends Activity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.PJ_ACTIVITIES.add(this);
        setContentView(ResUtil.getLayoutId(this, "pj_activity_h5_webview"));
        ((TextView) findViewById(ResUtil.getId(this, "tv_title"))).setText(getIntent().getStringExtra("title"));
        final ProgressBar progress = (ProgressBar) findViewById(ResUtil.getId(this, "pb_load"));
        mWebView = (WebView) findViewById(ResUtil.getId(this, "pj_webview"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides only when a load reaches 100 and appears again as the next page
                // starts.
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(ResUtil.getId(this, "pj_ll_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResUtil.getId(this, "pj_ll_back_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String params = getIntent().getStringExtra("params");
        // Without a params extra, a bare "?" opens the query. A given params must end in "?" or
        // "&" for userId to join correctly, for example "?a=1&" gives "?a=1&userId=...". url_type
        // defaults to 0.
        mWebView.loadUrl(getIntent().getStringExtra("url") + (params == null ? "?" : params)
                + "userId=" + ZallaToSDK.getmUserID() + "&token=" + ZallaToSDK.getmToken()
                + "&gameId=" + ZallaToSDK.getAppId() + "&cid=" + ZallaToSDK.getZallaToChannelId()
                + "&udid=" + ZallaToSDK.getUDID() + "&url_type=" + getIntent().getIntExtra("url_type", 0));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Utils.PJ_ACTIVITIES.remove(this);
        super.onDestroy();
    }
}
