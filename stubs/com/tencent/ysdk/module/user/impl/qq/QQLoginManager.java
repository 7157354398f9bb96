/* Stand-in for Tencent YSDK's QQLoginManager: holds the QQ SDK object the share module asks for. */
package com.tencent.ysdk.module.user.impl.qq;

import com.tencent.tauth.Tencent;

public class QQLoginManager {
    private static final QQLoginManager instance = new QQLoginManager();
    private final Tencent tencent = new Tencent();

    public static QQLoginManager getInstance() {
        return instance;
    }

    public Tencent getTencent() {
        return tencent;
    }
}
