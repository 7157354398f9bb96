/* Stand-in for Tencent YSDK's BuglyListener (extra data for crash reports); YSDK is not served by any registry. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
