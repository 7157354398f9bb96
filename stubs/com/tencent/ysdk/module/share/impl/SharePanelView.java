/*
 * Stand-in for Tencent YSDK's share panel: a dialog with one button a channel (QQ friend, QZone, WeChat friend,
 * WeChat moments, forum); a tap closes it and hands the button (its tag is the channel) to the listener.
 */
package com.tencent.ysdk.module.share.impl;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class SharePanelView extends Dialog implements View.OnClickListener {
    private static final ShareRet.ShareType[] CHANNELS = {ShareRet.ShareType.QQFriend, ShareRet.ShareType.QZone,
            ShareRet.ShareType.WXFriend, ShareRet.ShareType.WXTimeLine, ShareRet.ShareType.BBS};
    private static final String[] NAMES = {"QQ好友", "QQ空间", "微信好友", "朋友圈", "论坛"};

    private SharePanelListener listener;

    SharePanelView(Activity activity) {
        super(activity);
        LinearLayout panel = new LinearLayout(activity);
        for (int i = 0; i < CHANNELS.length; i++) {
            Button button = new Button(activity);
            button.setText(NAMES[i]);
            button.setTag(CHANNELS[i]);
            button.setOnClickListener(this);
            panel.addView(button);
        }
        setContentView(panel);
    }

    void setListener(SharePanelListener listener) {
        this.listener = listener;
    }

    void show2() {
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onClick(v);
    }
}
