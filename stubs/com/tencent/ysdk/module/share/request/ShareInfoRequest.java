/*
 * Stand-in for Tencent YSDK's ShareInfoRequest, which tells YSDK's server of a share (the picture, the channel, a
 * screen capture or not). That server can't be had: the request logs the share and answers its callback, which then
 * shares the local picture.
 */
package com.tencent.ysdk.module.share.request;

import com.tencent.ysdk.libware.file.Logger2;
import com.tencent.ysdk.module.share.impl.ShareRet;

import java.io.File;

public class ShareInfoRequest implements Runnable {
    public interface Callback {
        void onSuccess();
    }

    private final File image;
    private final ShareRet.ShareType shareType;
    private final boolean isCapture;
    private final Callback callback;

    public ShareInfoRequest(File image, ShareRet.ShareType shareType, boolean isCapture, Callback callback) {
        this.image = image;
        this.shareType = shareType;
        this.isCapture = isCapture;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger2.debug("YSDK_SHARE", "share " + shareType + (isCapture ? " (screen capture) " : " ") + image);
        callback.onSuccess();
    }
}
