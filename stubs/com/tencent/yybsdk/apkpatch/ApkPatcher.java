/*
 * Stand-in for YingYongBao's (Tencent app store) ApkPatcher, which applies incremental updates. applyPatch is the
 * patch step as PatchRunnable calls it; without the store's patch format the step only keeps the applied patches.
 */
package com.tencent.yybsdk.apkpatch;

import java.util.ArrayList;
import java.util.List;

public class ApkPatcher {
    final List<PatchInfo> applied = new ArrayList<PatchInfo>();

    static void applyPatch(ApkPatcher patcher, PatchInfo patchInfo) {
        patcher.applied.add(patchInfo);
    }
}
