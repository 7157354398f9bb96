/* Stand-in for YingYongBao's (Tencent app store) PatchInfo: one incremental update to apply. */
package com.tencent.yybsdk.apkpatch;

public class PatchInfo {
}
