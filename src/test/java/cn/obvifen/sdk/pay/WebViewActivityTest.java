/*
 * Opens WebViewActivity on the agreement URL and checks that no JavaScript interface named obvifen
 * is attached to its WebView, and that cancelling its waiting dialog finishes the page.
 */
package cn.obvifen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import cn.obvifen.sdk.ObvifenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ObvifenSupport {

    private WebViewActivity open() {
        WebViewActivity.start(app, null, 0, "http://sdk.user.gamesdk.example/agreement.html", "用户协议");
        return start(app, WebViewActivity.class);
    }

    @Test
    public void cancellingTheWaitingDialogClosesThePage() {
        WebViewActivity activity = open();
        assertEquals(null, shadowOf((WebView) find(activity, "obvifen_pay_wv")).getJavascriptInterface("obvifen"));
        WebViewActivity.getWaitingDialog(activity).cancel();
        // Runs whatever the cancel queued on the main looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
