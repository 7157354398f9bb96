/*
 * Carries the outcome of one share attempt: a result code, a message and the channel. Each channel
 * exists in a plain and a screen-capture variant, plus BBS.
 */
package com.tencent.ysdk.module.share.impl;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class ShareRet {
    public enum ShareType {
        WXFriend_Screen_Capture,
        WXTimeLine_Screen_Capture,
        QQFriend_Screen_Capture,
        QZone_Screen_Capture,
        WXFriend,
        WXTimeLine,
        QQFriend,
        QZone,
        BBS;

        ShareType() {
            // 引用热修复类
            Class<Fix> fixClass = Fix.class;
        }
    }

    public int retCode;
    public String retMsg;
    public ShareType shareType;

    /**
     * 7000 marks success; WX errors use 7001 to 7006, while QQ and BBS errors use 8001 to 8004.
     */
    public static int SUCCESS = 7000;

    public static int ERR_WX_ERR_USER_CANCEL = 7001;
    public static int ERR_WX_ERR_AUTH_DENIED = 7002;
    public static int ERR_WX_ERR_SENT_FAILED = 7003;
    public static int ERR_WX_ERR_UNSUPPORT = 7004;
    public static int ERR_WX_ERR_ERR_COMM = 7005;
    public static int ERR_WX_ERR_UNKNOWN = 7006;

    public static int ERR_QQ_ERR_USER_CANCEL = 8001;
    public static int ERR_QQ_ERR_COMM = 8002;
    public static int ERR_BBS_USER_CANCEL = 8003;
    public static int ERR_BBS_ERR_COMM = 8004;

    public ShareRet(){
        // 引用热修复类
        Class<Fix> fixClass = Fix.class;
    }
}
