/* Stand-in for the QQ Open SDK's IUiListener (QQ's answer to a request), not served by any registry. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
