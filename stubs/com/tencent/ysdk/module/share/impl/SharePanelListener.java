/* Stand-in for Tencent YSDK's SharePanelListener: the channel chosen on the share panel runs the module's share. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;
import android.view.View;

class SharePanelListener implements View.OnClickListener {
    private final ShareModule owner;
    private final Bitmap bmp;
    private final String title;
    private final String content;

    SharePanelListener(ShareModule owner, Bitmap bmp, String title, String content) {
        this.owner = owner;
        this.bmp = bmp;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        switch ((ShareRet.ShareType) v.getTag()) {
            case QQFriend:
                owner.shareToQQFriend(bmp, title, content);
                break;
            case QZone:
                owner.shareToQZone(bmp, title, content);
                break;
            case WXFriend:
                owner.shareToWXFriend(bmp, title, content);
                break;
            case WXTimeLine:
                owner.shareToWXTimeline(bmp, title, content);
                break;
            default:
                owner.shareToBBS(bmp, title, content);
                break;
        }
    }
}
