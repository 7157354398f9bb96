package com.zallato.center.task;

import android.annotation.TargetApi;
import android.widget.Toast;

import com.zallato.center.Consts;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.bean.ZallaToNoticeBean;
import com.zallato.center.bean.ZallaToUserBean;
import com.zallato.center.dialog.LoginingDialog;
import com.zallato.center.dialog.PhoneBindDialog;
import com.zallato.center.dialog.QuickRegisterSuccessDialog;
import com.zallato.center.http.HttpListener;
import com.zallato.center.utils.ZallaToLogger;
import com.zallato.center.utils.ZallaToSharedPreferences;
import com.zallato.center.utils.StringUtils;
import com.zallato.center.utils.TimerUtils;
import com.zallato.center.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginTask$4 extends HttpListener {
    final LoginTask task;

    LoginTask$4(LoginTask task) {
        this.task = task;
    }

    @TargetApi(value=19) public void onSuccess(JSONObject data, String msg) {
        super.onSuccess(data, msg);
        ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_msg ：" + msg);
        data = data.optJSONObject("data");
        Consts.data = data;
        if(data != null) {
            this.task.mDialog.dismiss();
            Toast.makeText(this.task.mContext, msg, Toast.LENGTH_SHORT).show();
            ZallaToUserBean user = new ZallaToUserBean();
            user.setUserName(data.optString("userName"));
            String token = data.optString("token");
            user.setToken(token);
            user.setUid(data.optString("userId"));
            user.setNickname(data.optString("niceName"));
            user.setEmail(data.optString("email"));
            user.setActiveTime(data.optString("activeTime"));
            user.setCreatedTime(data.optString("createdTime"));
            user.setMobile(data.optString("mobile"));
            user.setPassword(data.optString("password"));
            ZallaToSDK.setLogined(true);
            ZallaToSDK.setLoginedInfo(data.optString("token"), data.optString("userId"), data.optString("userName"));
            if(this.task.type == 2) {
                user.setType(this.task.type);
            }
            else if(this.task.type == 1) {
                user.setType(this.task.type);
            }
            else {
                user.setType(this.task.type);
            }

            if(this.task.isQuickLogin && ZallaToSDK.getContext() != null) {
                user.setType(2);
                new QuickRegisterSuccessDialog(ZallaToSDK.getContext(), user.getUserName(), user.getPassword(), user.getToken(), user.getUid(), this.task.loginListener).show();
            }

            user.setPassword("");
            if(this.task.loginListener != null) {
                this.task.loginListener.onSuccess(user);
            }

            Consts.CUR_USERNAME = user.getUserName();
            Consts.CUR_UID = user.getUid();
            if(Consts.IS_REMEMBER_PASSWORD) {
                JSONArray accounts = data.optJSONArray("accounts");
                if(accounts != null) {
                    int i;
                    for(i = 0; i < accounts.length(); ++i) {
                        JSONObject account = accounts.optJSONObject(i);
                        if(account != null) {
                            String accountName = account.optString("userName");
                            String accountToken = account.optString("token");
                            Utils.saveUserToken(accountName, accountToken);
                            Utils.updateUserNameList(accountName);
                        }
                    }
                }

                Utils.saveUserToken(user.getUserName(), user.getToken());
                if(!Consts.IS_THIRD_PART) {
                    Utils.updateUserNameList(user.getUserName());
                }
            }
            else {
                Utils.saveUserToken(user.getUserName(), "");
                if(!Consts.IS_THIRD_PART) {
                    Utils.updateUserNameList(user.getUserName());
                }
            }

            JSONArray notices = data.optJSONArray("notices");
            ArrayList noticeList;
            JSONObject notice;
            if(notices != null) {
                noticeList = new ArrayList(notices.length());
                int i = 0;
                while(true) {
                    if(i >= notices.length()) {
                        break;
                    }

                    notice = notices.optJSONObject(i);
                    if(notice != null) {
                        ZallaToNoticeBean noticeBean = new ZallaToNoticeBean();
                        noticeBean.id = notice.optString("id");
                        noticeBean.time = notice.optString("startTime");
                        noticeBean.navId = notice.optString("sdkNavId");
                        noticeList.add(noticeBean);
                    }

                    ++i;
                }

                if(noticeList.size() != 0) {
                    this.task.saveNotice(noticeList);
                }
            }

            this.task.getADV(data.optString("userId"));
            ZallaToSDK.getFloatMenu();
            String mobile = data.optString("mobile");
            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindPhone_是否绑定 :" + mobile);
            String today = TimerUtils.getTodayString();
            String userName = data.optString("userName");
            int todayValue = StringUtils.parseInt(today);
            ZallaToSharedPreferences prefs = ZallaToSharedPreferences.getInstance();
            String savedDate = prefs.get(userName, "20180115");
            int remindDate = StringUtils.parseInt(savedDate);
            ZallaToLogger.getInstance().setTesting(4086, 2, "读取数据: " + remindDate);
            // 到了保存的提醒日期后，未绑定手机的账号提示绑定
            if(!this.task.isQuickLogin && todayValue >= remindDate) {
                ZallaToSharedPreferences.getInstance().remove(userName);
                Consts.remind = true;
                if(Consts.remind) {
                    String bindUserName = data.optString("userName");
                    if(mobile.equals("")) {
                        new PhoneBindDialog(this.task.mContext, this.task.loginListener, bindUserName).show();
                    }
                }
            }

            int isBindCard = data.optInt("isBindCard");
            int statusIDC = data.optInt("statusIDC");
            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_isBindCard_是否已实名 ：" + isBindCard + ": 1是，0否");
            ZallaToLogger.getInstance().setTesting(4086, 3, "登录成功onSuccess_statusIDC_是否需要实名 ：" + statusIDC + ": 1是，0否");
            if(isBindCard != 0 || statusIDC != 1) {
                return;
            }
            this.task.CustomDialog();
            return;
        }

        this.onFailure("-1", "服务器异常");
    }

    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_code ："+code);
        ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onFailure_errorMsg ："+msg);
        if(this.task.loginListener != null) {
            this.task.loginListener.onFailure();
        }

        this.task.cleanUserInfo();
        Toast.makeText(this.task.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void onExcetion(String msg) {
        super.onExcetion(msg);
        ZallaToLogger.getInstance().setTesting(4086, 3, "登录失败onExcetion_errorMsg ："+msg);
        if(this.task.loginListener != null) {
            this.task.loginListener.onFailure();
        }

        this.task.cleanUserInfo();
        Toast.makeText(this.task.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void onStart() {
        super.onStart();
        this.task.mDialog.buildProgressDialog(new LoginingDialog(this.task.mDialog.getContext())).show();
    }

    public void onFinish() {
        super.onFinish();
        ZallaToLogger.getInstance().setTesting(4086, 3, "登录完成onFinish");
        Consts.IS_THIRD_PART = false;
        this.task.mDialog.dismissProgressDialog();
    }
}
