/*
 * Exercises ZallaToSDK's public calls end to end: init with a splash and a forced update, the
 * choice between PhoneDialog and MainDialog at login, password login, pay gated on real name, the
 * older doPay, role upload, and logout and destroy. Most tests start with init and register from
 * CentreTestBase, then check dialogs, toasts, started Intents and stubserver records. Game 1002
 * gets a forced-update alert at init, while game 1001 gets no alert.
 */
package com.zallato.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;

import com.zallato.center.bean.ZallaToPayBean;
import com.zallato.center.bean.ZallaToRoleInfo;
import com.zallato.center.dialog.ADPopwindowDialog;
import com.zallato.center.dialog.MainDialog;
import com.zallato.center.dialog.MaterialDialog;
import com.zallato.center.dialog.PhoneDialog;
import com.zallato.center.dialog.SplashDialog;
import com.zallato.center.listener.PayListener;
import com.zallato.center.listener.UploadPlayInfoListener;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.center.utils.NoticeDao;
import com.zallato.center.utils.Utils;
import com.zallato.sdk.ui.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZallaToSDKTest extends CentreTestBase {

    @Test
    public void initialiseShowsSplashAndForcedUpdate() {
        final List<String> splash = new ArrayList<String>();
        // The listener records "done" when the splash finishes, and the final assertion expects it
        // exactly once.
        ZallaToSDK.setSplashListener(() -> splash.add("done"));
        init(1002, true);
        assertNotNull(showing(SplashDialog.class));
        // an app window of the activity: Android 8+ refuses toast/phone windows from apps
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, showing(SplashDialog.class).getWindow().getAttributes().type);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，需要更新", shadowOf(update).getMessage().toString());
        // The positive button starts a view Intent whose data is the download URL.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://uc.sdkhub.example/download/game1002.apk", nextStarted().getDataString());
        // Advancing the looper two seconds lets the splash's timed dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(showing(SplashDialog.class));
        assertEquals("[done]", splash.toString());
        // The udid that ZallaToSDK reports must be the one cached in AppCacheUtils.
        assertEquals(ZallaToSDK.getUDID(), AppCacheUtils.get(activity).getString("udid"));
    }

    @Test
    public void forcedUpdateWithoutMarqueeList() throws Exception {
        init(1001, false);
        // The answer has isForce 1 and no marquee list, and onSuccess is expected to show the
        // update alert anyway.
        new CheckUpdateListener(null).onSuccess(new JSONObject("{\"code\":1,\"data\":{\"isForce\":1,\"mobileLogoShow\":1,"
                + "\"downloadUrl\":\"https://uc.sdkhub.example/download/game1001.apk\"}}"), "");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        assertEquals("发现新版本，需要更新", shadowOf(update).getMessage().toString());
    }

    @Test
    public void loginUiIsPhoneLoginWithoutSavedAccountElseMainDialogWithToken() {
        init(1001, false);
        // Game 1001's init raises no alert, so the dialogs checked below come from login.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ZallaToSDK.doLogin(listener);
        // No account is saved yet, so doLogin opens PhoneDialog.
        assertNotNull(showing(PhoneDialog.class));
        String name = register();
        // After logout the registered account stays saved, so the next doLogin opens MainDialog
        // with its name filled in.
        ZallaToSDK.doLogout();
        events.clear();
        ZallaToSDK.doLogin(listener);
        MainDialog main = showing(MainDialog.class);
        assertEquals(name, ((EditText) main.findViewById(id("pj_main_login_username"))).getText().toString());
        // the remembered token logs in at once
        waitFor(() -> events.contains("success:" + name) && floatBall() != null && showing(ADPopwindowDialog.class) != null);
    }

    @Test
    public void accountLoginStoresAccountAndTellsListener() {
        init(1001, false);
        String name = register();
        ZallaToSDK.doLogout();
        // Saving an empty token forces the password path, so MainDialog waits for a typed password
        // instead of logging in at once.
        Utils.saveUserToken(name, "");
        events.clear();
        ZallaToSDK.doLogin(listener);
        MainDialog main = showing(MainDialog.class);
        type(main, "pj_main_login_password", "wrong1");
        click(main, "pj_main_login_entry");
        // A wrong password reports failure, shows the server's error toast and clears the password
        // field.
        waitFor(() -> events.contains("failure"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) main.findViewById(id("pj_main_login_password"))).getText().toString());
        type(main, "pj_main_login_password", "pass123");
        click(main, "pj_main_login_entry");
        waitFor(() -> events.contains("success:" + name) && floatBall() != null);
        // A successful login stores the new token under the name and puts the name first in the
        // saved list.
        assertEquals(ZallaToSDK.getmToken(), Utils.getTokenByUserName(name));
        assertEquals(name, Utils.getUserNameList().get(0));
        assertEquals(1, user.getType());
        // Login records this account's notice, which NoticeDao finds under these keys.
        assertEquals(1, new NoticeDao(activity).query(name, "2", "n1", "20260101"));
        waitFor(() -> showing(ADPopwindowDialog.class) != null);
        // the real-name prompt opens the real-name page of this account
        assertTrue(clickText(showing(MaterialDialog.class).getWindow().getDecorView(), "认证"));
        waitFor(() -> {
            // Each nextStarted call consumes one Intent, so the wait keeps drawing until the
            // real-name page appears, skipping earlier starts.
            Intent page = nextStarted();
            return page != null && page.getComponent().getClassName().equals(H5WebViewActivity.class.getName())
                    && page.getStringExtra("params").contains("userId=" + ZallaToSDK.getmUserID() + "&");
        });
        // closing the login dialog cancels
        ZallaToSDK.doLogout();
        Utils.saveUserToken(name, "");
        ZallaToSDK.doLogin(listener);
        // Closing MainDialog with its title button reports cancel as the latest event.
        click(showing(MainDialog.class), "pj_main_title_shouqi");
        assertEquals("cancel", events.get(events.size() - 1));
    }

    @Test
    public void payAsksForRealNameThenOpensThePayPage() throws Exception {
        init(1001, false);
        ZallaToPayBean bean = new ZallaToPayBean();
        bean.setMoney(6f);
        bean.setCpOrderID("cp1");
        bean.setGameId(1001);
        // Paying before any login opens the login dialog instead.
        ZallaToSDK.doZallaToPay(bean, null);
        assertNotNull(showing(PhoneDialog.class));
        register();
        // A logged-in account without real-name data gets a toast and the real-name page with
        // url_type 8.
        ZallaToSDK.doZallaToPay(bean, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("实名验证"));
        Intent realName = nextStarted();
        assertEquals(8, realName.getIntExtra("url_type", 0));
        assertEquals("https://uc.gamecenter.example/idcard/tobind.do", realName.getStringExtra("url"));
        // the user fills the real-name page
        HttpURLConnection form = (HttpURLConnection) new URL(realName.getStringExtra("url") + "?userId="
                + ZallaToSDK.getmUserID() + "&idCard=110101199001011234").openConnection();
        assertEquals(200, form.getResponseCode());
        // The third pay passes the check and opens WebViewActivity with type 10001 and an order ID
        // starting with "ZT".
        ZallaToSDK.doZallaToPay(bean, null);
        Intent[] page = new Intent[1];
        waitFor(() -> {
            page[0] = nextStarted();
            return page[0] != null && page[0].getComponent().getClassName().equals(WebViewActivity.class.getName())
                    && page[0].getIntExtra("type", 0) == 10001 && page[0].getStringExtra("urlMSDK").contains("orderID=ZT");
        });
        // the pay page the order answer points at is served for this order
        assertEquals(200, ((HttpURLConnection) new URL(page[0].getStringExtra("urlMSDK")).openConnection()).getResponseCode());
    }

    @Test
    public void legacyPayPassesPriceAndSubjectAsWritten() {
        init(1001, false);
        register();
        // The subject holds "&", the remark "#" and ext a space; the expected remark "r,1" shows
        // that the "#" comes out as a comma.
        ZallaToSDK.doPay("金币&钻石", 1000f, "r#1", "e 1", null);
        // params begins with the query part, so adding a base URL in front lets Uri decode each
        // parameter.
        Uri page = Uri.parse("https://uc.gamesdk.example/pj_sdk/pay/getOrder.do" + nextStarted().getStringExtra("params"));
        assertEquals("金币&钻石", page.getQueryParameter("subject"));
        // 1000f is expected as "1000.0", the form Float.toString gives.
        assertEquals("1000.0", page.getQueryParameter("price"));
        assertEquals("e 1", page.getQueryParameter("ext"));
        assertEquals("r,1", page.getQueryParameter("remark"));
    }

    @Test
    public void uploadRoleInfo() {
        init(1001, false);
        String name = register();
        final List<String> results = new ArrayList<String>();
        UploadPlayInfoListener upload = new UploadPlayInfoListener() {
            @Override
            public void onSuccess(String msg) {
                results.add("ok:" + msg);
            }

            @Override
            public void onFailure(String msg) {
                results.add("fail:" + msg);
            }
        };
        // The role with an empty name fails and the full one succeeds, and the results list keeps
        // that order.
        ZallaToSDK.uploadPlayInfo(new ZallaToRoleInfo("", 1, "s1", 0), upload);
        ZallaToSDK.uploadPlayInfo(new ZallaToRoleInfo("hero", 12, "s1", 300), upload);
        waitFor(() -> results.size() == 2);
        assertEquals("[fail:缺少玩家信息, ok:上传成功]", results.toString());
        // CenterEndpoints records the role for the account as name/level/server/money.
        assertEquals("hero/12/s1/300", stubserver.CenterEndpoints.role(name));
    }

    @Test
    public void logoutAndDestroy() {
        init(1001, false);
        final List<String> logouts = new ArrayList<String>();
        ZallaToSDK.setLogoutListener(() -> logouts.add("logout"));
        register();
        waitFor(() -> floatBall() != null);
        // An open H5WebViewActivity lets the test check that logout finishes the centre's pages.
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class,
                new Intent().putExtra("url", "https://uc.gamesdk.example/wap/index.do").putExtra("params", "?")).setup().get();
        ZallaToSDK.doLogout();
        assertEquals("[logout]", logouts.toString());
        assertNull(floatBall());
        assertTrue(page.isFinishing());
        // After logout, showFloatingView puts no ball on screen.
        ZallaToSDK.showFloatingView();
        assertNull(floatBall());
        ZallaToSDK.destroy();
        assertNull(ZallaToSDK.mFloatViewService);
        // destroy clears mFloatViewService and unbinds through mServiceConnection.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(ZallaToSDK.mServiceConnection));
    }
}
