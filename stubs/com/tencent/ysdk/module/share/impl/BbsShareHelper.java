/*
 * Stand-in for Tencent YSDK's BbsShareHelper (a post to the game's forum): a dialog shows the post (picture, title,
 * text); posting it succeeds, closing it cancels.
 */
package com.tencent.ysdk.module.share.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.ysdk.framework.AppContext;

import java.io.File;

class BbsShareHelper {
    private final ShareModule.BbsCallback callback;

    BbsShareHelper(ShareModule.BbsCallback callback) {
        this.callback = callback;
    }

    void share(File image, String title, String content) {
        Activity activity = AppContext.getInstance().getActivity();
        ImageView picture = new ImageView(activity);
        picture.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setView(picture)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onBbsSuccess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onBbsCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
