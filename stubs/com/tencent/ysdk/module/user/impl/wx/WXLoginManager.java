/* Stand-in for Tencent YSDK's WXLoginManager: holds the WeChat SDK object the share module asks for. */
package com.tencent.ysdk.module.user.impl.wx;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WXLoginManager {
    private static final WXLoginManager instance = new WXLoginManager();
    private final IWXAPI wxApi = new IWXAPI() {
    };

    public static WXLoginManager getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }
}
