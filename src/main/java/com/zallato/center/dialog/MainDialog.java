/*
 * Shows the account-login dialog: a username field, a password field and a dropdown of usernames
 * saved by earlier logins. A user with a cached token gets the placeholder
 * Consts.LOGINED_DEFAULT_PASSWORD instead of a real password, and login() then sends that user's
 * saved token to Api.TOKEN_VERIFY; any other password goes to Api.LOGIN. Results travel through
 * LoginTask to the LoginListener, which is also handed on to the register and phone dialogs this
 * one can switch to. The remember-password checkbox writes straight to the global
 * Consts.IS_REMEMBER_PASSWORD.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.Consts;
import com.zallato.center.H5WebViewActivity;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.http.Api;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.task.LoginTask;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号登录主界面
 */
public class MainDialog extends BaseDialog {
    /**
     * Receives login success or cancel, and is passed on unchanged to every dialog opened from
     * here.
     */
    LoginListener mLoginListener;
    EditText mUserNameEt;
    EditText mPasswordEt;
    /**
     * Dropdown of saved usernames; it is hidden after a pick and toggled by the expand button.
     */
    ListView mUserList;

    public MainDialog(Context context, LoginListener listener) {
        super(context);
        this.mLoginListener = listener;
        setContentView(ResUtil.getLayoutId(mContext, "pj_dialog_main"));
        setCanceledOnTouchOutside(false);
        mUserNameEt = (EditText) findViewById(ResUtil.getId(mContext, "pj_main_login_username"));
        mPasswordEt = (EditText) findViewById(ResUtil.getId(mContext, "pj_main_login_password"));
        mUserList = (ListView) findViewById(ResUtil.getId(mContext, "pj_main_login_userlist"));
        // Final so the item listener can index the same list the adapter shows, most recent login
        // first.
        final List<String> names = Utils.getUserNameList();
        mUserList.setAdapter(new ArrayAdapter<String>(mContext, ResUtil.getLayoutId(mContext, "pj_adapter_account_dropdown_item"),
                ResUtil.getId(mContext, "pj_mian_username_text"), names));
        mUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a name also sets the password field to the placeholder or to empty,
                // depending on whether that name has a saved token.
                fillUser(names.get(position));
                mUserList.setVisibility(View.GONE);
            }
        });
        findViewById(ResUtil.getId(mContext, "pj_main_login_expand")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the expand button hides the list again.
                mUserList.setVisibility(mUserList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        ((Button) findViewById(ResUtil.getId(mContext, "pj_main_login_entry"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        CheckBox remember = (CheckBox) findViewById(ResUtil.getId(mContext, "pj_main_login_remember"));
        // Reads and edits a global flag, so the choice is shared with every other reader of
        // Consts.IS_REMEMBER_PASSWORD.
        remember.setChecked(Consts.IS_REMEMBER_PASSWORD);
        remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Consts.IS_REMEMBER_PASSWORD = isChecked;
            }
        });
        findViewById(ResUtil.getId(mContext, "pj_main_title_regist")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch closes this dialog first and passes the same listener, so only one
                // login dialog is on screen and the result still reaches the caller.
                dismiss();
                new RegisterDialog(mContext, mLoginListener).show();
            }
        });
        findViewById(ResUtil.getId(mContext, "pj_main_dialog_phone")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new PhoneDialog(mContext, mLoginListener).show();
            }
        });
        findViewById(ResUtil.getId(mContext, "pj_main_login_forget")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, H5WebViewActivity.class);
                intent.putExtra("url", Api.RESET_PWD);
                intent.putExtra("params", "?");
                intent.putExtra("url_type", 3);
                intent.putExtra("title", "找回密码");
                // Needed because mContext may not be an Activity, and starting an activity from
                // any other context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        findViewById(ResUtil.getId(mContext, "pj_main_login_customer_service")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZallaToSDK.showKeFuDialog();
            }
        });
        findViewById(ResUtil.getId(mContext, "pj_main_title_shouqi")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing counts as a cancelled login: after the dialog closes, the listener,
                // if set, gets onCancel.
                dismiss();
                if (mLoginListener != null) {
                    mLoginListener.onCancel();
                }
            }
        });
        TextView marquee = (TextView) findViewById(ResUtil.getId(mContext, "marquee_1"));
        // Joins each entry of the Consts.paomadengtext array with four spaces; setSelected(true)
        // is what lets a marquee TextView start scrolling.
        if (Consts.paomadengtext != null) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < Consts.paomadengtext.length(); i++) {
                text.append(Consts.paomadengtext.optString(i)).append("    ");
            }
            marquee.setText(text);
            marquee.setSelected(true);
        }
        if (!names.isEmpty()) {
            // Prefills the most recent user, so a returning player only needs to tap login.
            fillUser(names.get(0));
        }
    }

    /**
     * @param autoLogin 首次显示时用保存的 token 自动登录
     */
    public void show(boolean autoLogin) {
        // Auto-login fires only when the constructor prefilled the placeholder, that is, when the
        // first saved user has a token; otherwise the dialog just waits for input.
        show();
        if (autoLogin && Consts.LOGINED_DEFAULT_PASSWORD.equals(mPasswordEt.getText().toString())) {
            login();
        }
    }

    public void cleanPassword() {
        // Also used by login() to discard a placeholder that no longer matches a saved token.
        mPasswordEt.setText("");
    }

    final void fillUser(String userName) {
        mUserNameEt.setText(userName);
        // Never fills a real password: a saved token gives the placeholder, and no token gives an
        // empty field.
        mPasswordEt.setText(StringUtils.isEmpty(Utils.getTokenByUserName(userName)) ? "" : Consts.LOGINED_DEFAULT_PASSWORD);
    }

    final void login() {
        String userName = mUserNameEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // Covers a name edited after prefill, for example from a saved user to one without a
        // token; without this, the placeholder would be sent as a literal password.
        if (Consts.LOGINED_DEFAULT_PASSWORD.equals(password) && StringUtils.isEmpty(Utils.getTokenByUserName(userName))) {
            // 改了用户名后占位密码不再对应保存的 token
            cleanPassword();
            password = "";
        }
        // The username is checked before the password, so each tap shows at most one toast.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // Set before the request starts, so the global holds the attempted name even if the
            // login fails.
            Consts.LOGIN_USERNAME = userName;
            Map<String, String> map = new HashMap<>();
            map.put("userName", userName);
            String url = Api.LOGIN;
            // Example: a prefilled saved user sends userName plus the cached token to
            // TOKEN_VERIFY, while a typed password sends userName plus password to LOGIN.
            if (Consts.LOGINED_DEFAULT_PASSWORD.equals(password)) {
                url = Api.TOKEN_VERIFY;
                map.put("token", Utils.getTokenByUserName(userName));
            } else {
                map.put("password", password);
            }
            new LoginTask(mContext, false, url, map, mLoginListener, this, 1).start();
        }
    }
}
