/* Stand-in for the WeChat SDK's IWXAPI (the WeChat SDK object), not served as a jar by any registry. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
