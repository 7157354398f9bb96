/*
 * Builds an untitled dialog on a transparent window that the back key cannot close, showing a
 * payment-success message with the service phone number filled in. The layout, view ids and
 * message text are looked up by name through ResUtil, and clicks on the confirm button go to the
 * caller's listener.
 */
package cn.obvifen.sdk.pay.view;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.entity.SdkBaseInfo;
import cn.obvifen.sdk.pay.PayActivity;

public class SuccessDialog extends Dialog {
    private PayActivity mActivity;
    private Drawable drawable;

    public SuccessDialog(PayActivity activity, View.OnClickListener clickListener) {
        super(activity);
        mActivity = activity;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(activity, "obvifen_pay_success_dialog"));
        // Since the dialog cannot be cancelled, closing it is left to the listener passed in.
        setCancelable(false);
        TextView desTV = (TextView) findViewById(ResUtil.getId(activity, "obvifen_paysuccess_des"));
        Button comfirmBn = (Button) findViewById(ResUtil.getId(activity, "obvifen_paysuccess_comfirm"));
        comfirmBn.setOnClickListener(clickListener);
        // dialog message with the service phone number
        Resources resources = getContext().getResources();
        int stringId = ResUtil.getStringId(activity, "obvifen_pay_success");
        String des = resources.getString(stringId);
        String tel = SdkBaseInfo.getServTel(mActivity.getBaseContext());
        String formatString;
        if (tel != null) {
            if (tel == null) {
                tel = "";
            }
            formatString = String.format(des, tel);
        } else {
            // With no phone number, the format placeholder gets an empty string so the message
            // never shows the word null.
            formatString = String.format(des, "");
        }
        desTV.setText(formatString);
    }

}
