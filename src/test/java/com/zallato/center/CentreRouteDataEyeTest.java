/*
 * Checks, through the outer com.evvavio YHSDK, that a centre-route account reports its
 * registration, login and role to CenterEndpoints and DataeyeEndpoints, and that its userID stays
 * the same across logins. Both tests begin with startAndRegister, which chooses the centre route
 * and registers with one key. userID then reads the id from the game listener's first login event.
 */
package com.zallato.center;

import static org.junit.Assert.assertEquals;

import com.zallato.center.dialog.PhoneDialog;
import com.zallato.center.dialog.RegisterDialog;
import com.zallato.sdk.CoreTestSupport;
import com.zallato.sdk.UserExtraData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CenterEndpoints;
import stubserver.CoreEndpoints;
import stubserver.DataeyeEndpoints;

/** The centre route as the game drives the outer YHSDK: role upload and DataEye, the game's userID. */
@RunWith(RobolectricTestRunner.class)
public class CentreRouteDataEyeTest extends CentreTestBase {

    /** The game on the centre route; a new account registered with one key logs in. */
    private CoreTestSupport.GameListener startAndRegister() throws Exception {
        // This listener records the game's events, and the second listener passed below only lets
        // startGameOnRoute wait for the inner route.
        CoreTestSupport.GameListener game = new CoreTestSupport.GameListener();
        // Channel "1" is listed only while start-up runs and is cleared in finally.
        CoreEndpoints.CENTRE_CHANNELS.add("1");
        try {
            CoreTestSupport.startGameOnRoute(game, new CoreTestSupport.GameListener());
        } finally {
            CoreEndpoints.CENTRE_CHANNELS.clear();
        }
        waitFor(() -> ZallaToSDK.mobileLogoShow == 1);
        com.evvavio.sdk.YHSDK.getInstance().login();
        waitFor(() -> showing(PhoneDialog.class) != null);
        click(showing(PhoneDialog.class), "btn_login_register");
        click(showing(RegisterDialog.class), "btn_login_onekey");
        waitFor(() -> game.has("login:"));
        return game;
    }

    private static int userID(CoreTestSupport.GameListener game) throws Exception {
        // Takes the first event starting with "login:", drops those six characters and reads
        // userID from the JSON that remains; get() throws if there is no login event.
        return new JSONObject(game.events.stream().filter(e -> e.startsWith("login:")).findFirst().get().substring(6)).getInt("userID");
    }

    @Test
    public void dataEyeRecordsTheNewAccountItsLoginAndRole() throws Exception {
        CoreTestSupport.GameListener game = startAndRegister();
        // The report stat arrives asynchronously, so it is awaited before the name and code are
        // compared.
        waitFor(() -> CenterEndpoints.stat("report") != null);
        String name = ZallaToSDK.getmUserName();
        JSONObject report = new JSONObject(CenterEndpoints.stat("report"));
        assertEquals(name, report.getString("userName"));
        assertEquals(0, report.getInt("code"));
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleLevel("1");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setServerName("s1");
        role.setMoneyNum(300);
        com.evvavio.sdk.YHSDK.getInstance().submitExtraData(role);
        // onResume and then onPause run the outer lifecycle hooks; the wait below expects an
        // activate stat and the DataEye UID to be recorded.
        com.evvavio.sdk.YHSDK.getInstance().onResume();
        com.evvavio.sdk.YHSDK.getInstance().onPause();
        // suid comes from the inner com.zallato YHSDK's token and is the key of the uid stat.
        String suid = String.valueOf(com.zallato.sdk.YHSDK.getInstance().getUToken().getSuid());
        // The role, activate and uid records all arrive asynchronously, so one wait covers them;
        // the role string is name/level/server/money as set above.
        waitFor(() -> "hero/1/s1/300".equals(CenterEndpoints.role(name)) && CenterEndpoints.stat("activate") != null
                && com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent.getUID(activity).equals(CenterEndpoints.stat("uid:" + suid)));
        waitFor(() -> {
            // COLLECTED is searched as one string, so the event names and the account name can be
            // found in any order or batch.
            String sent = DataeyeEndpoints.COLLECTED.toString();
            return sent.contains("_DESelf_Create_Account") && sent.contains("_DESelf_Login")
                    && sent.contains("_DESelf_Role_Create") && sent.contains(name);
        });
    }

    /** The centre gives a fresh token at every login; the game's userID stays the account's. */
    @Test
    public void aCentreAccountKeepsItsUserIDAcrossLogins() throws Exception {
        CoreTestSupport.GameListener game = startAndRegister();
        int first = userID(game);
        com.evvavio.sdk.YHSDK.getInstance().logout();
        // Events are cleared so the wait below sees only the second login.
        game.events.clear();
        com.evvavio.sdk.YHSDK.getInstance().login();
        waitFor(() -> game.has("login:"));
        // The userID is compared rather than the token, which the centre renews at each login.
        assertEquals(first, userID(game));
    }
}
