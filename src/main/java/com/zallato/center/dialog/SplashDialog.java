/*
 * Shows a full-screen splash layout over an activity and reports completion to the SDK's splash
 * listener. show(long) displays it and may schedule the shared runnable, which calls cancel().
 * cancel() drops any pending runnable, dismisses only a visible dialog on a live activity, then
 * notifies any registered listener, so each call, timed or manual, fires onSplashComplete once.
 */
package com.zallato.center.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zallato.center.ZallaToSDK;
import com.zallato.center.listener.SplashListener;
import cn.obvifen.sdk.common.utils.ResUtil;

public class SplashDialog extends Dialog {


    private Activity mContext;

    private Handler mHandler;

    public SplashDialog(Activity context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // 依附于Activity的应用窗口：TYPE_TOAST/TYPE_PHONE 系统窗口在 Android 8.0 起不再允许应用添加
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        setContentView(ResUtil.getLayoutId(context, "pj_dialog_splash"));
        mHandler = new Handler();
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            cancel();
        }

    };

    @Override
    public void cancel() {
        try {
            // Removing the pending runnable first stops a manual cancel from being followed by a
            // timed one that would notify the listener a second time.
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception e) {
        }
        // The listener below is still notified when this guard skips dismissal.
        if (isShowing() && mContext != null && !mContext.isFinishing()) {
            super.cancel();
        }
        SplashListener splashListener = ZallaToSDK.getSplashListener();
        if (splashListener != null) {
            splashListener.onSplashComplete();
        }
    }

    public void show(long showTime) {
        if (mContext != null) {
            super.show();
            // A zero or negative time schedules nothing, so the dialog stays until cancel() is
            // called.
            if (showTime > 0) {
                mHandler.postDelayed(mRunnable, showTime);
            }
        }
    }
}
