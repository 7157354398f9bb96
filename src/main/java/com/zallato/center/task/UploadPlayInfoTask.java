/*
 * Sends a game character's name, level, server and money, plus a token looked up for the current
 * user name, as a POST through HttpUtils, and passes the outcome to an optional listener. The four
 * public entry points build the same parameter map and post to the same address, so they differ
 * only in name. Each call gets its own HttpListener from uploadListener, which sends success
 * messages to the listener's onSuccess and both failures and exceptions to its onFailure.
 */
package com.zallato.center.task;

import com.zallato.center.Consts;
import com.zallato.center.bean.ZallaToRoleInfo;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.center.listener.UploadPlayInfoListener;
import com.zallato.center.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadPlayInfoTask implements BaseTask {
    /**
     * The getters are read at each start call, not in the constructor, so later changes to the
     * same role object show up in the next upload; it must be non-null by then because it is used
     * without a check.
     */
    private ZallaToRoleInfo mRoleInfo;
    /**
     * May be null; every callback checks it first, so the upload can run with no one notified.
     */
    UploadPlayInfoListener mListener;

    public UploadPlayInfoTask(ZallaToRoleInfo info, UploadPlayInfoListener listener) {
        super();
        this.mRoleInfo = info;
        this.mListener = listener;
    }

    public void start() {
        Map<String, String> params = new HashMap<>();
        params.put("roleName", mRoleInfo.getRoleName());
        // Numbers become strings by concatenation with "", so a level of 12 is sent as "12"; the
        // key is spelled roleLever and goes to the server that way.
        params.put("roleLever", mRoleInfo.getRoleLevel() + "");
        params.put("roleServer", mRoleInfo.getRoleServer());
        params.put("roleMoney", mRoleInfo.getRoleMoney() + "");
        params.put("extra", "");
        // The token is looked up from whatever user name Consts.CUR_USERNAME holds at the moment
        // of the call.
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        // Returns nothing; the result reaches the caller only through uploadListener.
        HttpUtils.post("https://uc.gamecenter.example/stat/exit.do", params, uploadListener());
    }

    /**
     * Sends exactly the same parameters to the same address as start.
     */
    public void startCode() {
        Map<String, String> params = new HashMap<>();
        params.put("roleName", mRoleInfo.getRoleName());
        params.put("roleLever", mRoleInfo.getRoleLevel() + "");
        params.put("roleServer", mRoleInfo.getRoleServer());
        params.put("roleMoney", mRoleInfo.getRoleMoney() + "");
        params.put("extra", "");
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        HttpUtils.post("https://uc.gamecenter.example/stat/exit.do", params, uploadListener());
    }

    public void startPhoneLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("roleName", mRoleInfo.getRoleName());
        params.put("roleLever", mRoleInfo.getRoleLevel() + "");
        params.put("roleServer", mRoleInfo.getRoleServer());
        params.put("roleMoney", mRoleInfo.getRoleMoney() + "");
        params.put("extra", "");
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        HttpUtils.post("https://uc.gamecenter.example/stat/exit.do", params, uploadListener());
    }

    public void startphonebind() {
        Map<String, String> params = new HashMap<>();
        params.put("roleName", mRoleInfo.getRoleName());
        params.put("roleLever", mRoleInfo.getRoleLevel() + "");
        params.put("roleServer", mRoleInfo.getRoleServer());
        params.put("roleMoney", mRoleInfo.getRoleMoney() + "");
        params.put("extra", "");
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        HttpUtils.post("https://uc.gamecenter.example/stat/exit.do", params, uploadListener());
    }

    /** The answer of every upload: the result goes to the caller's listener. */
    private HttpListener uploadListener() {
        // The super calls run first, so HttpListener's own handling happens before the caller is
        // told.
        return new HttpListener() {
            @Override
            public void onSuccess(JSONObject obj, String msg) {
                super.onSuccess(obj, msg);
                if (mListener != null) {
                    mListener.onSuccess(msg);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (mListener != null) {
                    // The failure code is dropped; only the message reaches the caller.
                    mListener.onFailure(msg);
                }
            }

            @Override
            public void onExcetion(String msg) {
                super.onExcetion(msg);
                if (mListener != null) {
                    // Exceptions also go to onFailure, so the caller cannot tell them apart from
                    // server failures.
                    mListener.onFailure(msg);
                }
            }
        };
    }
}
