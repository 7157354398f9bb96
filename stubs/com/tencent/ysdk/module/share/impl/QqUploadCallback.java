/* Stand-in for Tencent YSDK's QqUploadCallback: once YSDK knows of the share, the picture goes to QQ or QZone. */
package com.tencent.ysdk.module.share.impl;

import com.tencent.ysdk.module.share.request.ShareInfoRequest;

import java.io.File;

class QqUploadCallback implements ShareInfoRequest.Callback {
    private final ShareModule owner;
    private final ShareRet.ShareType type;
    private final String title;
    private final String content;
    private final File image;

    QqUploadCallback(ShareModule owner, ShareRet.ShareType type, String title, String content, File image) {
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.content = content;
        this.image = image;
    }

    @Override
    public void onSuccess() {
        owner.qqShareHelper.share(type, image, title, content);
    }
}
