/* Stand-in for Tencent YSDK's WakeupRet (the game launched by QQ/WeChat); YSDK is not served by any registry. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public int platform;
    public String msg = "";
}
