/*
 * Drives the XG push bridge through JsSide as one ordered sequence: the app id and key queries,
 * registration, tags, a local notification and its clearing, unregistering, then registering again
 * without the access key. Later checks depend on the state earlier calls left behind, so the steps
 * can't be reordered or split into separate tests.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push through XG: register, token, tags, local notifications, unregister, the app id and key (41-49). */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void registerTagNotifyUnregister() {
        AppActivity app = JsSide.start();
        assertEquals("2100000001", JsSide.call("48"));
        assertEquals("AXGKEY000001", JsSide.call("49"));
        JsSide.call("41", "player42");
        assertEquals(Arrays.asList("player42"), JsSide.received(201));
        String token = JsSide.call("43");
        assertNotEquals("0", token);

        JsSide.call("46", "vip");
        JsSide.call("46", "server3");
        JsSide.call("47", "vip");
        // Adding vip and server3 and then deleting vip leaves only server3 in XGPushManager's
        // static tag set.
        assertEquals("[server3]", XGPushManager.tags.toString());
        JsSide.call("44", "体力已满", "快来战斗", "20261211", "20", "30");
        assertEquals("快来战斗", XGPushManager.localMessages.get(0).content);
        assertEquals("20261211 20:30", XGPushManager.localMessages.get(0).date + " "
                + XGPushManager.localMessages.get(0).hour + ":" + XGPushManager.localMessages.get(0).min);
        JsSide.call("45");
        assertTrue(XGPushManager.localMessages.isEmpty());

        JsSide.call("42");
        // After unregistering, the token query answers "0", the value the earlier check required
        // it not to be.
        assertEquals("0", JsSide.call("43"));
        // With XG_V2_ACCESS_KEY removed from the app's manifest meta-data, the next registration
        // answers under 202 instead of 201.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("XG_V2_ACCESS_KEY");
        JsSide.call("41", "player43");
        assertEquals(Arrays.asList("player43"), JsSide.received(202));
    }
}
