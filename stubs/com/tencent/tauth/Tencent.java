/*
 * Stand-in for the QQ Open SDK's Tencent, not served by any registry. onActivityResultData() reads QQ's answer from
 * the result code: OK completes, CANCELED cancels, any other code is an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "QQ share failed", String.valueOf(data)));
        }
        return true;
    }
}
