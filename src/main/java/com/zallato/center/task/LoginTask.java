/*
 * Runs the SDK's account requests through HttpUtils.post: password or quick login, SMS-code login,
 * phone binding and sending an SMS code, each started by one of the four BaseTask entry methods.
 * Every request posts the url and params fixed at construction, so whichever entry method runs
 * sends that same request. The login paths turn the response "data" object into a ZallaToUserBean,
 * hand it to the LoginListener, and publish the session into ZallaToSDK and the static Consts
 * fields. They then store tokens and the saved username list through Utils, record new notices
 * through NoticeDao, ask for an ad popup, and may open phone-binding or real-name prompts. Failure
 * paths notify the listener and call cleanUserInfo, which blanks the stored token for
 * Consts.CUR_USERNAME and marks the SDK as logged out. Because Consts.data, CUR_USERNAME, CUR_UID
 * and IS_THIRD_PART are shared statics, the order of steps inside each success handler matters to
 * later readers such as saveNotice and showRealNameDialog.
 */
package com.zallato.center.task;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zallato.center.Consts;
import com.zallato.center.H5WebViewActivity;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.animator.BaseAnimatorSet;
import com.zallato.center.animator.BounceTopEnter;
import com.zallato.center.animator.SlideBottomExit;
import com.zallato.center.bean.ZallaToAdPopBean;
import com.zallato.center.bean.ZallaToNoticeBean;
import com.zallato.center.bean.ZallaToPhonebean;
import com.zallato.center.bean.ZallaToThreePhonebean;
import com.zallato.center.bean.ZallaToUserBean;
import com.zallato.center.dialog.ADPopwindowDialog;
import com.zallato.center.dialog.BaseDialog;
import com.zallato.center.dialog.LoginingDialog;
import com.zallato.center.dialog.MainDialog;
import com.zallato.center.dialog.MaterialDialog;
import com.zallato.center.dialog.PhoneBindDialog;
import com.zallato.center.dialog.PhoneChoiceAccounDialog;
import com.zallato.center.dialog.QuickRegisterSuccessDialog;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.listener.OnBtnClickListener;
import com.zallato.center.utils.AdDao;
import com.zallato.center.utils.NoticeDao;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.ZallaToSharedPreferences;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.TimerUtils;
import com.zallato.center.utils.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One task object wraps one prepared request plus the context and dialog that the response
 * handlers use to show toasts, progress and follow-up dialogs.
 */
public class LoginTask implements BaseTask {
    /**
     * Endpoint posted by every entry method of this instance; getADV builds its own local url
     * instead and does not read this field.
     */
    private String url;
    /**
     * Request body for the posted url; it is passed to HttpUtils.post as given and is never
     * changed here.
     */
    private Map<String, String> params;
    Context mContext;
    /**
     * Dialog that started the request. doLogin shows its progress dialog in onStart and dismisses
     * it in onFinish without a null check, so login callers must pass a non-null dialog. If it is
     * a MainDialog, a failed login clears its password field.
     */
    BaseDialog mDialog;
    /**
     * Read only by showRealNameDialog; while it is false the real-name prompt is built and shown.
     */
    private boolean mdialog;

    /**
     * Receives onSuccess with the finished user bean or onFailure; every call site checks it for
     * null first, so a task may run without a listener.
     */
    LoginListener loginListener;
    /**
     * Set only by the first constructor; the second leaves it false. When it is true, a successful
     * login forces user type 2, shows QuickRegisterSuccessDialog with the returned password, and
     * skips the phone-binding reminder.
     */
    boolean isQuickLogin;

    /**
     * Both DAOs are created from the context each time a task is constructed; saveNotice writes
     * through mNoticeDao.
     */
    private NoticeDao mNoticeDao;
    private AdDao mAdDao;
    /**
     * Copied into the user bean's type on success, unless a quick login overrides it with 2.
     */
    int type;
    /**
     * Both animations are assigned fresh in showRealNameDialog just before the prompt is shown.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    /**
     * Constructor for the password and quick-login flows, where the caller states whether this was
     * a quick registration.
     */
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

    /**
     * Same as the first constructor but leaves isQuickLogin false, so no quick-registration dialog
     * appears and the phone-binding reminder can run.
     */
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

    /**
     * Posts the login request. On a response that carries a "data" object it builds the session;
     * when "data" is absent it routes to onFailure. Transport errors go to onExcetion, and
     * onFinish always closes the progress dialog.
     */
    private void doLogin() {
        HttpUtils.post(url, params, new HttpListener() {

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is built on top of mDialog's context when the request
                // starts; onFinish dismisses it whichever callback ran before.
                mDialog.buildProgressDialog(new LoginingDialog(mDialog.getContext())).show();
            }

            @Override
            public void onSuccess(JSONObject obj, String desc) {
                super.onSuccess(obj, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_json ：" + obj.optString("code"));
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_msg ：" + desc);
                if (obj != null) {
                    JSONObject data = obj.optJSONObject("data");
                    // Stored even when null. The real-name page launched later from
                    // showRealNameDialog reads "userId" from this shared object, so it has to be
                    // set before that prompt can be opened.
                    Consts.data = data;
                    if (data != null) {
                        // Closes the launching dialog before any follow-up dialog
                        // (quick-registration, phone binding, real name, ad) is shown over the
                        // game.
                        mDialog.dismiss();
                        Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                        ZallaToUserBean userBean = new ZallaToUserBean();
                        userBean.setUserName(data.optString("userName"));
                        userBean.setToken(data.optString("token"));
                        userBean.setUid(data.optString("userId"));
                        userBean.setNickname(data.optString("niceName"));

                        userBean.setEmail(data.optString("email"));
                        userBean.setActiveTime(data.optString("activeTime"));
                        userBean.setCreatedTime(data.optString("createdTime"));

                        userBean.setMobile(data.optString("mobile"));


                        // The response password is kept only long enough to pass it to
                        // QuickRegisterSuccessDialog; it is blanked before the bean reaches the
                        // listener.
                        userBean.setPassword(data.optString("password"));
                        ZallaToSDK.setLogined(true);
                        ZallaToSDK.setLoginedInfo(data.optString("token"), data.optString("userId"), data.optString("userName"));
                        // Each branch stores this.type unchanged; only the quick-login block below
                        // changes it.
                        if (LoginTask.this.type == 2) {
                            userBean.setType(LoginTask.this.type);
                        } else if (LoginTask.this.type == 1) {
                            userBean.setType(LoginTask.this.type);
                        } else {
                            userBean.setType(LoginTask.this.type);
                        }

                        // Quick registration needs the SDK's own context for its dialog. Without
                        // that context, no success dialog is shown and the type stays as given.
                        if (isQuickLogin && ZallaToSDK.getContext() != null) {
                            userBean.setType(2);
                            QuickRegisterSuccessDialog successDialog = new QuickRegisterSuccessDialog(ZallaToSDK.getContext(), userBean.getUserName(), userBean.getPassword(), userBean.getToken(), userBean.getUid(), loginListener);
                            successDialog.show();
                        }

                        // Clearing the password here keeps it out of the bean delivered to
                        // loginListener.onSuccess and to anything that holds that bean afterwards.
                        userBean.setPassword("");
                        if (loginListener != null) {
                            loginListener.onSuccess(userBean);
                        }

                        // Must be set before saveNotice runs further down, because saveNotice keys
                        // every notice by Consts.CUR_USERNAME. cleanUserInfo on a later failure
                        // also blanks the token of this name.
                        Consts.CUR_USERNAME = userBean.getUserName();
                        Consts.CUR_UID = userBean.getUid();

                        // With remember-password on, each entry of "accounts" that is an object
                        // gets its token saved and its name added to the list. The current user's
                        // token is then saved too, and its name is listed unless this was a
                        // third-party login. With it off, an empty token is saved for the user,
                        // while the name is still listed for non-third-party logins.
                        if (Consts.IS_REMEMBER_PASSWORD) {
                            JSONArray array = data.optJSONArray("accounts");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject account = array.optJSONObject(i);
                                    if (account != null) {
                                        String userName = account.optString("userName");
                                        Utils.saveUserToken(userName, account.optString("token"));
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
                        // Each notice keeps its "id", "startTime" and "sdkNavId" as strings; array
                        // entries that are not objects are skipped.
                        JSONArray array = data.optJSONArray("notices");
                        if (array != null) {
                            ArrayList<ZallaToNoticeBean> noticeList = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject notice = array.optJSONObject(i);
                                if (notice != null) {
                                    ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                                    noticeBean.id = notice.optString("id");
                                    noticeBean.time = notice.optString("startTime");
                                    noticeBean.navId = notice.optString("sdkNavId");
                                    noticeList.add(noticeBean);
                                }
                            }
                            // An empty or all-invalid notices array produces an empty list, and
                            // then saveNotice is not called at all.
                            if (noticeList.size() != 0) {
                                //保存通知
                                saveNotice(noticeList);
                            }
                        }

                        // Starts a second, independent post for the ad popup; its outcome does not
                        // affect this login's result.
                        getADV(data.optString("userId"));

                        ZallaToSDK.getFloatMenu();
                        String mobile = data.optString("mobile");
                        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindPhone_是否绑定 :" + mobile);
                        // Both dates are parsed to ints and compared numerically. A user with no
                        // stored entry falls back to the literal default, and that default's
                        // parsed value decides whether the reminder is due.
                        String today = TimerUtils.getTodayString();
                        String userName = data.optString("userName");
                        int todayValue = StringUtils.parseInt(today);
                        ZallaToSharedPreferences prefs = ZallaToSharedPreferences.getInstance();
                        String savedDate = prefs.get(userName, "20180115");
                        int remindDate = StringUtils.parseInt(savedDate);
                        ZallaToLogger.getInstance().setTesting(4086, 2, "读取数据: " + remindDate);
                        // 到了保存的提醒日期后，未绑定手机的账号提示绑定
                        if (!isQuickLogin && todayValue >= remindDate) {
                            ZallaToSharedPreferences.getInstance().remove(userName);
                            Consts.remind = true;
                            if (Consts.remind) {
                                String bindUserName = data.optString("userName");
                                if (mobile.equals("")) {
                                    new PhoneBindDialog(mContext, loginListener, bindUserName).show();
                                }
                            }
                        }

                        // optInt yields 0 for a missing key, so a missing isBindCard counts as not
                        // verified and a missing statusIDC as not required. The prompt appears
                        // only for the pair 0 and 1.
                        int isBindCard = data.optInt("isBindCard");
                        int statusIDC = data.optInt("statusIDC");
                        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
                        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
                        if (isBindCard == 0 && statusIDC == 1) {
                            showRealNameDialog();
                        }
                    } else {
                        // A response without "data" goes through this listener's own onFailure, so
                        // the caller gets the same callback, cleanup and toast as a
                        // server-reported failure.
                        onFailure("-1", "服务器异常");
                    }
                }

            }

            @Override
            public void onFailure(String code, String desc) {
                super.onFailure(code, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_code ：" + code);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_errorMsg ：" + desc);
                if (loginListener != null) {
                    loginListener.onFailure();
                }

                cleanUserInfo();

                Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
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
            public void onFinish() {
                super.onFinish();
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录完成onFinish");
                Consts.IS_THIRD_PART = false ;
                mDialog.dismissProgressDialog();
            }


        });
    }

    /**
     * Adds each notice only when mNoticeDao.query returns 0 or less for the current user and that
     * notice's ids and time. Notices already recorded by an earlier login are therefore not
     * inserted a second time.
     */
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
        // SMS-code login with no progress dialog. The response's smsLoginType picks the path: 1
        // and 2 build a full session the same way as doLogin but without the phone-binding
        // reminder, and 3 opens an account chooser. Any other value changes nothing on screen.
        HttpUtils.post(url, params, new HttpListener() {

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
                    // getInt throws JSONException when smsLoginType is missing or not numeric;
                    // that exception goes to the catch at the end, which only prints the stack
                    // trace.
                    int isSmsLoginType = obj.getInt("smsLoginType");
                    ZallaToLogger.getInstance().setTesting(4086, 3, "登入类型：" + isSmsLoginType);
                    ZallaToPhonebean loginBean;
                    if (obj != null &&  isSmsLoginType ==1 ) {
                        loginBean = new ZallaToPhonebean();
                        // Gson parses the whole response into ZallaToPhonebean; here its type and
                        // mobile are only read for the log line that follows.
                        loginBean = gson.fromJson(obj.toString(), ZallaToPhonebean.class);
                        int smsLoginType = loginBean.getSmsLoginType();
                        String mobile = loginBean.getData().getMobile();
                        ZallaToLogger.getInstance().setTesting(4086, 3, "SmsLoginType：" + loginBean.getSmsLoginType() + "----Mobile" + loginBean.getData().getMobile());
                        JSONObject data = obj.optJSONObject("data");
                        Consts.data = data;
                        if (data != null) {
                            mDialog.dismiss();
                            Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                            ZallaToUserBean userBean = new ZallaToUserBean();
                            userBean.setUserName(data.optString("userName"));
                            userBean.setToken(data.optString("token"));
                            userBean.setUid(data.optString("userId"));
                            userBean.setNickname(data.optString("niceName"));

                            userBean.setEmail(data.optString("email"));
                            userBean.setActiveTime(data.optString("activeTime"));
                            userBean.setCreatedTime(data.optString("createdTime"));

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
                                        JSONObject account = array.optJSONObject(i);
                                        if (account != null) {
                                            String userName = account.optString("userName");
                                            Utils.saveUserToken(userName, account.optString("token"));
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
                                    JSONObject notice = array.optJSONObject(i);
                                    if (notice != null) {
                                        ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                                        noticeBean.id = notice.optString("id");
                                        noticeBean.time = notice.optString("startTime");
                                        noticeBean.navId = notice.optString("sdkNavId");
                                        noticeList.add(noticeBean);
                                    }
                                }
                                if (noticeList.size() != 0) {
                                    //保存通知
                                    saveNotice(noticeList);
                                }
                            }

                            getADV(data.optString("userId"));

                            ZallaToSDK.getFloatMenu();

                            int isBindCard = data.optInt("isBindCard");
                            int statusIDC = data.optInt("statusIDC");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
                            if (isBindCard == 0 && statusIDC == 1) {
                                showRealNameDialog();
                            }
                        } else {
                            onFailure("-1", "服务器异常");
                        }
                        // Runs after both the data and no-data outcomes of type 1, so the
                        // launching dialog is closed on either path.
                        mDialog.dismiss();
                    } else if (obj != null && isSmsLoginType == 2) {  //用户存在，不弹出手机号绑定
                        JSONObject data = obj.optJSONObject("data");
                        Consts.data = data;
                        if (data != null) {
                            mDialog.dismiss();
                            Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                            ZallaToUserBean userBean = new ZallaToUserBean();
                            userBean.setUserName(data.optString("userName"));
                            userBean.setToken(data.optString("token"));
                            userBean.setUid(data.optString("userId"));
                            userBean.setNickname(data.optString("niceName"));

                            userBean.setEmail(data.optString("email"));
                            userBean.setActiveTime(data.optString("activeTime"));
                            userBean.setCreatedTime(data.optString("createdTime"));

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
                                        JSONObject account = array.optJSONObject(i);
                                        if (account != null) {
                                            String userName = account.optString("userName");
                                            Utils.saveUserToken(userName, account.optString("token"));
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
                                    JSONObject notice = array.optJSONObject(i);
                                    if (notice != null) {
                                        ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                                        noticeBean.id = notice.optString("id");
                                        noticeBean.time = notice.optString("startTime");
                                        noticeBean.navId = notice.optString("sdkNavId");
                                        noticeList.add(noticeBean);
                                    }
                                }
                                if (noticeList.size() != 0) {
                                    //保存通知
                                    saveNotice(noticeList);
                                }
                            }


                            getADV(data.optString("userId"));

                            ZallaToSDK.getFloatMenu();

                            int isBindCard = data.optInt("isBindCard");
                            int statusIDC = data.optInt("statusIDC");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
                            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
                            if (isBindCard == 0 && statusIDC == 1) {
                                showRealNameDialog();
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
            public void onFailure(String code, String desc) {
                super.onFailure(code, desc);
                ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_code ：" + code);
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
        // Posts the phone-binding request. A success response with code 1 toasts its message and
        // closes mDialog; other codes leave the dialog open and show nothing.
        HttpUtils.post(url, params, new HttpListener() {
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
                // A failure reported with code 1 is silent; any other code, including one
                // StringUtils.parseInt cannot read, shows the message.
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
        // Asks the server to send an SMS code. Success with code 1 only toasts the message and
        // leaves mDialog open; failures follow the same code-1 rule as phoneBind.
        HttpUtils.post(url, params, new HttpListener() {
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
        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject data, String msg) {
                super.onSuccess(data, msg);
                ZallaToLogger.getInstance().setTesting(4086, 2, "----》getADV()_onSuccess json ：" + data.toString());
                ZallaToLogger.getInstance().setTesting(4086, 2, "----》getADV()_onSuccess msg ：" + msg);
                try {
                    JSONObject obj = data.getJSONObject("data");
                    int id = obj.getInt("id");
                    int advStatus = obj.getInt("advStatus");
                    String adLitImage = obj.getString("adLitImage");
                    String advImage = obj.getString("advImage");
                    String advUrl = obj.getString("advUrl");
                    String adTitle = obj.getString("adTitle");
                    String adSubTitle = obj.getString("adSubTitle");
                    if (advStatus == 1) {
                        ZallaToLogger.getInstance().setTesting(4086, 2, "-------------开启悬浮窗--------------");
                        ZallaToAdPopBean bean = new ZallaToAdPopBean();
                        bean.setId(id+"");
                        bean.setAdvStatus(advStatus+"");
                        bean.setAdLitImage(adLitImage);
                        bean.setAdvImage(advImage);
                        bean.setAdvUrl(advUrl);
                        bean.setAdTitle(adTitle);
                        bean.setAdSubTitle(adSubTitle);
                        // The popup is built on the SDK's context, while the show decision asks
                        // ADPopwindowDialog.canShow about mContext.
                        ADPopwindowDialog mADPopwindow = new ADPopwindowDialog(ZallaToSDK.getContext(),bean);
                        // 控制隐藏或显示广告弹窗
                        if (ADPopwindowDialog.canShow(mContext)) {
                            mADPopwindow.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZallaToLogger.getInstance().setTesting(4086, 2, "----》广告悬浮窗异常信息 ： " + e.getMessage());
                }
            }
        });
    }


    /**
     * Blanks the saved token for Consts.CUR_USERNAME. On a failure path that name is the one left
     * by an earlier successful login, because the failure code never assigns it. The instanceof
     * test is false for null, so the null check before it does not change the outcome.
     */
    final void cleanUserInfo() {
        Utils.saveUserToken(Consts.CUR_USERNAME, "");
        ZallaToSDK.setLogined(false);
        if (mDialog != null && mDialog instanceof MainDialog) {
            ((MainDialog) mDialog).cleanPassword();
        }
    }


    /**
     * Entry point for the password and quick-login flow.
     */
    @Override
    public void start() {
        doLogin();
    }

    /**
     * Entry point for the SMS-code login flow.
     */
    @Override
    public void startPhoneLogin() {
        doPhoneLogin();
    }

    /**
     * Entry point for binding a phone to the account.
     */
    @Override
    public void startphonebind() {
        phoneBind();
    }

    /**
     * Entry point for requesting an SMS verification code.
     */
    @Override
    public void startCode() {
        smsCode();
    }


    /**
     * 实名认证提示对话框
     */
    final void showRealNameDialog() {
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
                    new OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // The wait and the launch run off the UI thread, so the 500 ms sleep
                            // never blocks the screen; an interrupt only prints the trace and the
                            // page still opens.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    ZallaToLogger.getInstance().setTesting(4086, 2, "----》没有实名并且需要实名！");
                                    ZallaToLogger.getInstance().setTesting(4086, 2, "----》实名验证_url : https://uc.gamecenter.example/idcard/tobind.do");
                                    ZallaToLogger.getInstance().setTesting(4086, 2, "----》实名验证_userid : " + Consts.data.optString("userId"));
                                    ZallaToLogger.getInstance().setTesting(4086, 2, "----》实名验证_cid : " + ZallaToSDK.getZallaToChannelId());
                                    String format = "?flag={0}&userId={1}&cid={2}&";
                                    String url = "https://uc.gamecenter.example/idcard/tobind.do";
                                    // MessageFormat fills {0} to {2} in order; with string
                                    // arguments "1001" and "7" the result is
                                    // "?flag=dobind&userId=1001&cid=7&". Consts.data must be
                                    // non-null by this point, which a successful login ensures.
                                    String params = MessageFormat.format(format, "dobind", Consts.data.optString("userId"), ZallaToSDK.getZallaToChannelId());
                                    Intent intent = new Intent(mContext, H5WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("params", params);
                                    intent.putExtra("url_type", 7);
                                    intent.putExtra("title", "实名验证");
                                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity
                                    // is called from a context that is not an Activity, and
                                    // mContext is not guaranteed to be one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            }.start();
                        }
                    });
        }
    }



}
