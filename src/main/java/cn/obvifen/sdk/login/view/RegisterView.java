/*
 * Registration screen inside the login activity. On submit, local checks run in this order:
 * username, password, matching confirmation, accepted terms, then network. The first failure stops
 * the submit and its message is shown. When all checks pass, the base-info object builds the
 * request form, and an SdkAsyncTask posts it off the main thread while a waiting dialog is shown.
 * On a code 0 reply the account is saved to the local database and to the local account list, and
 * the owner activity is told that the login succeeded.
 */
package cn.obvifen.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.baseview.BaseView;
import cn.obvifen.sdk.baseview.IActivityManager;
import cn.obvifen.sdk.common.utils.NetworkImpl;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;
import cn.obvifen.sdk.common.utils.SdkAsyncTask;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.AccountHelper;
import cn.obvifen.sdk.login.utils.Checker;
import cn.obvifen.sdk.login.utils.DBHelper;
import cn.obvifen.sdk.login.utils.HttpReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册新账号：账号、密码、确认密码、同意用户协议
 */
public class RegisterView extends BaseView {

	Context mContext;
	IActivityManager activityMgr;
	private LoginActivity ownerActivity;

	EditText userEt;
	EditText passEt;
	EditText cpassEt;
	ImageView agreeCb;
	TextView protocalTv;
	Button submitBt;
	/**
	 * Starts true, so the terms box begins ticked; each tap flips this value and swaps the image
	 * to match.
	 */
	boolean agreed = true;

	SdkAsyncTask<String> regSyncTask;

	public RegisterView(Context cxt, IActivityManager acMgr, int width, int height) {
		super(cxt, ResUtil.getLayoutId(cxt, "obvifen_register_view"), width, height, 0);
		mContext = cxt;
		activityMgr = acMgr;
		// The activity manager must be the LoginActivity, or this cast throws ClassCastException.
		ownerActivity = (LoginActivity) activityMgr;

		userEt = (EditText) findViewById(ResUtil.getId(mContext, "obvifen_reg_user_input"));
		passEt = (EditText) findViewById(ResUtil.getId(mContext, "obvifen_reg_pass_input"));
		cpassEt = (EditText) findViewById(ResUtil.getId(mContext, "obvifen_reg_cpasswd_input"));
		agreeCb = (ImageView) findViewById(ResUtil.getId(mContext, "obvifen_reg_cb_sele"));
		agreeCb.setOnClickListener(this);
		protocalTv = (TextView) findViewById(ResUtil.getId(mContext, "obvifen_reg_txt_protocal"));
		protocalTv.setOnClickListener(this);
		submitBt = (Button) findViewById(ResUtil.getId(mContext, "obvifen_reg_submit_bt"));
		submitBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids come from ResUtil lookups by name at run time and are not compile-time constants, so
		// an if chain is used instead of a switch.
		int id = v.getId();
		if (id == ResUtil.getId(mContext, "obvifen_reg_cb_sele")) {
			agreed = !agreed;
			agreeCb.setImageResource(ResUtil.getDrawableId(mContext, agreed ? "obvifen_cb_yes" : "obvifen_cb_no"));
		} else if (id == ResUtil.getId(mContext, "obvifen_reg_txt_protocal")) {
			// Opens the terms page on top of this view through the manager's view stack.
			activityMgr.pushViewToStack(new TermsView(mContext, activityMgr));
		} else if (id == ResUtil.getId(mContext, "obvifen_reg_submit_bt")) {
			startRegister();
		}
	}

	private String getString(String name) {
		return ResourceUtil.getStringFromRes(getContext(), ResUtil.getStringId(mContext, name));
	}

	private void startRegister() {
		// Both inputs are trimmed, so leading or trailing spaces never reach the checks or the
		// server.
		final String uname = userEt.getText().toString().trim();
		final String upass = passEt.getText().toString().trim();

		// Each later check runs only while the result is still IS_OK, so only the first failure's
		// message is shown. For example, a valid name with mismatched passwords shows the
		// password-match error even when the terms box is unticked.
		String checkResult = Checker.checkUsername(uname, getContext());
		if (checkResult.equals(Checker.IS_OK)) {
			checkResult = Checker.checkPassword(upass, getContext());
		}
		if (checkResult.equals(Checker.IS_OK) && !upass.equals(cpassEt.getText().toString().trim())) {
			checkResult = getString("obvifen_password_match_error");
		}
		if (checkResult.equals(Checker.IS_OK) && !agreed) {
			checkResult = getString("obvifen_reg_user_terms_read");
		}
		if (checkResult.equals(Checker.IS_OK) && !NetworkImpl.isNetworkConnected(getContext())) {
			checkResult = getString("obvifen_no_netwrok_connected");
		}
		if (!checkResult.equals(Checker.IS_OK)) {
			activityMgr.showToastMsg(checkResult);
			return;
		}

		// A null map means the form could not be built; the user gets a toast and nothing is sent.
		final Map<String, String> params = ObvifenBaseInfo.getInstance()
				.buildParams(getContext(), uname, upass, "register");
		if (params == null) {
			Toast.makeText(getContext(), "传入参数有误...", Toast.LENGTH_LONG).show();
			return;
		}
		regSyncTask = new SdkAsyncTask<String>() {

			@Override
			public Activity getOwnerActivity() {
				return ownerActivity;
			}

			@Override
			protected String doInBackground() {
				// Runs off the main thread; the raw reply string goes to onPostExecute.
				return HttpReq.doRequest(params);
			}

			@Override
			protected void onCancelled() {
			}

			@Override
			protected void onPostExecute(String result) {
				activityMgr.cancelWaitingDialog();
				// A null or empty reply is treated as a network failure.
				if (result == null || "".equals(result)) {
					activityMgr.showToastMsg(getString("obvifen_netwrok_error"));
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// The message field is read before the code check because it serves both
					// cases: it is the error text when code is non-zero, and a JSON string holding
					// uid, ticket and time when code is 0.
					String message = json.getString("message");
					if (json.getInt("code") != 0) {
						Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
						return;
					}
					JSONObject dataJson = new JSONObject(message);
					String uid = dataJson.optString("uid");

					DBHelper.SDK_ACCOUNT obj = new DBHelper.SDK_ACCOUNT();
					obj.auto_login = 1;
					obj.user_name = uname;
					obj.user_password = upass;
					obj.is_valid = AccountHelper.ACCOUNT_VALID;
					obj.user_id = uid;
					DBHelper dbHelper = DBHelper.getInstance(getContext());
					// Updating an existing row, or inserting one when none matches, keeps a single
					// entry per account.
					if (dbHelper.isAccountPresent(obj)) {
						dbHelper.updateAccount(obj);
					} else {
						dbHelper.insertNewAccount(obj);
					}
					// The account is also recorded in AccountHelper's local list, stamped with the
					// current time.
					AccountHelper.updateLocalAccounts(new AccountHelper.Local_Account(uname, upass,
							AccountHelper.ACCOUNT_VALID, System.currentTimeMillis()));

					ownerActivity.notifyLoginSucceeded(new QdLoginResult(uid, uname,
							dataJson.optString("ticket"), dataJson.optString("time")));
				} catch (JSONException e) {
					// A malformed reply is only printed as a stack trace.
					e.printStackTrace();
				}
			}
		};
		// The task starts before the dialog is shown; onPostExecute closes the dialog first in
		// every branch.
		regSyncTask.execute();
		activityMgr.showWaitingDialog();
	}

	@Override
	public void stopSyncTask(boolean mayInterruptIfRunning) {
		// Does nothing before the first submit, because the task is still null.
		if (regSyncTask != null)
			regSyncTask.cancel(mayInterruptIfRunning);
	}
}
