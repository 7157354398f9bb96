/*
 * Wraps an AlertDialog.Builder that starts with a default warning title and message. The setters
 * replace the text or add a positive button, and shows() displays the result; each method returns
 * this for chaining.
 */
package com.zallato.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameToast {

    private AlertDialog.Builder builder;

    public GameToast(Activity activity) {
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("警告提示");
        builder.setMessage("服务器地址异常，记得联系技术大大");
        // The dialog is cancelable, so the back key closes it even when no button was added.
        builder.setCancelable(true);

    }

    public GameToast setText(String title, String msg) {
        builder.setTitle(title);
        builder.setMessage(msg);
        return this;
    }

    public GameToast setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public GameToast setPositiveButtons(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton("我理解了", listener);
        return this;
    }


    /**
     * Each call builds and shows a new dialog from the builder's current settings, so calling it
     * twice shows two dialogs.
     */
    public GameToast shows() {
        builder.show();
        return this;
    }

}
