/*
 * Shows a dialog with the customer-service QQ number and phone number passed to its constructor,
 * plus a back button that closes it; the layout and view ids are looked up by name at runtime
 * through ResUtil.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;

/**
 * 客服联系方式弹框
 */
public class CustomerDialog extends BaseDialog {
	private TextView tv_qq;
	private TextView tv_tel;
	private ImageView iv_back;
	
	public CustomerDialog(Context context,String qq,String tel){
		super(context);
		
		// Sets the layout first, because the findViewById lookups below can only find views once
		// it is in place.
		setContentView(ResUtil.getLayoutId(context, "pj_dialog_customer"));
		
		tv_qq=(TextView)findViewById(ResUtil.getId(mContext, "tv_customer_qq_value"));
		tv_tel=(TextView)findViewById(ResUtil.getId(mContext, "tv_customer_tel_value"));
		iv_back=(ImageView)findViewById(ResUtil.getId(mContext, "pj_btn_back_game"));
		tv_qq.setText(qq);
		tv_tel.setText(tel);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the dialog is the back button's only action.
				dismiss();
			}
		});
	}
}
