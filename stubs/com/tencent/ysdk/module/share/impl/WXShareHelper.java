/*
 * Stand-in for Tencent YSDK's WXShareHelper: hands the picture, title and text to the WeChat app for a friend or
 * the moments, with a transaction "WXShare<time>"; WeChat answers through the app's WXEntryActivity. Without
 * WeChat the share ends as unsupported.
 */
package com.tencent.ysdk.module.share.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.ysdk.framework.AppContext;
import com.tencent.ysdk.module.share.ShareApi;

import java.io.File;

class WXShareHelper {
    static final String WX_PACKAGE = "com.tencent.mm";

    WXShareHelper(IWXAPI api) {
    }

    void share(ShareRet.ShareType type, File image, String title, String content) {
        String transaction = ShareModule.WXSharePrefix + System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, content)
                .putExtra("scene", type == ShareRet.ShareType.WXTimeLine ? "timeline" : "session")
                .putExtra(BaseResp.KEY_TRANSACTION, transaction);
        try {
            AppContext.getInstance().getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseResp resp = new BaseResp();
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
            resp.transaction = transaction;
            ShareApi.getInstance().checkWXCallBack(resp);
        }
    }
}
