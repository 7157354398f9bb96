/* Stand-in for Tencent YSDK's IScreenImageCapturer: the game hands YSDK a picture of its screen. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
    Bitmap captureImage();
}
