package cn.obvifen.sdk.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import stubserver.ObvifenEndpoints;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest extends ObvifenSupport {

    private LoginView loginView(LoginActivity activity) {
        return (LoginView) ((ScrollView) find(activity, "obvifen_login_content")).getChildAt(0);
    }

    private void awaitLogin() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !logins.isEmpty();
            }
        });
    }

    private void awaitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void openLoginScreenThenQuit() {
        LoginActivity activity = startLogin(true);
        assertTrue(loginView(activity).isShown());
        activity.onBackPressed();
        assertEquals(-2, logins.get(0)[0]);
        assertEquals("quit", logins.get(0)[1]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWithAccountAndPasswordSavesTheAccount() throws Exception {
        String name = newName();
        register(name, "secret1");
        LoginActivity activity = startLogin(true);
        LoginView view = loginView(activity);
        view.usernameEt.setText(name);
        view.passwordEt.setText("secret1");
        view.loginSubmitBt.performClick();
        awaitLogin();
        assertEquals(0, logins.get(0)[0]);
        QdLoginResult result = (QdLoginResult) logins.get(0)[2];
        assertEquals(name, result.getUserName());
        assertEquals(DBHelper.getInstance(app).getAccountByName(name).user_id, result.getUid());
        assertTrue(result.getTicket().length() == 32 && result.getTime().length() > 0);
        assertEquals("secret1", DBHelper.getInstance(app).getAllValidAccounts().get(0).user_password);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginIsRefusedAsTheCodeAndServerCheck() throws Exception {
        String name = newName();
        register(name, "secret1");
        LoginActivity activity = startLogin(true);
        LoginView view = loginView(activity);
        int sent = ObvifenEndpoints.received("/api/user_center.php").size();
        view.usernameEt.setText("");
        view.onClick(view.loginSubmitBt);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, ObvifenEndpoints.received("/api/user_center.php").size());

        view.usernameEt.setText(name);
        view.passwordEt.setText("wrong12");
        Thread.sleep(2001); // the button's double-click guard
        view.onClick(view.loginSubmitBt);
        awaitToast("用户或密码错误");
        view.usernameEt.setText(name + "x");
        Thread.sleep(2001);
        view.onClick(view.loginSubmitBt);
        awaitToast("该用户不存在");
        assertTrue(logins.isEmpty());
        assertTrue(DBHelper.getInstance(app).getAllValidAccounts().isEmpty());
    }
}
