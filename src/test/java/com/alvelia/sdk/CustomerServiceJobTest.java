/*
 * Runs the customer-service module through JsSide, which sends numbered calls and collects the
 * answers for each number. The first test logs in with a new account and waits for the switch and
 * unread answers. It then has the server record a reply so that the unread count rises, follows
 * the FAQ page to the chat dialog, and opens the SVIP page. The second test clears the platform's
 * static SDK reference, then checks that page calls start nothing and that init without a network
 * still notifies the switch listener once.
 */
package com.alvelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvelia.sdk.utils.USListener;
import com.fenrelia.JsSide;
import com.fenrelia.XQSDKPlatform;
import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** After login, the switch status (188) and unread count (185); the FAQ (61) and SVIP (62) pages; the QQ chat screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    /**
     * Resolves a view id by name in the game's package, given as the third argument, because the
     * tested activities' layouts use that package's resources.
     */
    private static int id(String name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", "com.tencent.tmgp.zallato.fsysl");
    }

    @Test
    public void pagesStatusUnreadAndQqChat() throws Exception {
        stubserver.StubServer.start();
        JsSide.useChannel("com.obvifen.commonsdk.ObvifenCommonSdk");
        AppActivity app = JsSide.start();
        // The name is "cs" plus the last eight decimal digits of nanoTime, so repeated runs
        // against one server use new users; for example nanoTime 123456789012 gives cs56789012.
        JsSide.ownAccountLogin(app, "cs" + System.nanoTime() % 100000000);
        assertEquals("1", JsSide.await(188));
        JsSide.call("25", "setPlayerInfo", "r9", "勇者", "30", "500", "s3", "三服", "u", "5", "user", "1", "2", "100", "50");
        assertEquals("0", JsSide.await(185));
        // Calls the reply endpoint for game 1001 and this account's uid, read back through call
        // 1002; the loop below then expects the unread answer to become 1.
        HttpURLConnection reply = (HttpURLConnection) new URL("https://cs.gamesdk.example/api/reply?gameid=1001&uid="
                + JsSide.call("1002", "uid")).openConnection();
        assertEquals(200, reply.getResponseCode());
        // Moving the main looper on by 60 seconds fires timed work without a real wait, and the
        // loop then allows five real seconds for a "1" to appear among the 185 answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        for (long end = System.currentTimeMillis() + 5000; !JsSide.received(185).contains("1"); Thread.sleep(20)) {
            assertTrue("no unread count 1", System.currentTimeMillis() < end);
        }

        JsSide.call("61");
        Intent page = shadowOf(app).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // The FAQ URL must carry the role id from setPlayerInfo, so setPlayerInfo has to run
        // before call 61.
        assertTrue(url, url.startsWith("https://cs.gamesdk.example/page/question?") && url.contains("roleid=r9"));
        USWebview faq = Robolectric.buildActivity(USWebview.class, page).setup().get();
        WebView web = (WebView) faq.findViewById(id("alvelia_webview_page"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loading spinner stays up until onPageFinished, which the test calls itself because
        // the shadow WebView loads nothing.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(spinner.isShowing());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alvelia://chat"));
        Intent chat = shadowOf(faq).getNextStartedActivity();
        USChatDialog dialog = Robolectric.buildActivity(USChatDialog.class, chat).setup().get();
        assertEquals("80001001", ((TextView) dialog.findViewById(id("alvelia_chat_number"))).getText().toString());
        // Confirm starts an intent whose data ends with the number shown in the dialog, and then
        // finishes the dialog.
        dialog.findViewById(id("alvelia_dialog_confirm")).performClick();
        assertTrue(shadowOf(faq).getNextStartedActivity().getDataString().endsWith("&uin=80001001"));
        assertTrue(dialog.isFinishing());

        JsSide.call("62");
        page = shadowOf(app).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").startsWith("https://cs.gamesdk.example/page/svip?"));
        USWebview svip = Robolectric.buildActivity(USWebview.class, page).setup().get();
        // The SVIP page is opened with its back button hidden.
        assertEquals(View.GONE, svip.findViewById(id("alvelia_btn_back")).getVisibility());
    }

    @Test
    public void pagesBeforeLoginAndStatusWithoutNetwork() {
        AppActivity app = JsSide.start();
        ReflectionHelpers.setStaticField(XQSDKPlatform.class, "alveliaSDK", null); // a new process, not logged in
        JsSide.call("61");
        JsSide.call("62");
        // Without an SDK instance, neither call 61 nor call 62 starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network, initCore still calls the switch listener, exactly once, after
        // the main looper has drained.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final int[] heard = {0};
        QDAlveliaSdk sdk = new QDAlveliaSdk();
        sdk.setSwitchListener(new USListener() {
            @Override
            public void qdServiceCallFunc() {
                heard[0]++;
            }
        });
        sdk.initCore(app, "1001", "10638");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard[0]);
    }
}
