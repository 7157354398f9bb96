/*
 * Asks a logged-in user to bind a phone number in two steps: first request an SMS code for the
 * number, then submit the number, the code, the username and the user's saved token. Both buttons
 * check the input locally and only then start a LoginTask with the shared listener. If the
 * checkbox is ticked when the dialog closes, the date a week ahead is recorded under the username
 * so reminders can be held off until then.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.http.Api;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.task.LoginTask;
import com.zallato.center.utils.FormVerifyUtils;
import com.zallato.center.utils.TimerUtils;
import com.zallato.center.utils.Utils;
import com.zallato.center.utils.ZallaToSharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号提示
 */
public class PhoneBindDialog extends BaseDialog {
    LoginListener mLoginListener;
    /**
     * The account being bound; also the key for the no-remind date and the name used to look up
     * its token.
     */
    String mUserName;
    EditText mPhoneEt;
    EditText mCodeEt;
    CheckBox mNoRemind;

    public PhoneBindDialog(Context context, LoginListener listener, String userName) {
        super(context);
        this.mLoginListener = listener;
        this.mUserName = userName;
        setContentView(ResUtil.getLayoutId(mContext, "pj_dialog_phone_bind"));
        mPhoneEt = (EditText) findViewById(ResUtil.getId(mContext, "et_phone_account"));
        mCodeEt = (EditText) findViewById(ResUtil.getId(mContext, "et_phone_bind_smscode"));
        mNoRemind = (CheckBox) findViewById(ResUtil.getId(mContext, "cb_phonebind_remeber"));
        ((Button) findViewById(ResUtil.getId(mContext, "btn_phone_bind_smscode"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEt.getText().toString().trim();
                // The phone must be exactly 11 digits beginning with 1; anything else stops here
                // with a toast.
                if (!FormVerifyUtils.checkMobile(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("smsType", "2");
                    params.put("mobile", phone);
                    params.put("lang", "zh_CN");
                    new LoginTask(mContext, Api.PHONECODE, params, mLoginListener, PhoneBindDialog.this, 3).startCode();
                }
            }
        });
        ((Button) findViewById(ResUtil.getId(mContext, "btn_phone_bind"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEt.getText().toString().trim();
                String code = mCodeEt.getText().toString().trim();
                // Checks the phone again because the field may have been edited after the code was
                // requested.
                if (!FormVerifyUtils.checkMobile(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (!FormVerifyUtils.checkSmsCode(code)) {
                    Toast.makeText(mContext, "请输入4-6位验证码", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile", phone);
                    params.put("vcode", code);
                    params.put("userName", mUserName);
                    // Authenticates the bind with the token cached for this username, which is
                    // null if none was saved.
                    params.put("token", Utils.getTokenByUserName(mUserName));
                    new LoginTask(mContext, Api.DOBIND, params, mLoginListener, PhoneBindDialog.this, 3).startphonebind();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // 一周内不再提醒
        if (mNoRemind.isChecked()) {
            // Stores the yyyyMMdd date seven days from now, keyed by username; each checked
            // dismissal overwrites the value.
            ZallaToSharedPreferences.getInstance().save(mUserName, TimerUtils.date());
        }
        // Runs on every dismiss() call, whatever triggered it, so the checkbox state at closing
        // time decides.
        super.dismiss();
    }
}
