/*
 * Lists the accounts a phone number is linked to, each shown with its username and last login
 * time, and logs in as the one tapped. The tap sends that account's id and name to
 * Api.CHOICE_ACCOUNT through a LoginTask carrying the caller's listener.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.Consts;
import com.zallato.center.bean.ZallaToThreePhonebean;
import com.zallato.center.http.Api;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.task.LoginTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号绑定了多个账号时，选择登录的账号
 */
public class PhoneChoiceAccounDialog extends BaseDialog {

    public PhoneChoiceAccounDialog(Context context, final LoginListener listener, ZallaToThreePhonebean bean) {
        super(context);
        setContentView(ResUtil.getLayoutId(mContext, "pj_dialog_phone_choice_accound"));
        // Final so the click handler can map a list position back to its account; names is built
        // in the same order, so positions line up.
        final List<ZallaToThreePhonebean.DataBean.UsersBean> users = bean.getData().getUsers();
        List<String> names = new ArrayList<String>();
        for (ZallaToThreePhonebean.DataBean.UsersBean user : users) {
            // Two spaces separate name and time; for example, a user "abc" shows as "abc" plus two
            // spaces, followed by its last login time.
            names.add(user.getUserName() + "  " + user.getLastLoginTime());
        }
        ListView list = (ListView) findViewById(ResUtil.getId(mContext, "pj_phone_login_userlist"));
        list.setAdapter(new ArrayAdapter<String>(mContext, ResUtil.getLayoutId(mContext, "pj_adapter_account_choose_item"),
                ResUtil.getId(mContext, "pj_mian_username_text"), names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZallaToThreePhonebean.DataBean.UsersBean user = users.get(position);
                // Set before the request, as the account-login dialog also does.
                Consts.LOGIN_USERNAME = user.getUserName();
                Map<String, String> params = new HashMap<String, String>();
                // Concatenation turns the id, whatever its numeric type, into its decimal string.
                params.put("userId", user.getUserId() + "");
                params.put("userName", user.getUserName());
                new LoginTask(mContext, false, Api.CHOICE_ACCOUNT, params, listener, PhoneChoiceAccounDialog.this, 1).start();
            }
        });
    }
}
