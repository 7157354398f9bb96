/*
 * Exposes the share feature as a lazily built, process-wide singleton that looks up the module
 * registered as "share" and keeps it only if it implements ShareInterface. Every public method
 * passes its arguments unchanged to that module. When no suitable module was found, each method
 * silently does nothing. The lookup runs once, inside the first getInstance call, so later calls
 * reuse whatever was found then, including null.
 */
package com.tencent.ysdk.module.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.Logger2;
import com.tencent.ysdk.module.ModuleBase;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

public class ShareApi {
    /**
     * Volatile so that a thread that sees a non-null instance outside the lock also sees the
     * shareInterface written before the instance was published.
     */
    private static volatile ShareApi instance = null;
    private ShareInterface shareInterface = null;

    private ShareApi() {
        // 引用热修复类
        Class<Fix> fixClass = Fix.class;
    }

    public static ShareApi getInstance() {
        if (instance == null) {
            synchronized (ShareApi.class) {
                if (instance == null) {
                    // The new object is set up through a local variable and assigned to instance
                    // only afterwards, so no other thread can pick up a half-configured singleton.
                    ShareApi api = new ShareApi();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    // With no ModuleManager the instance is still published, with a null
                    // shareInterface, which makes every call a no-op.
                    if (moduleManager != null) {
                        ModuleBase module = moduleManager.getModule("share");
                        // A missing module, or one of another type, leaves shareInterface null.
                        if ((module != null) && (module instanceof ShareInterface)) {
                            api.shareInterface = (ShareInterface)module;
                            Logger2.debug("YSDK_DOCTOR", "ShareApi");
                        } else {
                            Logger2.debug("YSDK_DOCTOR", "ShareApi module is bad");
                        }
                    }
                    instance = api;
                }
            }
        }
        return instance;
    }

    public void share(Bitmap bmp, String title, String content) {
        if (shareInterface != null) {
            shareInterface.share(bmp, title, content);
        }
    }

    /**
     * Only asks the module to capture; the result is handled inside the module, since nothing is
     * returned here.
     */
    public void captureScreen() {
        if (shareInterface != null) {
            shareInterface.captureScreen();
        }
    }

    public void regShareCallBack(ShareCallBack callBack) {
        if (shareInterface != null) {
            shareInterface.regShareCallBack(callBack);
        }
    }

    public void setScreenCapturer(IScreenImageCapturer capturer) {
        if (shareInterface != null) {
            shareInterface.setScreenCapturer(capturer);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareInterface != null) {
            shareInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void checkWXCallBack(BaseResp resp) {
        if (shareInterface != null) {
            shareInterface.checkWXCallBack(resp);
        }
    }

    public void shareToQQFriend(Bitmap bmp, String title, String content) {
        if (shareInterface != null) {
            shareInterface.shareToQQFriend(bmp, title, content);
        }
    }

    public void shareToQZone(Bitmap bmp, String title, String content) {
        if (shareInterface != null) {
            shareInterface.shareToQZone(bmp, title, content);
        }
    }

    public void shareToWXFriend(Bitmap bmp, String title, String content) {
        if (shareInterface != null) {
            shareInterface.shareToWXFriend(bmp, title, content);
        }
    }

    public void shareToWXTimeline(Bitmap bmp, String title, String content) {
        if (shareInterface != null) {
            shareInterface.shareToWXTimeline(bmp, title, content);
        }
    }
}
