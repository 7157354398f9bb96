/* Stand-in for Tencent YSDK's ScreenCapturer: asks the game's IScreenImageCapturer, if one is set, for the screen. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

class ScreenCapturer {
    private IScreenImageCapturer capturer;

    void setCapturer(IScreenImageCapturer capturer) {
        this.capturer = capturer;
    }

    Bitmap capture() {
        return capturer == null ? null : capturer.captureImage();
    }
}
