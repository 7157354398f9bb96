/*
 * Shows and hides one reusable indeterminate progress dialog, and builds a two-button exit
 * confirmation alert. The progress dialog is created on the first show and kept in a field, so
 * later shows reuse it with a new message. Hide cancels and then dismisses it. The two alert
 * methods differ only in the positive button's listener: one uses a BaseFunctionClickListener
 * bound to this instance, the other takes the caller's listener.
 */
package com.zallato.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 公共弹出框功能
 *
 */
public class BaseFunction  {

    public BaseFunction baseFunction;
    private ProgressDialog progressDialog;

    public BaseFunction() {
        this.progressDialog = null;
    }

    /**
     * 显示加载对话框
     * @param activity
     * @param msg
     */
    public void showProgressDialog(Activity activity, String msg) {
        if (activity == null) {
            return;
        }
        try {
            // Walk up to the outermost parent activity, so an embedded activity's dialog is
            // attached to the top-level window.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            // Built once; later calls reuse the dialog bound to the first activity.
            if (progressDialog == null)
                progressDialog = new ProgressDialog(activity);

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(msg);
            progressDialog.setOnCancelListener(new BaseFunctionCancelListener(this));
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public void hideProgressDialog(Activity activity) {
        try {
            if (progressDialog != null) {
                // cancel invokes the cancel listener set in showProgressDialog.
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void showAlertDialog(Activity activity, DialogInterface.OnClickListener neutralClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", new BaseFunctionClickListener(this));
        // The neutral button carries the quit action, supplied by the caller.
        builder.setNeutralButton("不要，我要退出", neutralClickListener);
        builder.show();
    }

    public void showAlertDialog(Activity activity, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener neutralClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", listener);
        builder.setNeutralButton("不要，我要退出", neutralClickListener);
        builder.show();
    }

}
