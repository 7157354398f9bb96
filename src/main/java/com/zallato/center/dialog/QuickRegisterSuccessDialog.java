/*
 * Shows the username and password from a quick registration and offers three exits, each of which
 * ends in the bind-phone check when it succeeds. The user can screenshot the dialog into the photo
 * gallery or close it. Either path then runs phonebind, which may open a bind-phone prompt once
 * per stored reminder date. A valid number can also be entered to have the credentials sent by
 * SMS; that path posts the account data and closes the dialog without the check.
 */
package com.zallato.center.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallato.center.Consts;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.utils.ExternalStorage;
import com.zallato.center.utils.FormVerifyUtils;
import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.ZallaToSharedPreferences;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.TimerUtils;
import com.zallato.center.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 快速注册提示账户和密码对话框
 */
public class QuickRegisterSuccessDialog extends BaseDialog {

    private TextView mUserNameTv;
    private TextView mPasswordTv;
    private TextView mSendTv;
    private ImageButton mClose;
    private Button pj_quick_regist_jietu;
    /**
     * Values supplied by the caller; the username and password are shown on screen, and all four
     * are sent unchanged by sendUserInfo.
     */
    private String userName;
    private String password;
    private String token;
    private String uid;
    EditText mPhoneEt;
    /**
     * Filled from mPhoneEt on each send tap after validation; sendUserInfo reads this field
     * instead of taking a parameter, so it must be set before that call.
     */
    String mobile;
    private LoginListener mLoginListener;

    public QuickRegisterSuccessDialog(Context context, String userName, String password, String token, String uid, LoginListener listener) {
        super(context);
        // The content view is set before the lookups below, because findViewById needs the
        // inflated layout.
        setContentView(ResUtil.getLayoutId(context, "pj_dialog_quick_register_success"));
        this.mLoginListener = listener;
        this.userName = userName;
        this.password = password;
        this.token = token;
        this.uid = uid;

        mUserNameTv = (TextView) findViewById(ResUtil.getId(mContext, "pj_quick_regist_username"));
        mPasswordTv = (TextView) findViewById(ResUtil.getId(mContext, "pj_quick_regist_password"));
        mPhoneEt = (EditText) findViewById(ResUtil.getId(mContext, "pj_quick_regist_phone"));
        mSendTv = (TextView) findViewById(ResUtil.getId(mContext, "pj_quick_regist_send"));
        mClose = (ImageButton) findViewById(ResUtil.getId(mContext, "pj_quick_regist_close"));
        pj_quick_regist_jietu = (Button) findViewById(ResUtil.getId(mContext, "pj_quick_regist_jietu"));
        mUserNameTv.setText(userName);
        mPasswordTv.setText(password);
        //截图保存到相册
        pj_quick_regist_jietu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qieping();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Closing still runs the bind-phone check, so its prompt can appear after this
                // dialog is gone.
                phonebind();
            }
        });

        //發短信
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = mPhoneEt.getText().toString().trim();
                // An invalid number only shows a toast and leaves the dialog open, so the user can
                // correct it.
                if (!FormVerifyUtils.checkMobile(mobile)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    sendUserInfo();
                }
            }
        });
    }

    /**
     * 是否绑定手机号的提示,进入游戏检测是否绑定手机号
     */
    final void phonebind() {
        // Only an empty mobile value opens the bind dialog further down; any other value means a
        // number is already bound.
        String phone = Consts.data.optString("mobile"); //手机号
        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindPhone_是否绑定 :" + phone + "null开始绑定，其他否");
        String date = TimerUtils.getTodayString();
        String userName = Consts.data.optString("userName");
        int timeNow = StringUtils.parseInt(date);
        // The last reminder date is stored per user under the username key, with a fixed default
        // when none exists. Both values are parsed to int and compared, and the prompt can appear
        // only when today's value is at least the stored one.
        String result = ZallaToSharedPreferences.getInstance().get(userName, "20180115");
        int timePrevious = StringUtils.parseInt(result);
        ZallaToLogger.getInstance().setTesting(4086, 2, "读取数据: " + timePrevious);
        if (timeNow >= timePrevious) {
            Consts.remind = true;
            if (Consts.remind) {
                String mUserName = Consts.data.optString("userName");
                if (phone.equals("")) {
                    new PhoneBindDialog(this.mContext, mLoginListener, mUserName).show();
                    // After the prompt is shown, the current date is saved under the username, so
                    // the next check compares against it.
                    Consts.BIND_PHONE_REMIND_DATE = TimerUtils.date();
                    ZallaToLogger.getInstance().setTesting(4086, 2, "存储数据时间: " + Consts.BIND_PHONE_REMIND_DATE);
                    ZallaToSharedPreferences.getInstance().save(userName, Consts.BIND_PHONE_REMIND_DATE);
                }
            }
        }
    }

    /**
     * 一键注册，发送账号密码至手机
     */
    final void sendUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("gameId", ZallaToSDK.getAppId() + "");
        params.put("cid", ZallaToSDK.getZallaToChannelId());
        params.put("udid", ZallaToSDK.getUDID());
        params.put("model", Utils.getPhoneModel());
        params.put("imei", Utils.getIMEI(mContext));
        params.put("mobile", mobile);
        params.put("userName", userName);
        params.put("password", password);
        params.put("uid", uid);

        ZallaToLogger.getInstance().setTesting(4086, 2, "一键注册，用户信息至手机，url为 : https://uc.sdk.example/sms/sendUserInfo.do");
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_token : ***");
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_gameId : " + ZallaToSDK.getAppId());
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_cid : " + ZallaToSDK.getZallaToChannelId());
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_udid : " + ZallaToSDK.getUDID());
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_model : " + Utils.getPhoneModel());
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_imei : " + Utils.getIMEI(mContext));
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_mobile : " + mobile);
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_userName : " + userName);
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_password : ***");
        ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_uid : " + uid);
        // The dialog is dismissed as soon as this call returns, without waiting for the response;
        // only the success callback is handled, and it shows a toast.
        HttpUtils.post("https://uc.sdk.example/sms/sendUserInfo.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                Utils.showToast("账号信息已发送您的手机，请注意查收并保管！");
                ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_mobile json: " + json.toString());
                ZallaToLogger.getInstance().setTesting(4086, 2, "sendUserInfo_mobile msg: " + msg);
            }
        });
        dismiss();

    }

    /**
     * 截图保存到相册
     */

    public void qieping() {
        // Both permissions are read once here, and the result decides whether this tap saves or
        // only requests.
        boolean canWrite = ZallaToSDK.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean canRead = ZallaToSDK.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean granted = canWrite && canRead;
        // Below Android 6.0 the runtime check is skipped, and saving is attempted straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ZallaToLogger.getInstance().setTesting(4086, 2, "安卓6.0以上系统");
            if (!granted) {
                ZallaToLogger.getInstance().setTesting(4086, 2, "没有申请权限");
                if (!canWrite) {
                    ZallaToLogger.getInstance().setTesting(4086, 2, "进行申请写入权限");
                    ZallaToSDK.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (!canRead) {
                    ZallaToLogger.getInstance().setTesting(4086, 2, "进行申请读取权限");
                    ZallaToSDK.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                ZallaToLogger.getInstance().setTesting(4086, 2, "不管有没有授权，都停止执行，直到再触发点击");
                // Returns after requesting, so the screenshot is saved only on a later tap, once
                // both permissions are held.
                return;
            }
        }
        // When external storage is unavailable, nothing is captured; the user gets a toast and the
        // dialog stays open.
        if (ExternalStorage.isAvailable()) {

            //获取当前对话框的Window

            View decorview = getWindow().getDecorView();

            //设置可以获取截图

            decorview.setDrawingCacheEnabled(true);

            // Building the drawing cache lets getDrawingCache return a bitmap of the whole dialog
            // window, including the shown username and password.
            decorview.buildDrawingCache();

            //获取在当前窗口内的绘图缓存,图片

            Bitmap bitmap = decorview.getDrawingCache();
            // A null bitmap skips saving with no message and leaves the dialog open.
            if (bitmap != null) {
                try {
                    // Files go to a Photo folder at the root of external storage, named with the
                    // current time in milliseconds plus .png, so each successful tap writes a new
                    // file.
                    File photoDir = new File(Environment.getExternalStorageDirectory(), "Photo");
                    if (!photoDir.exists())
                        photoDir.mkdir();
                    ZallaToLogger.getInstance().setTesting(4086, 2, "appDir: " + photoDir);
                    String fileName = System.currentTimeMillis() + ".png";
                    ZallaToLogger.getInstance().setTesting(4086, 2, "fileName: " + fileName);
                    File file = new File(photoDir, fileName);
                    FileOutputStream outputStream = new FileOutputStream(file);

                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                        outputStream.flush();
                    } finally {
                        // Closing in finally releases the stream even if compress or flush throws;
                        // that exception then reaches the outer catch.
                        outputStream.close();
                    }

                    try {
                        // Adds the image to the media store; a FileNotFoundException here is only
                        // printed, and the broadcast and success path still run.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Asks the media scanner to index the saved file so that it shows up in
                    // gallery apps.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    Toast.makeText(mContext, "截图成功，已保存到您的相册", Toast.LENGTH_SHORT).show();
                    dismiss();
                    // The bind-phone check runs only after a successful save; the catch path below
                    // dismisses without it.
                    phonebind();
                } catch (Exception e) {

                    e.printStackTrace();

                    Toast.makeText(mContext, "截图失败.", Toast.LENGTH_SHORT).show();

                    dismiss();

                }

            }

        } else {
            Toast.makeText(this.mContext, "您没开启读写权限请在应用管理中开启.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Only delegates to BaseDialog; callers open the dialog through this method.
     */
    @Override
    public void show() {
        super.show();
    }

}
