/*
 * Shows a support-contact dialog with a close button and, when a QQ number is given, a tappable
 * line that opens a chat through an mqqwpa URI, or shows a toast if no app can handle it.
 */
package com.zallato.center.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvifen.sdk.common.utils.ResUtil;

public class KeFuDialog extends BaseDialog {
    private ImageView cancel;
    private TextView qq;

    public KeFuDialog(Context context, String weChat, final String qqNumber) {
        super(context);
        setContentView(ResUtil.getLayoutId(context, "pj_dialog_kefu"));
        this.cancel = (ImageView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_kefu_cancel"));
        this.qq = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_kefu_qq"));
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeFuDialog.this.dismiss();
            }
        });
        // An empty or null number hides the line and returns before any click handler is attached,
        // so the hidden line has none.
        if (TextUtils.isEmpty(qqNumber)) {
            this.qq.setVisibility(View.GONE);
            return;
        }
        this.qq.setVisibility(View.VISIBLE);
        this.qq.setText("客服QQ：" + qqNumber);
        this.qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mqq = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
                try {
                    KeFuDialog.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mqq)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(KeFuDialog.this.mContext, "未安装手机QQ，无法打开会话", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
