/*
 * Robolectric tests for the SDK's two layers: com.evvavio.sdk.YHSDK, which the game drives, and
 * com.zallato.sdk.YHSDK, which it drives in turn. Each test builds the app through
 * CoreTestSupport, then makes lifecycle, configuration, login or Application-hook calls and checks
 * the outcome in ShadowLog entries under the tag "evvavio", in SharedPreferences or in the events
 * a GameListener collects. YHLogger.DEBUG_MODES and the CoreEndpoints collections are static and
 * shared between tests, so tests that change CENTRE_CHANNELS or APP_KEYS undo the change in a
 * finally block.
 */
package com.zallato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.zallato.sdk.application.multi.DuMultiDex;
import com.zallato.sdk.verify.UToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import stubserver.CoreEndpoints;

@RunWith(RobolectricTestRunner.class)
public class InnerLayerTest {

    /** The Application drives the outer layer, whose proxy from its own meta-data drives the inner layer. */
    @Test
    public void applicationHooksComeFromConfiguration() throws Exception {
        // The flag is static and is not reset afterwards; the log assertion at the end of this
        // test needs the debug lines it enables.
        YHLogger.DEBUG_MODES = true;
        Application app = CoreTestSupport.freshApp();
        // Both layers must hold the same Application instance, not two separate ones.
        assertSame(app, com.evvavio.sdk.YHSDK.getInstance().getApplication());
        assertSame(app, YHSDK.getInstance().getApplication());
        // App ID 1001 is also the key that other tests change in CoreEndpoints.APP_KEYS; channel 1
        // is the channel that switchServerPicksCentreRoute adds to CENTRE_CHANNELS.
        assertEquals(1001, YHSDK.getInstance().getAppID());
        assertEquals(1, YHSDK.getInstance().getCurrChannel());
        assertNotNull(YHSDK.getInstance().getAuthURL());
        assertTrue(YHSDK.getInstance().getMetaData().containsKey("YH_APPLICATION_PROXY_NAME"));
        // Cleared first, so the check below sees only the output of onConfigurationChanged, not
        // the startup logs.
        ShadowLog.clear();
        app.onConfigurationChanged(new Configuration());
        assertTrue(ShadowLog.getLogsForTag("evvavio").toString().contains("YSDK onProxyConfigurationChanged"));
    }

    /** Play time and the SDK's event codes are recorded as the game's Activity goes to the background. */
    @Test
    public void playTimeAndEventsAreRecorded() throws Exception {
        Application app = CoreTestSupport.freshApp();
        CoreTestSupport.startGame(new CoreTestSupport.GameListener());
        com.evvavio.sdk.YHSDK.getInstance().onResume();
        // A 60 ms gap between onResume and onStop makes the time recorded under "total" at least
        // 60; the check uses >= because the real gap can be longer.
        Thread.sleep(60);
        // Cleared so the first log check sees only what onStop writes.
        ShadowLog.clear();
        com.evvavio.sdk.YHSDK.getInstance().onStop();
        SharedPreferences time = app.getSharedPreferences("yh_record_game_time", Context.MODE_PRIVATE);
        assertTrue(time.getLong("total", 0) >= 60);
        String log = ShadowLog.getLogsForTag("evvavio").toString();
        // Passing the whole log as the message shows it when the assertion fails.
        assertTrue(log, log.contains("WriterLogUp onStop") && log.contains("52469:"));
        com.evvavio.sdk.YHSDK.getInstance().onDestroy();
        // The log is not cleared after onStop, so this check covers the onStop and onDestroy
        // output together.
        assertTrue(ShadowLog.getLogsForTag("evvavio").toString().contains("52468:"));
    }

    /** The switch server's answer for the channel picks the route: the centre route for a configured channel. */
    @Test
    public void switchServerPicksCentreRoute() throws Exception {
        CoreTestSupport.GameListener inner = new CoreTestSupport.GameListener();
        // Adding channel 1 makes the stub switch server answer with the centre route. The finally
        // block empties the whole set, even if the start throws, so later tests get the default
        // route.
        CoreEndpoints.CENTRE_CHANNELS.add("1");
        try {
            CoreTestSupport.startGameOnRoute(new CoreTestSupport.GameListener(), inner);
        } finally {
            CoreEndpoints.CENTRE_CHANNELS.clear();
        }
        // The inner listener must have exactly one event, the init success on the centre route.
        assertEquals("[1:初始化成功]", inner.events.toString());
    }

    /** A channel login is verified at EVVAVIO_AUTH_URL; the game gets the token; a refused sign fails the login. */
    @Test
    public void loginVerifiedAtAuthServer() throws Exception {
        CoreTestSupport.GameListener game = new CoreTestSupport.GameListener();
        CoreTestSupport.startGameOnRoute(game, new CoreTestSupport.GameListener());
        // Login result with accountType 0 and openId OPEN-11; the game should receive that openId
        // back as sdkUserID.
        YHSDK.getInstance().onLoginResult("{\"accountType\":0,\"openId\":\"OPEN-11\",\"openKey\":\"k\"}");
        CoreTestSupport.await(game.got("login:"));
        // substring(6) drops the 6-character "login:" prefix and leaves the JSON the game
        // received.
        JSONObject login = new JSONObject(game.events.get(game.events.size() - 1).substring(6));
        assertEquals("OPEN-11", login.getString("sdkUserID"));
        assertEquals(32, login.getString("token").length());
        // put returns the real key so the finally block can restore it. While the key differs, the
        // auth server refuses the sign, and the same login must end as event "5:Login Fail.".
        String key = CoreEndpoints.APP_KEYS.put("1001", "another key");
        try {
            YHSDK.getInstance().onLoginResult("{\"accountType\":0,\"openId\":\"OPEN-11\",\"openKey\":\"k\"}");
            CoreTestSupport.await(game.got("5:Login Fail."));
        } finally {
            CoreEndpoints.APP_KEYS.put("1001", key);
        }
    }

    /**
     * Counts the "evvavio" log items that end with a space followed by msg. For example, "X
     * onCreate() is OK." counts, but a message that is exactly "onCreate() is OK." does not.
     */
    private static int logged(String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evvavio")) {
            n += item.msg.endsWith(" " + msg) ? 1 : 0;
        }
        return n;
    }

    /** DuMultiDex as the Application: each SDK hook runs once; a later attach with its listener set goes on. */
    @Test
    public void duMultiDexRunsEachHookOnce() throws Exception {
        Application app = CoreTestSupport.freshApp();
        YHLogger.DEBUG_MODES = true;
        ShadowLog.clear();
        DuMultiDex multiDex = new DuMultiDex();
        // attachBaseContext is protected in ContextWrapper, so reflection calls it on DuMultiDex
        // the way the framework does when it creates an Application.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(multiDex, app.getBaseContext());
        multiDex.onCreate();
        multiDex.onConfigurationChanged(new Configuration());
        // Each hook is called once, so each OK line must appear exactly once; a count of 2 would
        // mean the SDK ran the hook a second time.
        assertEquals(1, logged("attachBaseContext(Context base) is OK."));
        assertEquals(1, logged("onCreate() is OK."));
        assertEquals(1, logged("onConfigurationChanged(Configuration newConfig) is OK."));
        // A second attach, made through the SDK itself after the hooks above, must still run the
        // listener's waitTime step once.
        YHSDK.getInstance().SDKAppAttachBaseContext(app, app.getBaseContext());
        assertEquals(1, logged("SDKApplicationListener YHApplicationListener 执行 waitTime()完成"));
    }

    /** A login result with no platform login to verify it is not passed on as a verified login. */
    @Test
    public void unverifiedLoginIsNoLogin() throws Exception {
        CoreTestSupport.freshApp();
        // A one-element array lets the anonymous listener hand the token back to the test method.
        final UToken[] auth = new UToken[1];
        YHSDK.getInstance().setSDKListener(new CoreTestSupport.GameListener() {
            public void onAuthResult(UToken token) {
                auth[0] = token;
            }
        });
        // "player" is a bare name, not a login JSON like the one in loginVerifiedAtAuthServer.
        YHSDK.getInstance().onLoginResult("player");
        // onAuthResult must have run before onLoginResult returned; otherwise auth[0] is null and
        // this line throws.
        assertFalse(auth[0].isSuc());
        assertNull(YHSDK.getInstance().getSDKUserID());
    }

    /** With the switch server unreachable the channel still starts, on the YSDK route. */
    @Test
    public void switchServerDownTakesYsdkRoute() throws Exception {
        // The stub server is started before freshApp, so the SDK's startup requests can reach it.
        stubserver.StubServer.start();
        CoreTestSupport.freshApp();
        // configs is a private map inside SDKParams. Reflection replaces SS_checkupdate with a
        // path the switch server cannot serve, before the game starts. The cast is unchecked.
        Field configs = SDKParams.class.getDeclaredField("configs");
        configs.setAccessible(true);
        ((Map<String, String>) configs.get(YHSDK.getInstance().getSDKParams())).put("SS_checkupdate",
                "http://switch.gamesdk.example/api/gone");
        CoreTestSupport.GameListener inner = new CoreTestSupport.GameListener();
        // Set before startGame so the inner layer's init event reaches this listener.
        YHSDK.getInstance().setSDKListener(inner);
        CoreTestSupport.startGame(new CoreTestSupport.GameListener());
        // Waits for the first event with code 1, which only arrives once the fallback route has
        // finished starting.
        CoreTestSupport.await(inner.got("1:"));
        assertEquals("[1:YSDK init success]", inner.events.toString());
    }
}
