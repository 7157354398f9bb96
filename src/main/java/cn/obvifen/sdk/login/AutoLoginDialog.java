/*
 * Shows a styled dialog with a seconds label and a cancel button, and the caller refreshes the
 * label through setSeconds. Both the button and the dialog's default cancel routes, such as the
 * back key, reach the cancel listener. That listener sets the static auto_cancel flag on
 * LoginView.
 */
package cn.obvifen.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.login.view.LoginView;

/**
 * 自动登录倒计时提示框，取消时标记自动登录已取消
 */
public class AutoLoginDialog extends Dialog {
	public View mainView = null;
	public TextView secondsTv = null;
	public Button cancelBt = null;
	
	public AutoLoginDialog(Context context){
		super(context, ResUtil.getStyleId(context, "obvifen_download_dialog"));
		mainView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "obvifen_auto_login_dialog"), null);
		mainView.setBackgroundResource(ResUtil.getDrawableId(context, "obvifen_pay_dailog_shape"));
		setContentView(mainView);
		secondsTv = (TextView)findViewById(ResUtil.getId(context, "obvifen_autologin_seconds_tv"));
		cancelBt = (Button)findViewById(ResUtil.getId(context, "obvifen_autologin_cancel_btn"));
		cancelBt.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses cancel() rather than dismiss() so that the cancel listener registered below
				// runs and sets the flag.
				AutoLoginDialog.this.cancel();
			}
		});
		this.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// Because the field is static, the flag outlives this dialog, and nothing here
				// resets it to false.
				LoginView.auto_cancel = true;
			}
		});
	}

	
	public void setSeconds(int seconds){
		// Concatenating with "" turns the int into text; passing the int straight to setText would
		// be treated as a string resource id.
		this.secondsTv.setText(""+seconds);
	}
}
