package com.zallato.center.task;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zallato.center.Consts;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.animator.BaseAnimatorSet;
import com.zallato.center.animator.BounceTopEnter;
import com.zallato.center.animator.SlideBottomExit;
import com.zallato.center.bean.ZallaToNoticeBean;
import com.zallato.center.bean.ZallaToPhonebean;
import com.zallato.center.bean.ZallaToThreePhonebean;
import com.zallato.center.bean.ZallaToUserBean;
import com.zallato.center.dialog.BaseDialog;
import com.zallato.center.dialog.MainDialog;
import com.zallato.center.dialog.MaterialDialog;
import com.zallato.center.dialog.PhoneChoiceAccounDialog;
import com.zallato.center.dialog.QuickRegisterSuccessDialog;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils_2;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.listener.OnBtnClickL;
import com.zallato.center.utils.AdDao;
import com.zallato.center.utils.NoticeDao;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask implements BaseTask {
    private String url;
    private Map<String, String> params;
    Context mContext;
    BaseDialog mDialog;
    private boolean mdialog;

    LoginListener loginListener;
    boolean isQuickLogin;

    private NoticeDao mNoticeDao;
    private AdDao mAdDao;
    int type;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    public LoginTask(Context context, boolean isQuickLogin, String url, Map<String, String> params, LoginListener loginListener, BaseDialog dialog, int type) {
        this.type = type;
        this.isQuickLogin = isQuickLogin;
        this.mContext = context;
        this.url = url;
        this.params = params;
        this.loginListener = loginListener;
        mDialog = dialog;
        mNoticeDao = new NoticeDao(context);
        mAdDao = new AdDao(context);
    }

    public LoginTask(Context context, String url, Map<String, String> params, LoginListener loginListener, BaseDialog dialog, int type) {
        this.type = type;
        this.mContext = context;
        this.url = url;
        this.params = params;
        this.loginListener = loginListener;
        mDialog = dialog;
        mNoticeDao = new NoticeDao(context);
        mAdDao = new AdDao(context);
    }

    private void doLogin() {
        HttpUtils_2.post(url, params, new HttpListener() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject obj, String desc) {
                super.onSuccess(obj, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_json ：" + obj.optString("code"));
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_msg ：" + desc);
                if (obj != null) {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        mDialog.dismiss();
                        Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                        ZallaToUserBean userBean = new ZallaToUserBean();
                        userBean.setUserName(data.optString("userName"));
                        userBean.setToken(data.optString("token"));
                        userBean.setUid(data.optString("userId"));
                        userBean.setNickname(data.optString("niceName"));

                        userBean.setEmail(data.optString("email"));
                        userBean.setActiveTime(data.optString("createdTime"));
                        userBean.setCreatedTime(data.optString("activeTime"));

                        userBean.setMobile(data.optString("mobile"));


                        userBean.setPassword(data.optString("password"));
                        ZallaToSDK.setLogined(true);
                        ZallaToSDK.setLoginedInfo(data.optString("token"), data.optString("userId"), data.optString("userName"));
                        if (LoginTask.this.type == 2) {
                            userBean.setType(LoginTask.this.type);
                        } else if (LoginTask.this.type == 1) {
                            userBean.setType(LoginTask.this.type);
                        } else {
                            userBean.setType(LoginTask.this.type);
                        }

                        if (isQuickLogin && ZallaToSDK.getContext() != null) {
                            userBean.setType(2);
                            QuickRegisterSuccessDialog successDialog = new QuickRegisterSuccessDialog(ZallaToSDK.getContext(), userBean.getUserName(), userBean.getPassword(), userBean.getToken(), userBean.getUid(), loginListener);
                            successDialog.show();
                        }

                        userBean.setPassword("");
                        if (loginListener != null) {
                            loginListener.onSuccess(userBean);
                        }

                        Consts.CUR_USERNAME = userBean.getUserName();
                        Consts.CUR_UID = userBean.getUid();

                        if (Consts.IS_REMEMBER_PASSWORD) {
                            JSONArray array = data.optJSONArray("accounts");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj1 = array.optJSONObject(i);
                                    if (obj1 != null) {
                                        String userName = obj1.optString("userName");
                                        Utils.saveUserToken(userName, obj1.optString("token"));
                                        Utils.updateUserNameList(userName);
                                    }
                                }
                            }
                            Utils.saveUserToken(userBean.getUserName(), userBean.getToken());
                            if(!Consts.IS_THIRD_PART){
                                Utils.updateUserNameList(userBean.getUserName());
                            }

                        } else {
                            Utils.saveUserToken(userBean.getUserName(), "");
                            //不记住密码的情况也保存用户名
                            if(!Consts.IS_THIRD_PART){
                                Utils.updateUserNameList(userBean.getUserName());
                            }
                        }
                        JSONArray array = data.optJSONArray("notices");
                        if (array != null) {
                            ArrayList<ZallaToNoticeBean> noticeList = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj1 = array.optJSONObject(i);
                                if (obj1 != null) {
                                    ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                                    noticeBean.id = obj1.optString("id");
                                    noticeBean.time = obj1.optString("startTime");
                                    noticeBean.navId = obj1.optString("sdkNavId");
                                    noticeList.add(noticeBean);
                                }
                            }
                            if (noticeList.size() != 0) {
                                //保存通知
                                saveNotice(noticeList);
                            }
                        }

                        getADV(data.optString("userId"));

                        ZallaToSDK.showFloatingView();

                        int isBindCard = data.optInt("isBindCard");
                        int statusIDC = data.optInt("statusIDC");
                        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
                        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
                        if (isBindCard == 0 && statusIDC == 1) {
                            CustomDialog();
                        }
                    } else {
                        onFailure("-1", "服务器异常");
                    }
                }

            }

            @Override
            public void onFailure(String arg0, String desc) {
                super.onFailure(arg0, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_code ：" + arg0);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_errorMsg ：" + desc);
                if (loginListener != null) {
                    loginListener.onFailure();
                }

                cleanUserInfo();

                Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录完成onFinish");
                Consts.IS_THIRD_PART = false ;
                mDialog.dismissProgressDialog();
            }


        });
    }

    final void saveNotice(ArrayList<ZallaToNoticeBean> list) {
        for (ZallaToNoticeBean bean : list) {
            if (mNoticeDao.query(Consts.CUR_USERNAME, bean.navId, bean.id,
                    bean.time) <= 0) {
                mNoticeDao.add(Consts.CUR_USERNAME, bean.id, bean.navId, bean.time);
            }
        }
    }

    /**
     * 验证码登陆
     */
    private void doPhoneLogin() {
        HttpUtils_2.post(url, params, new HttpListener() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(JSONObject obj, String desc) {
                super.onSuccess(obj, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_json ：" + obj.optString("code"));
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_msg ：" + desc);
                Gson gson;
                gson = new Gson();
                try {
                    int isSmsLoginType = obj.getInt("smsLoginType");
                    ZallaToLogger.getInstance().setTesting(4086, 3, "登入类型：" + isSmsLoginType);
                    ZallaToPhonebean ShuPhonebean;
                    if (obj != null &&  isSmsLoginType ==1 ) {
                        ShuPhonebean = new ZallaToPhonebean();
                        ShuPhonebean = gson.fromJson(obj.toString(), ZallaToPhonebean.class);
                        int smsLoginType = ShuPhonebean.getSmsLoginType();
                        String mobile = ShuPhonebean.getData().getMobile();
                        ZallaToLogger.getInstance().setTesting(4086, 3, "SmsLoginType：" + ShuPhonebean.getSmsLoginType() + "----Mobile" + ShuPhonebean.getData().getMobile());
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            mDialog.dismiss();
                            Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                            ZallaToUserBean userBean = new ZallaToUserBean();
                            userBean.setUserName(data.optString("userName"));
                            userBean.setToken(data.optString("token"));
                            userBean.setUid(data.optString("userId"));
                            userBean.setNickname(data.optString("niceName"));

                            userBean.setEmail(data.optString("email"));
                            userBean.setActiveTime(data.optString("createdTime"));
                            userBean.setCreatedTime(data.optString("activeTime"));

                            userBean.setMobile(data.optString("mobile"));


                            userBean.setPassword(data.optString("password"));
                            ZallaToSDK.setLogined(true);
                            ZallaToSDK.setLoginedInfo(data.optString("token"), data.optString("userId"), data.optString("userName"));
                            if (LoginTask.this.type == 2) {
                                userBean.setType(LoginTask.this.type);
                            } else if (LoginTask.this.type == 1) {
                                userBean.setType(LoginTask.this.type);
                            } else {
                                userBean.setType(LoginTask.this.type);
                            }

                            if (isQuickLogin && ZallaToSDK.getContext() != null) {
                                userBean.setType(2);
                                QuickRegisterSuccessDialog successDialog = new QuickRegisterSuccessDialog(ZallaToSDK.getContext(), userBean.getUserName(), userBean.getPassword(), userBean.getToken(), userBean.getUid(), loginListener);
                                successDialog.show();
                            }

                            userBean.setPassword("");
                            if (loginListener != null) {
                                loginListener.onSuccess(userBean);
                            }

                            Consts.CUR_USERNAME = userBean.getUserName();
                            Consts.CUR_UID = userBean.getUid();

                            if (Consts.IS_REMEMBER_PASSWORD) {
                                JSONArray array = data.optJSONArray("accounts");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj1 = array.optJSONObject(i);
                                        if (obj1 != null) {
                                            String userName = obj1.optString("userName");
                                            Utils.saveUserToken(userName, obj1.optString("token"));
                                            Utils.updateUserNameList(userName);
                                        }
                                    }
                                }
                                Utils.saveUserToken(userBean.getUserName(), userBean.getToken());
                                if(!Consts.IS_THIRD_PART){
                                    Utils.updateUserNameList(userBean.getUserName());
                                }

                            } else {
                                Utils.saveUserToken(userBean.getUserName(), "");
                                //不记住密码的情况也保存用户名
                                if(!Consts.IS_THIRD_PART){
                                    Utils.updateUserNameList(userBean.getUserName());
                                }
                            }
                            JSONArray array = data.optJSONArray("notices");
                            if (array != null) {
                                ArrayList<ZallaToNoticeBean> noticeList = new ArrayList<>(array.length());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj1 = array.optJSONObject(i);
                                    if (obj1 != null) {
                                        ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                                        noticeBean.id = obj1.optString("id");
                                        noticeBean.time = obj1.optString("startTime");
                                        noticeBean.navId = obj1.optString("sdkNavId");
                                        noticeList.add(noticeBean);
                                    }
                                }
                                if (noticeList.size() != 0) {
                                    //保存通知
                                    saveNotice(noticeList);
                                }
                            }

                            getADV(data.optString("userId"));

                            ZallaToSDK.showFloatingView();

                            int isBindCard = data.optInt("isBindCard");
                            int statusIDC = data.optInt("statusIDC");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
                            if (isBindCard == 0 && statusIDC == 1) {
                                CustomDialog();
                            }
                        } else {
                            onFailure("-1", "服务器异常");
                        }
                        mDialog.dismiss();
                    } else if (obj != null && isSmsLoginType == 2) {  //用户存在，不弹出手机号绑定
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            mDialog.dismiss();
                            Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                            ZallaToUserBean userBean = new ZallaToUserBean();
                            userBean.setUserName(data.optString("userName"));
                            userBean.setToken(data.optString("token"));
                            userBean.setUid(data.optString("userId"));
                            userBean.setNickname(data.optString("niceName"));

                            userBean.setEmail(data.optString("email"));
                            userBean.setActiveTime(data.optString("createdTime"));
                            userBean.setCreatedTime(data.optString("activeTime"));

                            userBean.setMobile(data.optString("mobile"));


                            userBean.setPassword(data.optString("password"));
                            ZallaToSDK.setLogined(true);
                            ZallaToSDK.setLoginedInfo(data.optString("token"), data.optString("userId"), data.optString("userName"));
                            if (LoginTask.this.type == 2) {
                                userBean.setType(LoginTask.this.type);
                            } else if (LoginTask.this.type == 1) {
                                userBean.setType(LoginTask.this.type);
                            } else {
                                userBean.setType(LoginTask.this.type);
                            }

                            if (isQuickLogin && ZallaToSDK.getContext() != null) {
                                userBean.setType(2);
                                QuickRegisterSuccessDialog successDialog = new QuickRegisterSuccessDialog(ZallaToSDK.getContext(), userBean.getUserName(), userBean.getPassword(), userBean.getToken(), userBean.getUid(), loginListener);
                                successDialog.show();
                            }

                            userBean.setPassword("");
                            if (loginListener != null) {
                                loginListener.onSuccess(userBean);
                            }

                            Consts.CUR_USERNAME = userBean.getUserName();
                            Consts.CUR_UID = userBean.getUid();

                            if (Consts.IS_REMEMBER_PASSWORD) {
                                JSONArray array = data.optJSONArray("accounts");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj1 = array.optJSONObject(i);
                                        if (obj1 != null) {
                                            String userName = obj1.optString("userName");
                                            Utils.saveUserToken(userName, obj1.optString("token"));
                                            Utils.updateUserNameList(userName);
                                        }
                                    }
                                }
                                Utils.saveUserToken(userBean.getUserName(), userBean.getToken());
                                if(!Consts.IS_THIRD_PART){
                                    Utils.updateUserNameList(userBean.getUserName());
                                }

                            } else {
                                Utils.saveUserToken(userBean.getUserName(), "");
                                //不记住密码的情况也保存用户名
                                if(!Consts.IS_THIRD_PART){
                                    Utils.updateUserNameList(userBean.getUserName());
                                }
                            }
                            JSONArray array = data.optJSONArray("notices");
                            if (array != null) {
                                ArrayList<ZallaToNoticeBean> noticeList = new ArrayList<>(array.length());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj1 = array.optJSONObject(i);
                                    if (obj1 != null) {
                                        ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                                        noticeBean.id = obj1.optString("id");
                                        noticeBean.time = obj1.optString("startTime");
                                        noticeBean.navId = obj1.optString("sdkNavId");
                                        noticeList.add(noticeBean);
                                    }
                                }
                                if (noticeList.size() != 0) {
                                    //保存通知
                                    saveNotice(noticeList);
                                }
                            }


                            getADV(data.optString("userId"));

                            ZallaToSDK.showFloatingView();

                            int isBindCard = data.optInt("isBindCard");
                            int statusIDC = data.optInt("statusIDC");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
                            if (isBindCard == 0 && statusIDC == 1) {
                                CustomDialog();
                            }
                        } else {
                            onFailure("-1", "服务器异常");
                        }
                    } else if (obj != null && isSmsLoginType == 3) {  //该手机号绑定了多个账户
                        mDialog.dismiss();
                        ZallaToThreePhonebean phonebean = new ZallaToThreePhonebean();
                        phonebean = gson.fromJson(obj.toString(), ZallaToThreePhonebean.class);
                        PhoneChoiceAccounDialog dialog = new PhoneChoiceAccounDialog(mContext, loginListener,phonebean);
                        dialog.show();

                        String lastLoginTime = phonebean.getData().getUsers().get(0).getLastLoginTime();
                        ZallaToLogger.getInstance().setTesting(4086, 3, "LastLoginTime：" + lastLoginTime+ "----getMsg()=="+phonebean.getMsg());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onExcetion(String desc) {
                super.onExcetion(desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onExcetion_errorMsg ：" + desc);
                if (loginListener != null) {
                    loginListener.onFailure();
                }

                cleanUserInfo();

                Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String arg0, String desc) {
                super.onFailure(arg0, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_code ：" + arg0);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_errorMsg ：" + desc);
                if (loginListener != null) {
                    loginListener.onFailure();
                }

                cleanUserInfo();

                Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录完成onFinish");
                Consts.IS_THIRD_PART = false ;
                mDialog.dismissProgressDialog();
            }


        });
    }

    /**
     * 手机绑定
     */
    private void phoneBind() {
        HttpUtils_2.post(url, params, new HttpListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                ZallaToLogger.getInstance().setTesting(4086, 3, "手机绑定成功onSuccess_json ：" + json.toString());
                ZallaToLogger.getInstance().setTesting(4086, 3, "手机绑定成功onSuccess_msg ：" + msg);
                try {
                    int code = json.getInt("code");
                    ZallaToLogger.getInstance().setTesting(4086, 3, "手机绑定成功code ：" + code);
                    if (code == 1) {
                        Utils.showToast(msg);
                        mDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                ZallaToLogger.getInstance().setTesting(4086, 3, "手机绑定失败onFailure_code ：" + code);
                ZallaToLogger.getInstance().setTesting(4086, 3, "手机绑定失败onFailure_errorMsg ：" + msg);
                if (StringUtils.parseInt(code) == 1) {

                } else {
                    Utils.showToast(msg);
                }
            }
        });

    }

    /**
     * 验证码
     */
    private void smsCode() {
        HttpUtils_2.post(url, params, new HttpListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                ZallaToLogger.getInstance().setTesting(4086, 3, "短信验证码发送成功onSuccess_json ：" + json.toString());
                ZallaToLogger.getInstance().setTesting(4086, 3, "短信验证码发送成功onSuccess_msg ：" + msg);
                try {
                    int code = json.getInt("code");
                    ZallaToLogger.getInstance().setTesting(4086, 3, "短信验证码发送成功code ：" + code);
                    if (code == 1) {
                        Utils.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                ZallaToLogger.getInstance().setTesting(4086, 3, "短信验证码发送失败onFailure_code ：" + code);
                ZallaToLogger.getInstance().setTesting(4086, 3, "短信验证码发送失败onFailure_errorMsg ：" + msg);
                if (StringUtils.parseInt(code) == 1) {

                } else {
                    Utils.showToast(msg);
                }
            }
        });

    }


    /**
     * 获取提示公告
     */
    final void getADV(String userId) {
        ZallaToLogger.getInstance().d("------登录成功 getADV()-------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "-------------登录成功 getADV()--------------");
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        ZallaToLogger.getInstance().setTesting(4086, 2, "getADV() userId : " + userId);
        String url = "https://uc.sdk-vendor.example/sdk/getADV.do";
        HttpUtils_2.post(url, params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject obj, String desc) {
                if (obj != null) {//获取成功
                    JSONObject jsonObject = obj.optJSONObject("data");
                    if (jsonObject != null) {
                        String show = jsonObject.optString("show");
                        String advContent = jsonObject.optString("advContent");
                        ZallaToLogger.getInstance().setTesting(4086, 2, "getADV() show : " + show);

                        if ("1".equals(show)) {
                            ZallaToLogger.getInstance().setTesting(4086, 2, "getADV() advContent : " + advContent);
                            ZallaToLogger.getInstance().d("------advContent-------" + advContent);
                            Utils.saveAdContent(advContent);
                            ZallaToSDK.setAdContent(advContent);
                        } else {
                            Utils.saveAdContent("");
                        }
                    }
                }
            }
        });
    }


    final void cleanUserInfo() {
        Utils.saveUserToken(Consts.CUR_USERNAME, "");
        ZallaToSDK.setLogined(false);
        if (mDialog != null && mDialog instanceof MainDialog) {
            ((MainDialog) mDialog).cleanPassword();
        }
    }


    @Override
    public void start() {
        doLogin();
    }

    @Override
    public void startPhoneLogin() {
        doPhoneLogin();
    }

    @Override
    public void startphonebind() {
        phoneBind();
    }

    @Override
    public void startCode() {
        smsCode();
    }


    /**
     * 实名认证提示对话框
     */
    final void CustomDialog() {
        mBasIn= new BounceTopEnter();
        mBasOut= new SlideBottomExit();
        if (!mdialog) {

            Consts.title = "实名认证";
            final MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.content("按照文化部2017年5月1日印发的《规范网络游戏运营》通知：在登录游戏和充值消费必须填写实名认证信息，未填写的用户将受到登录和充值消费游戏限制，请尽快完您的信息，以免受到限制")
                    .btnText("稍后认证", "认证")
                    .showAnim(mBasIn)
                    .dismissAnim(mBasOut)
                    .show();

            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    });
        }
    }



}
