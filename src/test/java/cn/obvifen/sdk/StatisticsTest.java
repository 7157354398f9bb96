/*
 * Checks the statistics, request-log and role-report requests the SDK sends to the stub server,
 * reading each endpoint's recorded parameter maps from ObvifenEndpoints. Counts are taken against
 * a baseline measured first, so records from earlier requests cannot end a wait too soon. Every
 * check waits through waitFor because sending happens off the main thread.
 */
package cn.obvifen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import cn.obvifen.sdk.common.utils.Md5;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.DBHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ObvifenEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ObvifenSupport {

    /**
     * Counts the requests recorded for path whose key equals value; calling equals on value means
     * a missing key compares with null instead of throwing.
     */
    private static int count(String path, String key, String value) {
        int n = 0;
        for (Map<String, String> p : ObvifenEndpoints.received(path)) {
            n += value.equals(p.get(key)) ? 1 : 0;
        }
        return n;
    }

    private static void awaitCount(final String path, final String key, final String value, final int n)
            throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Uses >= so that extra matching requests still end the wait.
                return count(path, key, value) >= n;
            }
        });
    }

    @Test
    public void loginScreenSendsOpenAndCancel() throws Exception {
        // Both the open and the cancel statistics carry an empty remark, so this baseline counts
        // either kind.
        int opened = count("/api/statistics.php", "remark", "");
        LoginActivity activity = startLogin(false);
        awaitCount("/api/statistics.php", "remark", "", opened + 1);
        activity.onBackPressed();
        // The back press must add a second empty-remark request, the cancel.
        awaitCount("/api/statistics.php", "remark", "", opened + 2);
        List<Map<String, String>> sent = ObvifenEndpoints.received("/api/statistics.php");
        // The last two recorded requests must be the open and then the cancel, in that order.
        assertEquals("login/open", sent.get(sent.size() - 2).get("process") + "/" + sent.get(sent.size() - 2).get("status"));
        assertEquals("login/cancel", sent.get(sent.size() - 1).get("process") + "/" + sent.get(sent.size() - 1).get("status"));
        assertEquals("1001", sent.get(sent.size() - 1).get("game_id"));
        // Closing the screen reports code -2 to the login callback.
        assertEquals(-2, logins.get(0)[0]);
    }

    @Test
    public void requestLogIsUploadedWhenOpenLogIsOn() throws Exception {
        String name = newName();
        register(name, "secret6");
        // Turned on only after registering, so the registration request is made with logging off.
        QdSdkManager.open_log = "1";
        LoginActivity activity = startLogin(true);
        ((EditText) find(activity, "obvifen_login_username_et")).setText(name);
        ((EditText) find(activity, "obvifen_login_password_et")).setText("secret6");
        find(activity, "obvifen_login_submit_bt").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Map<String, String> p : ObvifenEndpoints.received("/api/log.php")) {
                    // The log entry is matched by the user name inside interface_msg, which tells
                    // this login's log apart from other tests' entries.
                    if (p.get("interface_msg").contains("plat_user_name=" + name)) {
                        assertEquals("login", p.get("interface_type"));
                        assertTrue(p.get("interface_retmsg").contains("\"code\":0"));
                        // The uploaded login log must not carry a password parameter.
                        assertFalse(p.get("interface_msg").contains("password="));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void oneKeyRegistrationLogHoldsNoPassword() throws Exception {
        QdSdkManager.open_log = "1";
        find(startLogin(true), "obvifen_onekey_bt").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !logins.isEmpty();
            }
        });
        // The one-key account's name and generated password are known only after the login, from
        // the callback result and the local database.
        final String name = ((QdLoginResult) logins.get(0)[2]).getUserName();
        final String pwd = DBHelper.getInstance(app).getAccountByName(name).user_password;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Map<String, String> p : ObvifenEndpoints.received("/api/log.php")) {
                    if ("speed_register".equals(p.get("interface_type")) && p.get("interface_retmsg").contains(name)) {
                        // The speed_register log answer must not contain the generated password.
                        assertFalse(p.get("interface_retmsg").contains(pwd));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void roleStatisticsForCreateLevelUpAndPay() throws Exception {
        String name = newName();
        // The register answer's "message" field is itself a JSON string holding the uid, so it is
        // parsed twice.
        String uid = new JSONObject(new JSONObject(register(name, "secret7")).getString("message")).getString("uid");
        saveAccount(name, "secret7", uid);
        Bundle role = new Bundle();
        role.putString(RoleStatis.SEVER_ID, "s1");
        role.putString(RoleStatis.SEVER_NAME, "一区");
        // A role ID built from the uid is unique to this test, so it filters out role reports left
        // by other tests.
        role.putString(RoleStatis.ROLE_ID, "r" + uid);
        role.putString(RoleStatis.ROLE_NAME, "角色");
        role.putString(RoleStatis.ROLE_LEVEL, "1");
        RoleStatis.sendStatis(app, role, RoleStatis.AC_CREATE_ROLE);
        role.putString(RoleStatis.ROLE_LEVEL, "2");
        // The same Bundle is changed between calls; the asserts below on level "1" for create_role
        // and "2" for role_level_up show that each call used the values current at that moment.
        RoleStatis.sendStatis(app, role, RoleStatis.AC_ROLE_LEVEL_UP);
        role.putString(RoleStatis.PAY_COUNT, "6");
        RoleStatis.sendStatis(app, role, RoleStatis.AC_USER_PAY);
        awaitCount("/api/statis_role.php", "roleId", "r" + uid, 3);

        Map<String, Map<String, String>> byAction = new HashMap<String, Map<String, String>>();
        for (Map<String, String> p : ObvifenEndpoints.received("/api/statis_role.php")) {
            if (("r" + uid).equals(p.get("roleId"))) {
                // Keyed by action, so a later report with the same ac would replace an earlier
                // one.
                byAction.put(p.get("ac"), p);
            }
        }
        Map<String, String> pay = byAction.get("user_pay");
        // The user ID and name are not in the Bundle; the SDK fills them from the account saved
        // above.
        assertEquals(uid, pay.get("userId"));
        assertEquals(name, pay.get("userName"));
        assertEquals("6", pay.get("count"));
        assertEquals("2", byAction.get("role_level_up").get("roleLevel"));
        assertEquals("1", byAction.get("create_role").get("roleLevel"));
        Map<String, String> signed = new HashMap<String, String>(pay);
        // The ticket is removed from a copy, and the remaining parameters, signed again with the
        // login key, must give the same value.
        String ticket = signed.remove("ticket");
        assertEquals(Md5.buildSign(signed, ObvifenEndpoints.LOGIN_KEY), ticket);
        assertFalse(StubServer.PLAIN.contains("sdk.user.gamesdk.example/api/statis_role.php"));
    }

    @Test
    public void loginKeyIsReadBackAfterARestart() throws Exception {
        ObvifenBaseInfo.login_key = null; // a new process: statics are gone, the saved key stays
        JSONObject answer = new JSONObject(register(newName(), "secret8"));
        assertEquals(0, answer.getInt("code"));
        // Registering must load the saved key back into the static field.
        assertEquals(ObvifenEndpoints.LOGIN_KEY, ObvifenBaseInfo.login_key);
    }
}
