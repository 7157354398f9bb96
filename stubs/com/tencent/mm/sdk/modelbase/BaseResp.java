/*
 * Stand-in for the WeChat SDK's BaseResp (WeChat's answer to a request), not served as a jar by any registry.
 * WeChat's answer Intent carries the error code and the request's transaction under KEY_ERR_CODE/KEY_TRANSACTION.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public static final String KEY_ERR_CODE = "wx_errcode";
    public static final String KEY_TRANSACTION = "wx_transaction";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String transaction;
}
