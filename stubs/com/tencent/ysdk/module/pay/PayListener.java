/* Stand-in for Tencent YSDK's PayListener (recharge results); YSDK is not served by any registry. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
