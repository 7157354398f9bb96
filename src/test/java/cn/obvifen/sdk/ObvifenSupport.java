/*
 * Base class for the Robolectric tests of the login SDK. Before each test it starts the stub
 * server, clears the SDK singletons that keep a Context, and initializes the SDK with game ID
 * "1001" and the stub's login key. Subclasses open the login screen with startLogin and read
 * outcomes from the logins list. Because the SDK does its network work on other threads and posts
 * results back, tests wait with waitFor, which runs the main looper between checks.
 */
package cn.obvifen.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.obvifen.sdk.common.utils.GetDataImpl;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.DBHelper;
import cn.obvifen.sdk.login.utils.HttpReq;
import cn.obvifen.sdk.login.utils.PayRequestJasonFactory;
import cn.obvifen.sdk.login.utils.Req;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ObvifenEndpoints;
import stubserver.StubServer;

/** What the obvifen tests share: the SDK set up as the common SDK does it, and waiting for its threads. */
public abstract class ObvifenSupport {
    /**
     * Added to each generated name, so two names made in the same millisecond still differ.
     */
    private static int names = 0;

    protected Application app;
    /**
     * The callback appends {code, msg, result} in call order, so a test's first login outcome is
     * logins.get(0).
     */
    protected final List<Object[]> logins = new ArrayList<Object[]>();
    protected final QdLoginCallback loginCallback = new QdLoginCallback() {
        @Override
        public void callback(int code, String msg, QdLoginResult result) {
            logins.add(new Object[] {code, msg, result});
        }
    };

    @Before
    public void setUpSdk() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The old database helper is closed before its instance field is cleared, so the previous
        // test's connection is not left open.
        Field db = DBHelper.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((DBHelper) db.get(null)).close();
        }
        // the SDK's singletons keep the Context they were made with; each test has a new Application
        for (Field field : new Field[] {db, GetDataImpl.class.getDeclaredField("mInstance"),
                Req.class.getDeclaredField("instance"), PayRequestJasonFactory.class.getDeclaredField("rqJsonFactory")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // Tests later assert on "1001" as the game ID, and they check request signatures against
        // the same LOGIN_KEY.
        ObvifenBaseInfo.getInstance().init(app, "1001", "2", ObvifenEndpoints.LOGIN_KEY, "7", "fsysl", "");
        // Resets the account info to nulls, so values from an earlier test do not carry over.
        ObvifenBaseInfo.setAcctsInfo(null, null, null);
        // Request-log upload starts off; tests that check it set "1" themselves.
        QdSdkManager.open_log = "0";
    }

    protected static String newName() {
        // At 1700000012345 ms the modulo leaves 12345, and with the counter at 3 the name is
        // "user123453".
        return "user" + System.currentTimeMillis() % 100000000 + (names++);
    }

    /** Registers an account on the server through the SDK's own request builder. */
    protected String register(String name, String pwd) {
        // Builds the parameters for the "register" action and returns the raw response body from
        // the server.
        return HttpReq.doRequest(ObvifenBaseInfo.getInstance().buildParams(app, name, pwd, "register"));
    }

    /** Saves an account as a login does. */
    protected void saveAccount(String name, String pwd, String uid) {
        DBHelper.SDK_ACCOUNT account = new DBHelper.SDK_ACCOUNT();
        account.user_name = name;
        account.user_password = pwd;
        account.user_id = uid;
        DBHelper.getInstance(app).insertNewAccount(account);
    }

    protected LoginActivity startLogin(boolean isChangingAccount) {
        // The SDK's start only queues an Intent on the shadow Application; the Activity is then
        // built from that Intent and taken through its setup lifecycle.
        LoginActivity.start(app, false, isChangingAccount, loginCallback);
        return start(app, LoginActivity.class);
    }

    /** The latest started Intent for the Activity type (others in the app may start Activities too). */
    protected static Intent started(Application app, Class<? extends Activity> type) {
        Intent found = null;
        // Empties the whole queue of started Intents and keeps the last one aimed at type, so any
        // other queued Intents are thrown away.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    protected static <T extends Activity> T start(Application app, Class<T> type) {
        return Robolectric.buildActivity(type, started(app, type)).setup().get();
    }

    protected static View find(View root, String id) {
        // Resolves the ID from its resource name through ResUtil, so tests can use the SDK's
        // string names.
        return root.findViewById(ResUtil.getId(root.getContext(), id));
    }

    protected static View find(Activity activity, String id) {
        return activity.findViewById(ResUtil.getId(activity, id));
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks for up to 15 seconds: each round first runs the main looper's pending tasks so
        // posted callbacks happen, then checks, then sleeps 20 ms to let background threads move
        // on.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // An AssertionError thrown inside the condition ends the wait at once and fails the
            // test.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
