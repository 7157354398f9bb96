/*
 * Shows a sign-up dialog that collects a user name and a twice-entered password, checks them
 * locally, and hands the request to a LoginTask. The constructor inflates the layout by resource
 * name and wires four click listeners. The register button validates the input and calls doReg,
 * and the one-key button calls doLogin in quick mode with no credentials. Both paths pass on
 * mContext and the mLoginListener given at construction, so that listener is what each started
 * task receives.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallato.center.Consts;
import com.zallato.center.H5WebViewActivity;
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
import java.util.regex.Pattern;

public class RegisterDialog extends BaseDialog implements Serializable {
    /**
     * The listener fields below are initialised before this body runs, so they already exist when
     * they are attached to the buttons.
     */
    public RegisterDialog(final Context context, final LoginListener mLoginListener) {
        super(context);
        this.mLoginListener = mLoginListener;
        // 绑定布局
        setContentView(ResUtil.getLayoutId(mContext, "pj_dialog_register"));
        //返回键
        mregister_back = (Button) findViewById(ResUtil.getId(mContext, "btn_register_back"));
        // Every id named in this constructor must exist in the layout; findViewById returns null
        // for an id it cannot find, and the setOnClickListener call after it would then throw.
        mregister_back.setOnClickListener(mRegistbackListener);
        //返回键end
        //输入框
        et_register = (EditText) findViewById(ResUtil.getId(mContext, "et_register"));
        et_register_capcha = (EditText) findViewById(ResUtil.getId(mContext, "et_register_capcha"));
        et_register_capcha_confirm = (EditText) findViewById(ResUtil.getId(mContext, "et_register_capcha_confirm"));
        //输入框end
        //用户协议
        btn_register_licence = (Button) findViewById(ResUtil.getId(mContext, "btn_register_licence"));
        btn_register_licence.setOnClickListener(mRegisterlicenceListener);
        //一键快速注册
        btn_login_onekey = (TextView) findViewById(ResUtil.getId(mContext, "btn_login_onekey"));
        btn_login_onekey.setOnClickListener(mRegistonekeyListener);
        //注册
        btn_register = (Button) findViewById(ResUtil.getId(mContext, "btn_register"));
        btn_register.setOnClickListener(mRegistEntryListener);
        //隐藏密码
        et_register_capcha.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_register_capcha_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private Button mregister_back;
    private Button btn_register;
    EditText et_register;
    EditText et_register_capcha;
    EditText et_register_capcha_confirm;
    private Button btn_register_licence;
    private TextView btn_login_onekey;
    LoginListener mLoginListener;
    private View.OnClickListener mRegistbackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This dialog is dismissed before the MainDialog is shown, and the MainDialog gets the
            // same listener.
            dismiss();
            new MainDialog(mContext, mLoginListener).show(false);
        }
    };

    private View.OnClickListener mRegisterlicenceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZallaToLogger.getInstance().setTesting(4086, 2,"-----》点击了主界面的用户协议按钮");
            Intent intent = new Intent(mContext, H5WebViewActivity.class);
            intent.putExtra("url", "https://sdk.example/pages/agreement.htm");
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.putExtra("title", "用户协议");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
            // which Android otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };

    private View.OnClickListener mRegistonekeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZallaToLogger.getInstance().setTesting(4086, 2,"-----》点击了主界面的一键快速注册按钮");
            // One-key registration goes through the quick-login path; doLogin ignores the null
            // credentials when quickLogin is true.
            doLogin(true, null, null);
        }
    };

    private View.OnClickListener mRegistEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZallaToLogger.getInstance().setTesting(4086, 2,"-----》点击了主界面的注册按钮");
            // All three inputs are trimmed, so surrounding spaces never reach the checks or the
            // request.
            String userName = et_register.getText().toString().trim();
            String password = et_register_capcha.getText().toString().trim();
            String password2 = et_register_capcha_confirm.getText().toString().trim();
            // Checks run in this order and stop at the first failure, showing a single toast; a
            // name that passes checkUserName but contains a space is then rejected by the
            // character check.
            if (!FormVerifyUtils.checkUserName(userName)) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            } else if (!Pattern.compile("[A-Za-z0-9,_@\\.-]+").matcher(userName).matches()) {
                Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            } else if (!FormVerifyUtils.checkPassword(password)) {
                Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            } else if (!Pattern.compile("[A-Za-z0-9]+").matcher(password).matches()) {
                Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            } else if (password2.isEmpty()) {
                Toast.makeText(mContext, "请输入确认密码", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.equals(password2, password)) {
                Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                doReg(userName, password);
            }
        }
    };

    /**
     * In quick mode the map stays empty, the URL becomes Api.QUICK_LOGIN and the guest label is
     * stored as the current user name; otherwise the name and password go to Api.LOGIN.
     * Consts.LOGIN_USERNAME is set before the task starts and is not reset anywhere in this class.
     */
    final void doLogin(boolean quickLogin, String userName, String password) {
        String url = Api.LOGIN;
        Map<String, String> map = new HashMap<>();
        if (quickLogin) {
            url = Api.QUICK_LOGIN;
            Consts.LOGIN_USERNAME = "游客" ;
            ZallaToLogger.getInstance().setTesting(4086, 2,"点击了一键注册！");
            ZallaToLogger.getInstance().setTesting(4086, 2,"一键注册url为 ： " + url);
        } else {
            Consts.LOGIN_USERNAME = userName;
            map.put("userName", userName);
            map.put("password", password);
            ZallaToLogger.getInstance().setTesting(4086, 2,"登录url为 ： " + url);
            ZallaToLogger.getInstance().setTesting(4086, 2,"doLogin_userName : " + userName);
            ZallaToLogger.getInstance().setTesting(4086, 2,"doLogin_password : ***");
        }
        new LoginTask(mContext, quickLogin, url, map, mLoginListener, this, 2).start();
    }

    /**
     * Registration sends the credentials together with channel, app id, device id, model and IMEI;
     * the app id is turned into a string by concatenation because the map holds strings.
     */
    final void doReg(String userName, String password) {
        String url = Api.REG;
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        map.put("cid", ZallaToSDK.getZallaToChannelId());
        map.put("gameId", ZallaToSDK.getAppId() + "");
        map.put("udid", ZallaToSDK.getUDID());
        map.put("model", Utils.getPhoneModel());
        map.put("imei", Utils.getIMEI(mContext));
        map.put("platformType", "0");

        ZallaToLogger.getInstance().setTesting(4086, 2,"普通注册url为 : " + url);
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_userName : " + userName);
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_password : ***");
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_cid : " + ZallaToSDK.getZallaToChannelId());
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_gameId : " + ZallaToSDK.getAppId());
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_udid : " + ZallaToSDK.getUDID());
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_model : " + Utils.getPhoneModel());
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_imei : " + Utils.getIMEI(mContext));
        ZallaToLogger.getInstance().setTesting(4086, 2,"doReg_platformType : 0");

        // Uses the LoginTask constructor without the quick flag, unlike doLogin.
        new LoginTask(mContext, url, map, mLoginListener, this, 2).start();
    }
}
