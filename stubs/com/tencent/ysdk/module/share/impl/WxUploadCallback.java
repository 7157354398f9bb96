/* Stand-in for Tencent YSDK's WxUploadCallback: once YSDK knows of the share, the picture goes to WeChat or the forum. */
package com.tencent.ysdk.module.share.impl;

import com.tencent.ysdk.module.share.request.ShareInfoRequest;

import java.io.File;

class WxUploadCallback implements ShareInfoRequest.Callback {
    private final ShareModule owner;
    private final File image;
    private final ShareRet.ShareType type;
    private final String title;
    private final String content;

    WxUploadCallback(ShareModule owner, File image, ShareRet.ShareType type, String title, String content) {
        this.owner = owner;
        this.image = image;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onSuccess() {
        if (type == ShareRet.ShareType.BBS) {
            owner.bbsShareHelper.share(image, title, content);
        } else {
            owner.wxShareHelper.share(type, image, title, content);
        }
    }
}
