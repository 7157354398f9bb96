/*
 * Tests the tracking agent's init, sessions, event queue, uid, crash handler and uploads. Each
 * test calls DCTrackingAgent or DCTrackingPoint and then inspects SharedPreferences, the SQLite
 * queue table, static fields of TrackingSdk and HostManager, and requests captured by
 * DataeyeEndpoints. setUp resets the SDK's static state so that each test starts like a new
 * process, and tearDown restores the default uncaught-exception handler and closes the database.
 * Uploads run in the background, so tests poll with waitFor, which idles the main looper between
 * checks and gives up after ten seconds. Host failover is seen through HostManager's current host
 * and the DC_CURRENT_HOST preference.
 */
package com.dataeye.tracking.sdk.trackingAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;

import com.dataeye.tracking.model.AgendaEntry;
import com.dataeye.tracking.sdk.core.SdkConfig;
import com.dataeye.tracking.sdk.core.TrackingSdk;
import com.dataeye.tracking.sdk.storage.CrashHandler;
import com.dataeye.tracking.sdk.storage.HostManager;
import com.dataeye.tracking.sdk.storage.LogStore;
import com.dataeye.tracking.sdk.storage.SdkUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.DataeyeEndpoints;
import stubserver.StubServer;

/** The tracking SDK's jobs, called as TencentZallaToCenter calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DCTrackingAgentTest {
    /**
     * Also names the database file: dataeye_tracking_database_ plus this id plus .db.
     */
    private static final String APP_ID = "DEAPP01";
    private Activity activity;
    /**
     * Init replaces the default handler with a CrashHandler, so the handler found before the test
     * is put back afterwards.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The SDK keeps its state in statics, which outlive one test's app: start each test as a new process.
        TrackingSdk.sdkInited = false;
        TrackingSdk.lastStartTime = 0;
        TrackingSdk.lastActiveElapsed = 0;
        setStatic(TrackingSdk.class, "appContext", null);
        setStatic(LogStore.class, "instance", null);
        setStatic(CrashHandler.class, "instance", null);
        // Every test starts on collector.example with an empty hostList, the host the upload tests
        // expect to receive their events first.
        setStatic(HostManager.class, "currentHost", "collector.example");
        setStatic(HostManager.class, "hostList", new LinkedList());
        // Clears the cached uid so that it is obtained again rather than carried over from an
        // earlier test.
        setStatic(SdkUtil.class, "uid", "");
        TrackingSdk.disableDeviceInfo = false;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        // DOWN is shared by every test, so a collector left marked down would fail uploads in
        // later tests.
        DataeyeEndpoints.DOWN.clear();
        // The null check covers a run in which no database helper was created.
        if (LogStore.getDbHelper() != null) {
            LogStore.getDbHelper().close();
        }
    }

    @Test
    public void initSavesAppIdOpensDatabaseQueuesInitEventAndInstallsCrashHandler() throws Exception {
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");

        assertTrue(TrackingSdk.sdkInited);
        assertEquals(APP_ID, prefs().getString("DC_APPID", null));
        assertEquals("12", prefs().getString("DC_CHANNEL", null));
        // No version is saved before this init; the next test shows that a saved DC_APPVERSION
        // takes precedence.
        assertEquals("1.0.0", SdkConfig.appVersion);
        assertTrue(activity.getDatabasePath("dataeye_tracking_database_" + APP_ID + ".db").exists());
        assertTrue(eventIds().contains("_DESelf_Sdk_Init"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void initRefusesEmptyAppIdAndSecondInit_andKeepsSavedChannelAndVersion() throws Exception {
        // A null app id leaves the SDK uninitialised.
        DCTrackingAgent.initWithAppIdAndChannelId(activity, null, "12");
        assertFalse(TrackingSdk.sdkInited);
        // The adapter calls on when init failed: nothing is queued and nothing throws.
        DCTrackingPoint.login("nobody");
        DCTrackingAgent.resume(activity);
        DCTrackingAgent.pause(activity);
        // Without init, getUID returns an empty string.
        assertEquals("", DCTrackingAgent.getUID(activity));

        // A saved channel 7 and version 2.0 override the channel 12 passed to init.
        prefs().edit().putString("DC_CHANNEL", "7").putString("DC_APPVERSION", "2.0").commit();
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        assertEquals("7", SdkConfig.channelId);
        assertEquals("2.0", SdkConfig.appVersion);

        // A second init with another id is ignored, and the first app id stays.
        DCTrackingAgent.initWithAppIdAndChannelId(activity, "OTHER", "12");
        assertEquals(APP_ID, SdkConfig.getAppId(activity));
    }

    @Test
    public void resumeStartsNewSessionOnlyAfterThirtySecondsAway() throws Exception {
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        DCTrackingAgent.resume(activity);
        long session = TrackingSdk.lastStartTime;

        // SystemClock is the test's; the session start is wall-clock time, so let a few real ms pass too.
        DCTrackingAgent.pause(activity);
        // Ten seconds away is under the 30-second limit, so resume keeps lastStartTime; after 31
        // seconds a new, later start time is set.
        SystemClock.sleep(10000);
        Thread.sleep(5);
        DCTrackingAgent.resume(activity);
        assertEquals(session, TrackingSdk.lastStartTime);

        DCTrackingAgent.pause(activity);
        SystemClock.sleep(31000);
        Thread.sleep(5);
        DCTrackingAgent.resume(activity);
        assertTrue(TrackingSdk.lastStartTime > session);
        // Lets the uploads triggered by the pauses empty the queue before the test ends.
        waitForEmptyQueue();
    }

    @Test
    public void accountLoginAndEffectPointAreQueued() throws Exception {
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        DCTrackingPoint.createAccount("acc1");
        DCTrackingPoint.login("acc1");
        HashMap<String, String> role = new HashMap<String, String>();
        role.put("accountId", "acc1");
        role.put("roleId", "r9");
        role.put("roleName", "Hero");
        DCTrackingPoint.setEffectPoint("_DESelf_Role_Create", role);

        // events() keys rows by eventId, so a repeated id would overwrite an earlier row; each id
        // here is queued once.
        Map<String, JSONObject> events = events();
        assertEquals("acc1", events.get("_DESelf_Create_Account").getJSONObject("params").getString("accountId"));
        assertEquals("acc1", events.get("_DESelf_Login").getJSONObject("params").getString("accountId"));
        JSONObject params = events.get("_DESelf_Role_Create").getJSONObject("params");
        assertEquals("r9", params.getString("roleId"));
        assertEquals("Hero", params.getString("roleName"));
    }

    @Test
    public void uidIsStableAcrossCallsAndRestarts() throws Exception {
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        String uid = DCTrackingAgent.getUID(activity);
        // The uid must be 32 lowercase hex digits and identical on every call.
        assertTrue(uid, uid.matches("[0-9a-f]{32}"));
        assertEquals(uid, DCTrackingAgent.getUID(activity));

        // Simulates a restart by clearing the init flag and the cached uid; the same uid comes
        // back, so it is kept beyond that static field.
        TrackingSdk.sdkInited = false;
        setStatic(SdkUtil.class, "uid", "");
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        assertEquals(uid, DCTrackingAgent.getUID(activity));
    }

    @Test
    public void crashIsPassedOnToThePreviousHandler() {
        final List<Throwable> seen = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen.add(e);
            }
        });
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");

        RuntimeException crash = new RuntimeException("boom");
        // Calls the installed CrashHandler directly; it must pass the very same Throwable, once,
        // to the handler that was the default before init.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, seen.size());
        assertSame(crash, seen.get(0));
    }

    @Test
    public void echoPingReachesEchoServiceWithTheDeviceQuery() throws Exception {
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        Map<String, String> query = awaitEcho(DCTrackingAgent.getUID(activity));
        assertEquals(APP_ID, query.get("appId"));
        assertEquals("ADT", query.get("type"));
        // The device-id keys are always sent; the next test shows they are empty strings when
        // disableDeviceInfo is set.
        assertTrue(query.keySet().containsAll(java.util.Arrays.asList("mac", "imei", "imei2", "adrId")));
        assertFalse(StubServer.PLAIN.contains("echo-service.example/echo"));
    }

    @Test
    public void echoPingCarriesNoDeviceIdsWhenDeviceInfoIsDisabled() throws Exception {
        TrackingSdk.disableDeviceInfo = true;
        // Only echoes sent after this init are then searched.
        DataeyeEndpoints.ECHOES.clear();
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        Map<String, String> query = awaitEcho(DCTrackingAgent.getUID(activity));
        for (String key : new String[] {"mac", "imei", "imei2", "adrId"}) {
            assertEquals(key, "", query.get(key));
        }
    }

    @Test
    public void pauseUploadsQueuedEventsToCollectorAndDeletesThem() throws Exception {
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        DCTrackingPoint.login("acc7");
        DCTrackingAgent.pause(activity);
        // pause starts an upload, and the queue table reaching zero rows shows that the sent
        // events were deleted.
        waitForEmptyQueue();

        String packet = collected("collector.example", "acc7");
        // Each COLLECTED entry is the host, a space and then the body, so the JSON starts after
        // the first space.
        JSONObject json = new JSONObject(packet.substring(packet.indexOf(' ') + 1));
        assertEquals(APP_ID, json.getString("appId"));
        assertEquals(DCTrackingAgent.getUID(activity), json.getString("uid"));
        assertEquals("collector.example", prefs().getString("DC_CURRENT_HOST", null));
        assertFalse(StubServer.PLAIN.contains("collector.example/collect"));
    }

    @Test
    public void uploadGivesUpOnACollectorThatNeverAnswersAndFailsOver() throws Exception {
        // A local socket on a free port that accepts connections but never answers, so the upload
        // to it stalls until the SDK gives up.
        final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        final List<Socket> held = new java.util.concurrent.CopyOnWriteArrayList<Socket>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Accepted sockets are kept open in held so the client sees a live but
                        // silent connection; closing silent ends the loop with an exception.
                        held.add(silent.accept());
                    }
                } catch (Exception ignored) {
                    // closed by the test
                }
            }
        }).start();
        try {
            String stalled = "localhost:" + silent.getLocalPort();
            // Saved before init, so the silent address becomes the first host tried.
            prefs().edit().putString("DC_CURRENT_HOST", stalled).commit();
            DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
            DCTrackingPoint.login("acc9");
            DCTrackingAgent.pause(activity);
            // The deadline is 30 s in nanoseconds, and the loop ends once HostManager moves off
            // the silent host.
            long deadline = System.nanoTime() + 30000000000L;
            while (stalled.equals(HostManager.getCurrentHost())) {
                assertTrue("upload never gave up", System.nanoTime() < deadline);
                Thread.sleep(100);
            }
            // A second pause uploads again through the new host, collector.example.
            DCTrackingAgent.pause(activity);
            waitForEmptyQueue();
            assertTrue(collected("collector.example", "acc9") != null);
        } finally {
            silent.close();
            for (Socket socket : held) {
                socket.close();
            }
        }
    }

    @Test
    public void uploadKeepsEventsWhileCollectorIsDownAndFailsOverToTheNextHost() throws Exception {
        DataeyeEndpoints.DOWN.add("collector.example");
        DCTrackingAgent.initWithAppIdAndChannelId(activity, APP_ID, "12");
        DCTrackingPoint.login("acc8");
        // Up to four pause rounds, each waiting for one more collected request, until the backup
        // host has received the event.
        for (int i = 0; i < 4 && collected("collector-backup.example", "acc8") == null; i++) {
            final int before = DataeyeEndpoints.COLLECTED.size();
            DCTrackingAgent.pause(activity);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return DataeyeEndpoints.COLLECTED.size() > before;
                }
            });
        }
        waitForEmptyQueue();
        // The down host still records the attempt in COLLECTED, then the event reaches the backup,
        // which is saved as the current host.
        assertTrue(collected("collector.example", "acc8") != null);
        assertTrue(collected("collector-backup.example", "acc8") != null);
        assertEquals("collector-backup.example", prefs().getString("DC_CURRENT_HOST", null));
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("dc.tracking.global.prfrerence", Context.MODE_PRIVATE);
    }

    /**
     * Loads the queued rows and parses each packet's content as JSON keyed by eventId;
     * clearPendingIds follows the load so the test's read leaves no pending ids behind.
     */
    private Map<String, JSONObject> events() throws Exception {
        ArrayList entries = LogStore.getInstance().loadAgendaLogs(activity, LogStore.getDbHelper().getDatabase());
        LogStore.clearPendingIds();
        Map<String, JSONObject> events = new HashMap<String, JSONObject>();
        for (Object entry : entries) {
            JSONObject event = new JSONObject(((AgendaEntry) entry).getPacket().getContent());
            events.put(event.getString("eventId"), event);
        }
        return events;
    }

    private List<String> eventIds() throws Exception {
        return new ArrayList<String>(events().keySet());
    }

    private static long queueSize() {
        return DatabaseUtils.queryNumEntries(LogStore.getDbHelper().getDatabase(), "dataeye_agenda_log");
    }

    private static void waitForEmptyQueue() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return queueSize() == 0;
            }
        });
    }

    private static Map<String, String> awaitEcho(final String uid) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return echo(uid) != null;
            }
        });
        return echo(uid);
    }

    private static Map<String, String> echo(String uid) {
        for (Map<String, String> query : DataeyeEndpoints.ECHOES) {
            if (uid.equals(query.get("uid"))) {
                return query;
            }
        }
        return null;
    }

    private static String collected(String host, String text) {
        for (String request : DataeyeEndpoints.COLLECTED) {
            if (request.startsWith(host + " ") && request.contains(text)) {
                return request;
            }
        }
        return null;
    }

    /**
     * Polls every 20 ms for up to 10 s, which is 10000000000 ns, idling the main looper each time
     * so posted work can run, and fails with "timed out" at the deadline.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + 10000000000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Writes a private static field by reflection; set with a null target only works for static
     * fields.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
