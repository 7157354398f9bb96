/*
 * Shows a phone-number login dialog. The constructor inflates the layout and wires four buttons:
 * two of them close this dialog and open the account-login or registration dialog, passing on the
 * same listener. The code button checks the number, starts a two-minute countdown that locks the
 * button, and sends a code request. The login button checks both the number and the code before
 * sending a login request. Both requests are built as string maps and handed to LoginTask together
 * with the listener and this dialog.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zallato.center.ZallaToSDK;
import com.zallato.center.http.Api;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.task.LoginTask;
import com.zallato.center.utils.FormVerifyUtils;
import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录
 */
@SuppressWarnings("serial")
public class PhoneDialog extends BaseDialog implements Serializable{
	/**
	 * Listener received from the caller and passed unchanged to every dialog and LoginTask opened
	 * from here, so the login result reaches the same receiver whichever path the user takes.
	 */
	LoginListener mLoginListener;

	public PhoneDialog(Context context, LoginListener listener) {
		super(context);
		this.mLoginListener = listener;
		// The layout must be set before any findViewById call below; otherwise the lookups return
		// null and the setOnClickListener calls fail.
		setContentView(ResUtil.getLayoutId(mContext, "pj_dialog_phone_login"));
		mlogin = (Button) findViewById(ResUtil.getId(mContext, "zallato_login"));
		mlogin.setOnClickListener(mAccountloginListener);
		mregister = (Button) findViewById(ResUtil.getId(mContext, "btn_login_register"));
		mregister.setOnClickListener(mRegistListener);
		et_phone_account = (EditText) findViewById(ResUtil.getId(mContext, "et_phone_account"));
		btn_login_entry = (Button) findViewById(ResUtil.getId(mContext, "btn_login_entry"));
		btn_login_entry.setOnClickListener(mLoginentryListener);
		btn_login_getsmscode = (Button) findViewById(ResUtil.getId(mContext, "btn_login_getsmscode"));
		btn_login_getsmscode.setOnClickListener(mSmscodeListener);
		et_login_smscode = (EditText) findViewById(ResUtil.getId(mContext, "et_login_smscode"));
	}

	/**
	 * 账号登录
	 */
	private Button mlogin;
	private View.OnClickListener mAccountloginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismisses first so that only one dialog from this flow is on screen when the
			// account-login dialog appears.
			dismiss();
			new MainDialog(mContext, mLoginListener).show(false);
		}
	};

	/**
	 * 立即注册
	 */
	private Button mregister;
	private View.OnClickListener mRegistListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
			new RegisterDialog(mContext, mLoginListener).show();
		}
	};
	/**
	 * 手机登录
	 */
	EditText et_phone_account;
	private Button btn_login_entry;
	private View.OnClickListener mLoginentryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String phone = et_phone_account.getText().toString().trim();
			String code = et_login_smscode.getText().toString().trim();
			// The number is checked before the code, so when both are invalid only the phone
			// message is shown; a request is sent only when both checks pass.
			if (!FormVerifyUtils.checkMobile(phone)) {
				Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else if (!FormVerifyUtils.checkSmsCode(code)) {
				Toast.makeText(mContext, "请输入4-6位验证码", Toast.LENGTH_SHORT).show();
			} else {
				phoneLogin(phone,code);
			}
		}
	};
	
	

	/**
	 * 手机登录 注册与绑定
	 */
	final void phoneLogin(String phone,String code) {
		// 用请求参数列表放置请求的所有参数对，键值对的形式
		Map<String, String> params = new HashMap<String, String>();
		// phoneLogin does no validation of its own; the click handler passes trimmed, already
		// checked values, and any other caller must check them first.
		params.put("vcode", code);
		params.put("mobile", phone);
		params.put("platformType", "android");
		params.put("lang", "zh_CN");
		params.put("dataeyeId", "ceshi");
		params.put("platformType", "0");
		// These log calls only record values; the request itself carries only the map entries
		// above.
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"手机登入url为 : " + Api.PHONELOGIN);
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"phoneLogin_phoneNumber : " + phone);
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_cid : " + ZallaToSDK.getZallaToChannelId());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_gameId : " + ZallaToSDK.getAppId());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_udid : " + ZallaToSDK.getUDID());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_model : " + Utils.getPhoneModel());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_imei : " + Utils.getIMEI(mContext));
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_platformType : 0");
		new LoginTask(mContext, Api.PHONELOGIN, params, mLoginListener, PhoneDialog.this, 1).startPhoneLogin();
	}
	
	/**
	 * 获取验证码
	 */
	Button btn_login_getsmscode;
	private View.OnClickListener mSmscodeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String phone = et_phone_account.getText().toString().trim();
			if (!FormVerifyUtils.checkMobile(phone)) {
				Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
			//倒计时
			TimeCount time = new TimeCount(PhoneDialog.this, 120000, 1000);
			// The countdown starts before the code request is sent and whatever its outcome; with
			// 120000 ms and a 1000 ms interval, the button stays unclickable for about two
			// minutes.
			time.start();// 开始计时
			phoneCode(phone);
			}
		}
	};
	EditText et_login_smscode;
	
	/**
	 * 手机登录 验证码
	 * @param phone
	 */
	public void phoneCode(String phone){
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"验证码发送url为 : " + Api.PHONECODE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("smsType", "7");
		params.put("mobile", phone);
		params.put("platformType", "android");
		params.put("lang", "zh_CN");
		params.put("platformType", "0");
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"phoneLogin_phoneNumber : " + phone);
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_cid : " + ZallaToSDK.getZallaToChannelId());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_gameId : " + ZallaToSDK.getAppId());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_udid : " + ZallaToSDK.getUDID());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_model : " + Utils.getPhoneModel());
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_imei : " + Utils.getIMEI(mContext));
		ZallaToLogger.getInstance().setTesting(4086, 2,
				"doReg_platformType : 0");
		new LoginTask(mContext, Api.PHONECODE, params, mLoginListener, PhoneDialog.this, 3).startCode();
	}
	
	//验证码倒计时
	static class TimeCount extends CountDownTimer {
		/**
		 * The static nested class reaches the dialog's code button only through this reference.
		 */
		final PhoneDialog dialog;
		public TimeCount(PhoneDialog dialog,long millisInFuture, long countDownInterval) {
			// 参数依次为总时长,和计时的时间间隔
			super(millisInFuture, countDownInterval);
			this.dialog = dialog;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// 设置获取验证码按钮开启
			dialog.btn_login_getsmscode.setText("重新获取验证码");
			// Restores the button's label and clickability once the countdown ends, so that a new
			// code can be requested.
			dialog.btn_login_getsmscode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			dialog.btn_login_getsmscode.setClickable(false);
			// Integer division drops the fraction, so 119600 ms remaining shows as (119).
			dialog.btn_login_getsmscode.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
		}
	}

	

}
