package cn.obvifen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import cn.obvifen.sdk.ObvifenSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ObvifenSupport {
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    private WebViewActivity open(Handler handler) {
        WebViewActivity.start(app, handler, 7, "http://sdk.user.gamesdk.example/agreement.html", "用户协议");
        return start(app, WebViewActivity.class);
    }

    @Test
    public void payPageLoadsAndItsScriptAnswersThroughTheBridge() {
        WebViewActivity activity = open(handler);
        WebView web = (WebView) find(activity, "obvifen_pay_wv");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://sdk.user.gamesdk.example/agreement.html", shadow.getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) find(activity, "obvifen_pay_title")).getText().toString());
        Dialog waiting = WebViewActivity.getWaitingDialog(activity);
        assertTrue(waiting.isShowing());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertFalse(waiting.isShowing());

        PayCbJsInterface bridge = (PayCbJsInterface) shadow.getJavascriptInterface("obvifen");
        bridge.callback("0", "%E6%94%AF%E4%BB%98%E6%88%90%E5%8A%9F");
        bridge.callback("done");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, messages.get(0).what);
        assertEquals("0", messages.get(0).getData().getString("resultCode"));
        assertEquals("支付成功", messages.get(0).getData().getString("resultDes"));
        assertEquals("done", messages.get(1).obj);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheWaitingDialogClosesThePage() {
        WebViewActivity activity = open(null);
        assertEquals(null, shadowOf((WebView) find(activity, "obvifen_pay_wv")).getJavascriptInterface("obvifen"));
        WebViewActivity.getWaitingDialog(activity).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
