/*
 * Captures the screen off the main thread through the owner's screenCapturer. Back on the main
 * thread, a Bitmap result is passed to owner.share with the app name as the title and a fixed
 * screenshot caption. A failed capture only logs an error.
 */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.ysdk.framework.AppContext;
import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.apk.ApkUtil;
import com.tencent.ysdk.libware.file.Logger2;
import com.tencent.ysdk.module.icon.impl.IconReporter;

class ScreenCaptureTask extends AsyncTask {
    final ShareModule owner;

    ScreenCaptureTask(ShareModule shareModule) {
        super();
        owner = shareModule;
        // 引用热修复类
        Class<Fix> fixClass = Fix.class;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return captureBitmap(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result != null && result instanceof Bitmap) {
            IconReporter.report("YSDK_Icon_CAPTURE_CLICK", 0, "click", null);
            // Set before share is called, so the flag is already true while share runs.
            owner.capturing = true;
            owner.share((Bitmap) result, ApkUtil.getAppName(AppContext.getInstance().getContext()), "游戏截图");
        } else {
            Logger2.error(ShareModule.TAG, "截屏功能异常，未能截取屏幕图像，请参考Wiki以及YSDK Demo处理截屏&分享模块");
        }
    }

    /**
     * Params are ignored. Any exception from the capturer, including one from a null capturer,
     * yields null, which onPostExecute treats as a failure.
     */
    protected Bitmap captureBitmap(Object[] params) {
        Bitmap result = null;
        try {
            result = owner.screenCapturer.capture();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(ShareModule.TAG, "获取屏幕Bitmap异常");
        }
        return result;
    }
}
