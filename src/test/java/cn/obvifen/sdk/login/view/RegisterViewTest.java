/*
 * Drives the registration page of LoginActivity under Robolectric. Each test opens the login
 * activity, clicks the register button on the page it shows, then checks local validation toasts,
 * a rejection from the server, or the move to the terms page and back. shown() is the common
 * lookup: the current page is the first child of the obvifen_login_content ScrollView, so each
 * click is followed by a new shown() call to reach the page that replaced it. Login results and
 * the device account store are read through fields and helpers inherited from ObvifenSupport.
 */
package cn.obvifen.sdk.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.obvifen.sdk.ObvifenSupport;
import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.DBHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterViewTest extends ObvifenSupport {

    /**
     * Returns whatever page is on screen now; the cast only holds while the content container is a
     * ScrollView, which takes a single direct child.
     */
    private View shown(LoginActivity activity) {
        return ((ScrollView) find(activity, "obvifen_login_content")).getChildAt(0);
    }

    /**
     * Sets all three fields together, so each attempt in a test replaces every value from the
     * attempt before it and leaves no stale input behind.
     */
    private void fill(View view, String name, String pwd, String confirm) {
        ((EditText) find(view, "obvifen_reg_user_input")).setText(name);
        ((EditText) find(view, "obvifen_reg_pass_input")).setText(pwd);
        ((EditText) find(view, "obvifen_reg_cpasswd_input")).setText(confirm);
    }

    @Test
    public void registerWithTheChecksThenLogIn() throws Exception {
        LoginActivity activity = startLogin(true);
        find(shown(activity), "obvifen_register_btn").performClick();
        RegisterView view = (RegisterView) shown(activity);
        String name = newName();
        // Three rejected attempts follow, each changing one thing: a three-character name fails
        // the name rule, a fresh name with different passwords fails the match rule, and matching
        // passwords with the agreement box cleared fail the agreement rule.
        fill(view, "abc", "secret3", "secret3");
        view.submitBt.performClick();
        assertEquals("账号须为6到20位字母或数字", ShadowToast.getTextOfLatestToast());
        fill(view, name, "secret3", "secret4");
        view.submitBt.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(view, name, "secret3", "secret3");
        // The box starts checked, as the agreement toast on the next submit shows, so this first
        // click clears it.
        view.agreeCb.performClick();
        view.submitBt.performClick();
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts reached login, because the logins list is still empty.
        assertTrue(logins.isEmpty());

        // The second click checks the box again, so this submit is the first to pass every check
        // and go to the server, which is why the test now polls instead of asserting at once.
        view.agreeCb.performClick();
        view.submitBt.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !logins.isEmpty();
            }
        });
        // The third element of the first recorded login is read as the result; its uid must equal
        // the user_id the device database saved under the same name, which ties the callback to
        // the stored account.
        QdLoginResult result = (QdLoginResult) logins.get(0)[2];
        assertEquals(name, result.getUserName());
        assertEquals(result.getUid(), DBHelper.getInstance(app).getAccountByName(name).user_id);
    }

    @Test
    public void takenNameGetsTheServerMessage() throws Exception {
        String name = newName();
        // The name is registered beforehand, so the in-app attempt with another password is
        // refused by the server; that toast arrives asynchronously and has to be polled.
        register(name, "secret3");
        LoginActivity activity = startLogin(true);
        find(shown(activity), "obvifen_register_btn").performClick();
        View view = shown(activity);
        fill(view, name, "secret5", "secret5");
        find(view, "obvifen_reg_submit_bt").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "用户名已存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(logins.isEmpty());
    }

    @Test
    public void termsPageOpensFromRegisterAndGoesBack() {
        LoginActivity activity = startLogin(true);
        find(shown(activity), "obvifen_register_btn").performClick();
        View register = shown(activity);
        find(register, "obvifen_reg_txt_protocal").performClick();
        // The protocol link swaps the register page for a TermsView whose mainView is a WebView
        // that has loaded the agreement URL.
        TermsView terms = (TermsView) shown(activity);
        assertEquals("http://sdk.user.gamesdk.example/agreement.html", shadowOf((WebView) terms.mainView).getLastLoadedUrl());
        // Back pops one page at a time: the first press returns the same register view instance,
        // since View uses identity equality, and the second press returns to LoginView.
        activity.onBackPressed();
        assertEquals(register, shown(activity));
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof LoginView);
    }
}
