/*
 * Shows a login-in-progress dialog that the user cannot dismiss, displaying the current account
 * name in red and running a frame animation on the loading image.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallato.center.Consts;
import cn.obvifen.sdk.common.utils.ResUtil;

public class LoginingDialog extends BaseDialog {
    TextView title;

    public LoginingDialog(Context context) {
        super(context);
        setContentView(ResUtil.getLayoutId(context, "pj_dialog_logining"));
        this.title = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_tv_title"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // When no username is set, this writes a guest label back into the shared Consts field, so
        // later readers see it too.
        if (TextUtils.isEmpty(Consts.LOGIN_USERNAME)) {
            Consts.LOGIN_USERNAME = "游客";
        }
        // The name is HTML-escaped before going inside the font tag, so characters like < or &
        // display literally.
        this.title.setText(Html.fromHtml("帐号：<font color='#c30202'>" + TextUtils.htmlEncode(Consts.LOGIN_USERNAME) + "</font>"));
        ImageView view = (ImageView) findViewById(ResUtil.getId(context, "iv_loading"));
        // The cast requires the iv_loading background to be an AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
        drawable.start();
    }
}
