/*
 * Base for the SDK's dialogs. The constructor removes the title and makes the window background
 * transparent, and show sets the width once the window is on screen. It also tracks at most one
 * progress dialog, dismissing the old one whenever a new one is registered.
 */
package com.zallato.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.zallato.center.Consts;

/**
 * SDK对话框基类：无标题、透明背景，宽度为屏幕宽度 × Consts.dialogWidthRatio
 */
public class BaseDialog extends Dialog {
    protected Context mContext;
    private Dialog mProgressDialog;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        // requestWindowFeature has to run before any content is set, so it sits in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // The width is applied after super.show(). For example, a 1080-pixel-wide screen at a
        // ratio of 0.8 gives 864 pixels.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * Consts.dialogWidthRatio);
        getWindow().setAttributes(lp);
    }

    public Dialog buildProgressDialog(Dialog dialog) {
        // Any previous progress dialog is dismissed first, so only one is tracked. The new one is
        // stored but not shown here.
        dismissProgressDialog();
        mProgressDialog = dialog;
        return dialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
