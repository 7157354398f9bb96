/*
 * Drives LoginActivity under Robolectric against the stub server: it types into fields, clicks
 * buttons, and checks toasts, dialogs, popups, saved accounts and the outcomes recorded in logins.
 * Network work runs off the main thread, so tests wait with waitFor on a callback or on the latest
 * toast. Accounts are set up through register for the server and saveAccount for the local
 * database, both from the base class.
 */
package cn.obvifen.sdk.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.WindowManager;
import android.widget.ScrollView;

import cn.obvifen.sdk.ObvifenSupport;
import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.common.utils.SE;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.AutoLoginDialog;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.AccountHelper;
import cn.obvifen.sdk.login.utils.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ObvifenEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest extends ObvifenSupport {

    private LoginView loginView(LoginActivity activity) {
        // The LoginView is the first child of the ScrollView with ID obvifen_login_content; the
        // cast fails if that layout changes.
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
                // Only the latest toast is compared, so a matching toast replaced by a newer one
                // does not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void openLoginScreenThenQuit() {
        // A known device timeout is set first, so the test can show the screen leaves it
        // unchanged.
        Settings.System.putInt(app.getContentResolver(), "screen_off_timeout", 30000);
        LoginActivity activity = startLogin(true);
        assertTrue(loginView(activity).isShown());
        // the screen stays on for this window only; the device's own timeout is left as it is
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), "screen_off_timeout", 0));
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
        // A 32-character ticket and a non-empty time must come back with the login.
        assertTrue(result.getTicket().length() == 32 && result.getTime().length() > 0);
        // The account saved after the login keeps the password exactly as typed.
        assertEquals("secret1", DBHelper.getInstance(app).getAllValidAccounts().get(0).user_password);
        assertTrue(activity.isFinishing());
        assertFalse(StubServer.PLAIN.contains("sdk.user.gamesdk.example/api/user_center.php"));
    }

    @Test
    public void aBrokenEntryInTheSavedAccountsFileLosesNoOtherAccount() throws Exception {
        // External storage must read as mounted for the SDK to use the saved accounts file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/code/obvifen/CAS.DAT");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Three comma-separated entries are encrypted with SE; the middle one lacks the
        // colon-separated fields the other two have.
        out.write(SE.getInstance().encrypt("olduser2:oldpass2:1:100,broken,lastuser:lastpass:1:200".getBytes("utf-8")));
        out.close();
        String name = newName();
        register(name, "secret3");
        LoginView view = loginView(startLogin(true));
        // The name filled in at start is the last entry in the file, so reading got past the
        // broken entry.
        assertEquals("lastuser", view.usernameEt.getText().toString());
        view.usernameEt.setText(name);
        view.passwordEt.setText("secret3");
        view.loginSubmitBt.performClick();
        awaitLogin();
        String saved = AccountHelper.getLocalAccountsAsArrayList(true).toString();
        // After the login rewrites the saved list, both readable old entries must still be there
        // next to the new account.
        assertTrue(saved, saved.contains("olduser2") && saved.contains("lastuser") && saved.contains(name.toLowerCase()));
    }

    @Test
    public void passwordResetRequestsSendTheGameIdAndTheMac() {
        ObvifenBaseInfo info = ObvifenBaseInfo.getInstance();
        // Both password-reset request builders must put the game ID and this device's MAC into
        // their parameters.
        for (Map<String, String> p : new Map[] {info.buildgetFindPassParamsMain(app, "user1234", "13800000000", "1001"),
                info.buildSendPassParamsMain(app, "user1234", "13800000000", "newpass1", "1001", "6666")}) {
            assertEquals("1001", p.get("reg_game_id"));
            assertEquals(info.getLocalMacAddress(app), p.get("reg_mac"));
        }
    }

    @Test
    public void loginIsRefusedAsTheCodeAndServerCheck() throws Exception {
        String name = newName();
        register(name, "secret1");
        LoginActivity activity = startLogin(true);
        LoginView view = loginView(activity);
        // Baseline count of login requests, used to show that the empty-name click sent nothing.
        int sent = ObvifenEndpoints.received("/api/user_center.php").size();
        view.usernameEt.setText("");
        view.onClick(view.loginSubmitBt);
        // An empty name is refused on the device with a toast, before any request is sent.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, ObvifenEndpoints.received("/api/user_center.php").size());

        view.usernameEt.setText(name);
        view.passwordEt.setText("wrong12");
        // Just over two seconds, so each click counts as a new click.
        Thread.sleep(2001); // the button's double-click guard
        view.onClick(view.loginSubmitBt);
        // The server's answer to a wrong password is shown as this toast.
        awaitToast("用户或密码错误");
        view.usernameEt.setText(name + "x");
        Thread.sleep(2001);
        view.onClick(view.loginSubmitBt);
        awaitToast("该用户不存在");
        assertTrue(logins.isEmpty());
        // Failed logins call no callback and save no account.
        assertTrue(DBHelper.getInstance(app).getAllValidAccounts().isEmpty());
    }

    private AutoLoginDialog autoLoginDialog() {
        // Returns the first AutoLoginDialog shown so far, or null if none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AutoLoginDialog) {
                return (AutoLoginDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void autoLoginWithTheNewestAccountAfterTheCountdown() throws Exception {
        String name = newName();
        register(name, "secret2");
        // Saved first under a name that was never registered, so auto-login would fail if it
        // picked this older account.
        saveAccount(newName(), "older12", "1");
        // The 5 ms pause keeps the two saved accounts from sharing a timestamp, so the newer one
        // is clearly the latest.
        Thread.sleep(5);
        saveAccount(name, "secret2", "2");
        startLogin(false);
        AutoLoginDialog dialog = autoLoginDialog();
        awaitLogin();
        assertEquals(name, ((QdLoginResult) logins.get(0)[2]).getUserName());
        // The countdown shows "1" at the moment the login fires, and the dialog is closed
        // afterwards.
        assertEquals("1", dialog.secondsTv.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingAutoLoginKeepsTheScreen() throws Exception {
        startLogin(true).finish(); // no auto-login when changing account; loads the screen's classes
        saveAccount(newName(), "secret2", "3");
        LoginActivity activity = startLogin(false);
        AutoLoginDialog dialog = autoLoginDialog();
        // Cancel must close the dialog without starting a login.
        dialog.cancelBt.performClick();
        assertFalse(dialog.isShowing());
        // Waits 3.5 seconds and then runs pending main-thread tasks, so a countdown left running
        // would have logged in by now.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logins.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneKeyRegistrationLogsIn() throws Exception {
        LoginView view = loginView(startLogin(true));
        view.onekeyBt.performClick();
        awaitLogin();
        QdLoginResult result = (QdLoginResult) logins.get(0)[2];
        // One-key registration makes names that start with "qk", saves the account locally and
        // keeps its name as the SDK's current user.
        assertTrue(result.getUserName().startsWith("qk"));
        DBHelper.SDK_ACCOUNT saved = DBHelper.getInstance(app).getAccountByName(result.getUserName());
        assertEquals(result.getUid(), saved.user_id);
        assertEquals(ObvifenBaseInfo.getInstance().getUserName(), result.getUserName());
    }

    @Test
    public void pickAndForgetSavedAccounts() throws Exception {
        saveAccount("olduser1", "oldpass1", "4");
        Thread.sleep(5);
        // Saved second, so it is the account filled in when the screen opens.
        saveAccount("newuser1", "newpass1", "5");
        LoginView view = loginView(startLogin(true));
        assertEquals("newuser1", view.usernameEt.getText().toString());
        find(view, "obvifen_login_down_container").performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Both saved accounts are listed, newest first, so position 1 is the older account.
        assertEquals(2, list.getAdapter().getCount());
        // Choosing a row fills both fields and closes the popup.
        list.performItemClick(null, 1, 1);
        assertEquals("olduser1", view.usernameEt.getText().toString());
        assertEquals("oldpass1", view.passwordEt.getText().toString());
        assertFalse(popup.isShowing());

        find(view, "obvifen_login_down_container").performClick();
        // Builds the row for position 1 straight from the adapter; its delete button removes the
        // older account from the database, and because that account is the one filled in, the name
        // field is cleared.
        View row = list.getAdapter().getView(1, null, list);
        find(row, "obvifen_account_dele").performClick();
        assertEquals("", view.usernameEt.getText().toString());
        assertEquals(1, DBHelper.getInstance(app).getAllValidAccounts().size());
        assertEquals("newuser1", DBHelper.getInstance(app).getAllValidAccounts().get(0).user_name);
    }

    @Test
    public void showAndHideThePassword() {
        LoginView view = loginView(startLogin(true));
        Button eye = (Button) find(view, "obvifen_login_eye_img");
        // Each click switches the label and the input type between a visible password and a hidden
        // one; the full input-type value is compared, so any extra flag would fail the check.
        eye.performClick();
        assertEquals("隐藏", eye.getText().toString());
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, view.passwordEt.getInputType());
        eye.performClick();
        assertEquals("显示", eye.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, view.passwordEt.getInputType());
    }
}
