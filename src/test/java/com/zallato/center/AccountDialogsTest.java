/*
 * Drives the account centre's dialogs against stubserver using CentreTestBase's helpers. Fields
 * are typed and buttons clicked by resource name, then waitFor polls the listener's events,
 * toasts, showing dialogs and the SMS texts CenterEndpoints records. Each test calls init(1001,
 * false) first and covers one flow: form registration, one-key registration, phone login with the
 * account chooser, or phone binding.
 */
package com.zallato.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.zallato.center.dialog.PhoneBindDialog;
import com.zallato.center.dialog.PhoneChoiceAccounDialog;
import com.zallato.center.dialog.PhoneDialog;
import com.zallato.center.dialog.QuickRegisterSuccessDialog;
import com.zallato.center.dialog.RegisterDialog;
import com.zallato.center.utils.TimerUtils;
import com.zallato.center.utils.ZallaToSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CenterEndpoints;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest extends CentreTestBase {

    @Test
    public void registerChecksTheFormThenLogsIn() {
        init(1001, false);
        RegisterDialog d = new RegisterDialog(activity, listener);
        d.show();
        // Each row holds a username, password, confirmation and expected toast; for example, abc
        // has three characters and fails the 6-15 length rule. Each toast is read straight after
        // the click with no wait.
        String[][] cases = {
            {"abc", "pass123", "pass123", "请输入6-15位用户名"},
            {"bad name!", "pass123", "pass123", "账号包含不合法字符"},
            {"goodname1", "p@ss123", "p@ss123", "密码不能包含特殊字符"},
            {"goodname1", "pass123", "pass124", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            type(d, "et_register", c[0]);
            type(d, "et_register_capcha", c[1]);
            type(d, "et_register_capcha_confirm", c[2]);
            click(d, "btn_register");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // register() creates a fresh account. Typing its name again makes the server refuse it,
        // which arrives as a failure event.
        String name = register();
        assertEquals(2, user.getType());
        type(d, "et_register", name);
        type(d, "et_register_capcha", "pass123");
        type(d, "et_register_capcha_confirm", "pass123");
        click(d, "btn_register");
        waitFor(() -> events.contains("failure"));
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickRegisterShowsTheAccountSavesScreenshotSendsItAndRemindsToBind() {
        init(1001, false);
        RegisterDialog d = new RegisterDialog(activity, listener);
        d.show();
        // One-key registration needs no form input, and the success dialog shows the generated
        // name and an 8-character password.
        click(d, "btn_login_onekey");
        waitFor(() -> user != null && showing(QuickRegisterSuccessDialog.class) != null);
        QuickRegisterSuccessDialog q = showing(QuickRegisterSuccessDialog.class);
        String name = ((TextView) q.findViewById(id("pj_quick_regist_username"))).getText().toString();
        String password = ((TextView) q.findViewById(id("pj_quick_regist_password"))).getText().toString();
        assertEquals(user.getUserName(), name);
        assertEquals(2, user.getType());
        assertEquals(8, password.length());
        // Saving the screenshot needs storage permissions and mounted external storage. It must
        // leave exactly one file in Photo and then open the bind reminder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(q, "pj_quick_regist_jietu");
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Photo").list().length);
        assertEquals("截图成功，已保存到您的相册", ShadowToast.getTextOfLatestToast());
        assertNotNull(showing(PhoneBindDialog.class));
        // closing it reminds to bind a phone, and not again for a week
        q.show();
        click(q, "pj_quick_regist_close");
        assertNotNull(showing(PhoneBindDialog.class));
        assertEquals(TimerUtils.date(), ZallaToSharedPreferences.getInstance().get(name, ""));
        q.show();
        // Sending to a phone texts 账号： plus the name, then 密码： plus the password.
        type(q, "pj_quick_regist_phone", "13800000001");
        click(q, "pj_quick_regist_send");
        waitFor(() -> ("账号：" + name + " 密码：" + password).equals(CenterEndpoints.lastSms("13800000001")));
    }

    @Test
    public void phoneLoginWithSmsCodeAndTheChooserForSeveralAccounts() {
        init(1001, false);
        ZallaToSDK.doLogin(listener);
        PhoneDialog p = showing(PhoneDialog.class);
        // The number is 139 plus the last eight digits of nanoTime, so a nanoTime ending in
        // 12345678 gives 13912345678 and repeated runs rarely reuse a number.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
        type(p, "et_phone_account", mobile);
        type(p, "et_login_smscode", "000000");
        click(p, "btn_login_entry");
        waitFor(() -> events.contains("failure"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        click(p, "btn_login_getsmscode");
        waitFor(() -> CenterEndpoints.lastSms(mobile) != null);
        type(p, "et_login_smscode", CenterEndpoints.lastSms(mobile));
        click(p, "btn_login_entry");
        waitFor(() -> events.contains("success:m" + mobile) && ZallaToSDK.mFloatViewService != null);
        // two accounts bound to one phone: the user picks one
        String phone2 = "137" + mobile.substring(3);
        String first = register();
        bindPhone(phone2);
        String second = register();
        bindPhone(phone2);
        ZallaToSDK.doLogout();
        p = new PhoneDialog(activity, listener);
        p.show();
        type(p, "et_phone_account", phone2);
        click(p, "btn_login_getsmscode");
        waitFor(() -> CenterEndpoints.lastSms(phone2) != null);
        type(p, "et_login_smscode", CenterEndpoints.lastSms(phone2));
        click(p, "btn_login_entry");
        waitFor(() -> showing(PhoneChoiceAccounDialog.class) != null);
        ListView list = (ListView) showing(PhoneChoiceAccounDialog.class).findViewById(id("pj_phone_login_userlist"));
        assertEquals(2, list.getAdapter().getCount());
        // The chooser's row order is not relied on. The row whose text starts with the second
        // account's name and a space is clicked, and the last event must then be that account's
        // success.
        int pick = list.getAdapter().getItem(0).toString().startsWith(second + " ") ? 0 : 1;
        list.performItemClick(null, pick, pick);
        waitFor(() -> events.get(events.size() - 1).equals("success:" + second));
        assertEquals(second, ZallaToSDK.getmUserName());
        assertFalse(first.equals(second));
    }

    @Test
    public void bindAPhoneWithItsSmsCode() {
        init(1001, false);
        register();
        PhoneBindDialog b = showing(PhoneBindDialog.class);
        type(b, "et_phone_account", "13600000000");
        // A made-up code is rejected first, then bindPhone binds the same number with the real
        // code.
        type(b, "et_phone_bind_smscode", "1234");
        click(b, "btn_phone_bind");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        bindPhone("13600000000");
    }

    /** Binds the phone in the bind reminder the last login showed. */
    void bindPhone(String phone) {
        // This relies on a PhoneBindDialog already showing. It ends only when the 绑定成功 toast
        // appears and the dialog has closed.
        PhoneBindDialog b = showing(PhoneBindDialog.class);
        type(b, "et_phone_account", phone);
        click(b, "btn_phone_bind_smscode");
        waitFor(() -> CenterEndpoints.lastSms(phone) != null);
        type(b, "et_phone_bind_smscode", CenterEndpoints.lastSms(phone));
        click(b, "btn_phone_bind");
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()) && !b.isShowing());
    }
}
