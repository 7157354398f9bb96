/*
 * Stand-in for Tencent YSDK's QQShareHelper: hands the picture, title and text to the QQ app (request code 10103 for
 * a QQ friend, 10104 for QZone); QQ's answer comes back through onActivityResult. Without QQ the listener gets an
 * error.
 */
package com.tencent.ysdk.module.share.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.ysdk.framework.AppContext;

import java.io.File;

class QQShareHelper {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final IUiListener listener;

    QQShareHelper(Tencent tencent, IUiListener listener) {
        this.listener = listener;
    }

    void share(ShareRet.ShareType type, File image, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, content);
        try {
            AppContext.getInstance().getActivity().startActivityForResult(intent,
                    type == ShareRet.ShareType.QZone ? 10104 : 10103);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", String.valueOf(e)));
        }
    }
}
