/*
 * Checks that running a PatchRunnable hands its PatchInfo to its ApkPatcher exactly once, as read
 * through the patcher's applied list.
 */
package com.tencent.yybsdk.apkpatch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PatchRunnableTest {
    @Test
    public void runAppliesThePatch() {
        ApkPatcher patcher = new ApkPatcher();
        PatchInfo patch = new PatchInfo();
        new PatchRunnable(patcher, patch).run();
        assertEquals(Collections.singletonList(patch), patcher.applied);
    }
}
