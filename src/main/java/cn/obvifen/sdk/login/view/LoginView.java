/*
 * Builds the SDK login screen. It fills the username and password fields from stored accounts,
 * offers a drop-down of saved accounts that can be picked or removed, and sends either a password
 * login or a one-key registration to the server. Saved accounts come from two stores, a database
 * through DBHelper and a local store through AccountHelper; database entries take priority and
 * local entries fill in names the database lacks. Both network flows run on SdkAsyncTask, and on
 * success they write the account back to both stores before passing a QdLoginResult to the owning
 * LoginActivity. When the first database account is flagged for auto-login, a three-second
 * countdown ends in the same password login unless auto_cancel is set.
 */
package cn.obvifen.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.QdUploadLogManager;
import cn.obvifen.sdk.baseview.BaseView;
import cn.obvifen.sdk.baseview.IActivityManager;
import cn.obvifen.sdk.common.utils.NetworkImpl;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;
import cn.obvifen.sdk.common.utils.SdkAsyncTask;
import cn.obvifen.sdk.config.Global;
import cn.obvifen.sdk.entity.DevBase.DevEnv;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.entity.SdkBaseInfo;
import cn.obvifen.sdk.login.AutoLoginDialog;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.AccountHelper;
import cn.obvifen.sdk.login.utils.AccountHelper.Local_Account;
import cn.obvifen.sdk.login.utils.Checker;
import cn.obvifen.sdk.login.utils.DBHelper;
import cn.obvifen.sdk.login.utils.HttpReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons, which are registered with this, and as the
 * item-click listener of the account drop-down list.
 */
public class LoginView extends  BaseView implements OnItemClickListener{

	public static final int LOGIN_VIEW_WIDHT_IN_DIP = 440;
	/**
	 * WRAP_CONTENT lets the height follow the content instead of a fixed dip value.
	 */
	public static final int LOGIN_VIEW_HEIGHT_IN_DIP = LayoutParams.WRAP_CONTENT;
	
	private ImageView logoImg;
	private ImageView userImg;
	EditText usernameEt;
	private ImageView passImg;
	EditText passwordEt;
	
	private RelativeLayout downImgLayout;
	private ImageView acctDownIV;
	private PopupWindow popupWindow=null;
	private ListView popListView=null;
	private AccountShowAdatper adapter = null;
	private Button eyeImg;
	private int width;
	/**
	 * Rows of the account drop-down, rebuilt by popupWindowInit on each arrow click; the adapter
	 * holds this same list object, so onItemClick and the delete handler index exactly what is
	 * displayed.
	 */
	ArrayList<Account> acctArray = new ArrayList<Account>();
	
	Context mContext;
	
	Button loginSubmitBt;
	Button onekeyBt;
	Button regBt;
	LinearLayout contactTv1LL;
	private TextView qqTv;
	private TextView hotlineTv;
	
	IActivityManager activityMgr;
	private LoginActivity ownerActivity;
	
	LayoutInflater inflater;
	DBHelper dbHelper;
	
	/**
	 * Results of the last database read; reassigned by initAccount, popupWindowInit and
	 * updateAccount, and used by popupWindowInit to drop duplicate local names.
	 */
	ArrayList<DBHelper.SDK_ACCOUNT> db_valid_accts = new ArrayList<DBHelper.SDK_ACCOUNT>();
	ArrayList<AccountHelper.Local_Account> local_valid_accts = new ArrayList<AccountHelper.Local_Account>();
	
	private String vcodeStr = "";
	/**
	 * Time in ms of the last accepted login or one-key click; both buttons share it, so a login
	 * click also blocks a one-key click for the next 2000 ms.
	 */
	private long ts = 0;
	
	/**
	 * Kept in fields so stopSyncTask can cancel whichever request is running.
	 */
	SdkAsyncTask<String> onekeySyncTask;
	SdkAsyncTask<String> loginSyncTask;
	
	/**
	 * Countdown task for auto-login; onDetachedFromWindow cancels it.
	 */
	AsyncTask<Integer, Integer, Integer> autoSyncTask;
	
	/**
	 * The owner cast requires the activity manager to be a LoginActivity. initView must run before
	 * initAccount, which writes into the fields it looks up; any exception from initAccount is
	 * printed and swallowed, leaving the view built with whatever the fields hold.
	 */
	public LoginView(Context cxt, IActivityManager acMgr) {
		super(cxt, ResUtil.getLayoutId(cxt, "obvifen_login_view"));

		mContext = cxt;
		activityMgr = acMgr;
		ownerActivity = (LoginActivity)activityMgr;
		
		inflater = LayoutInflater.from(getContext());
		
		dbHelper = DBHelper.getInstance(getContext());
		
		mContext = cxt;
		initView();
		try {
			initAccount();
		} catch(Exception e) {
			
			e.printStackTrace();
		}
	}

	AutoLoginDialog autoDialog;
	/**
	 * Chooses the prefill source in priority order: first valid database account, possibly with
	 * auto-login; else the last entry of the local list; else the latest account of the older SDK,
	 * migrated into the local store; else empty fields with focus on the one-key button.
	 */
	private void initAccount()
	{
		db_valid_accts  = dbHelper.getAllValidAccounts();

		
		if(db_valid_accts.size() > 0)
		{
			DBHelper.SDK_ACCOUNT obj = db_valid_accts.get(0);
			
			
			
			usernameEt.setText(obj.user_name);
			passwordEt.setText(obj.user_password);
			
			// Auto-login needs all three: the flag equals 1, the stored password is not blank
			// after trimming, and the activity is not switching accounts.
			if((obj.auto_login == 1) && !"".equals(obj.user_password.trim()) && (!LoginActivity.isChangingAccount))  {
				auto_cancel = false;
				autoDialog =  new AutoLoginDialog((LoginActivity)activityMgr);
				
				// counts down once per second and logs in when it reaches zero unless cancelled
				autoSyncTask = new AsyncTask<Integer, Integer, Integer>() {

					@Override
					protected Integer doInBackground(Integer... params) {
						// Starts from the argument, 3 through execute(3). Each pass publishes the
						// count, sleeps one second, then decrements, so it shows 3, 2, 1 and
						// returns 0 after about three seconds. An interrupt or auto_cancel exits
						// early with a count above zero.
						Integer seconds = params[0];
						while (true) {
							publishProgress(seconds);
							
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								break;
							}
							
							// auto_cancel is a static flag; setting it true during the countdown
							// makes the task return the remaining count, so no login follows.
							if (auto_cancel) 
								break;
							seconds--;
							if (seconds == 0) {
								break;
							}
						}
						
						return seconds;
					}
					
					@Override
					protected void onProgressUpdate(Integer... values) {
						// Runs on the UI thread, so the dialog can be updated directly with the
						// published count.
						autoDialog.setSeconds(values[0]);
					}
					
					@Override
					protected void onPostExecute(Integer result) {
						// The dialog is closed whatever the result, and auto_cancel is reset so
						// the next countdown does not stop at once.
						if ((autoDialog != null) && (autoDialog.isShowing())) {
							autoDialog.cancel();
						}
						
						auto_cancel = false;
						// Only a countdown that reached zero logs in, using the values already
						// placed in the fields.
						if (result == 0) {
							startLogin();
						}
					}
					
				};
				
				// The dialog is shown before the task starts, so the first published count lands
				// on a visible dialog.
				autoDialog.show();
				autoSyncTask.execute(3);
			}
		}
		else {
			
			local_valid_accts = AccountHelper.getLocalAccountsAsArrayList(true);
			if(local_valid_accts.size() > 0) {
				
				// The last element of the local list is used as the prefill.
				Local_Account local = local_valid_accts.get(local_valid_accts.size()-1); 
				usernameEt.setText(local.username);
				passwordEt.setText(local.password);
			}
			else {
				Local_Account account = AccountHelper.getLastestLoginAccountFromOldSdk();
				
				// Migration happens only when both the old username and password are non-null and
				// non-empty.
				if(account.username!=null && ! "".equals(account.username) && account.password != null && !"".equals(account.password)) {
					
					// The migrated account gets the current time and the valid flag before it is
					// saved, so later starts find it in the local list.
					account.last_login_time = System.currentTimeMillis();
					account.isValid = AccountHelper.ACCOUNT_VALID;
					
					AccountHelper.updateLocalAccounts(account);
					
					usernameEt.setText(account.username);
					passwordEt.setText(account.password);
				}
				else {
					
					usernameEt.setText("");
					passwordEt.setText("");
					
					// With no stored account at all, focus moves to the one-key button, including
					// in touch mode.
					onekeyBt.setOnClickListener(LoginView.this);
					onekeyBt.setFocusable(true);
					onekeyBt.setFocusableInTouchMode(true); 
					onekeyBt.requestFocus();
					onekeyBt.requestFocusFromTouch();
				}
			}
		}
	}

	
	/**
	 * Looks up every child view by resource name through ResUtil and wires the listeners; the eye
	 * button and the password field both start in the hidden state.
	 */
	private void initView() {
		
		logoImg = (ImageView) findViewById(ResUtil.getId(mContext, "obvifen_login_logo_img"));
		userImg = (ImageView) findViewById(ResUtil.getId(mContext, "obvifen_login_user_img"));
		usernameEt = (EditText) findViewById(ResUtil.getId(mContext, "obvifen_login_username_et"));
		usernameEt.setOnFocusChangeListener(new EtOnFocusChangeListener(userImg));
		usernameEt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		
		passImg = (ImageView) findViewById(ResUtil.getId(mContext, "obvifen_login_pass_img"));
		passwordEt = (EditText) findViewById(ResUtil.getId(mContext, "obvifen_login_password_et"));
		passwordEt.setOnFocusChangeListener(new EtOnFocusChangeListener(passImg));
		passwordEt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		
		eyeImg = (Button)findViewById(ResUtil.getId(mContext,	"obvifen_login_eye_img"));
		eyeImg.setSelected(false);
		passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		eyeImg.setOnClickListener (new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The eye button's selected state tracks whether the password is visible; each
				// click flips the state, the label and the input type together.
				if(eyeImg.isSelected()) {
					eyeImg.setSelected(false);
					eyeImg.setText("显示");
					passwordEt.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				else {
					eyeImg.setSelected(true);
					eyeImg.setText("隐藏");
					passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			}
		});
		
		
		loginSubmitBt = (Button)findViewById(ResUtil.getId(mContext, "obvifen_login_submit_bt"));
		loginSubmitBt.setOnClickListener(this);
		
		regBt= (Button)findViewById(ResUtil.getId(mContext, "obvifen_register_btn"));
		regBt.setOnClickListener(this);
		
		contactTv1LL = (LinearLayout)findViewById(ResUtil.getId(mContext, "obvifen_login_contactus_tv1_layout"));
		
		qqTv = (TextView)findViewById(ResUtil.getId(mContext, "obvifen_login_qq_tv"));
    	qqTv.setText("");
		
		hotlineTv = (TextView)findViewById(ResUtil.getId(mContext, "obvifen_login_hotline_tv"));
		hotlineTv.setText("");
		
		String qq = SdkBaseInfo.getServQQ(mContext);
		String hotline = SdkBaseInfo.getServTel(mContext);
		// The QQ and hotline lines are filled only when configured. String.replace swaps every "x"
		// in the resource template for the value, so a template with two x characters would
		// receive the value twice.
		if ((qq != null) && (!"".equals(qq))) {
    		qqTv.setText(ResourceUtil.getStringFromRes(getContext(), 
    				ResUtil.getStringId(mContext, "obvifen_qq")).replace("x", qq));
    	}
    	
    	if ((hotline != null) && (!"".equals(hotline))) {
    		hotlineTv.setText(ResourceUtil.getStringFromRes(getContext(), 
    				ResUtil.getStringId(mContext, "obvifen_hotline")).replace("x", hotline));
    	} 
		
		onekeyBt = (Button)findViewById(ResUtil.getId(mContext, "obvifen_onekey_bt"));
		onekeyBt.setOnClickListener(LoginView.this);
		
		downImgLayout = (RelativeLayout)findViewById(ResUtil.getId(mContext, "obvifen_login_down_container"));
		// Tapping the arrow container opens or closes the saved-account drop-down.
		downImgLayout.setOnClickListener(this);
		acctDownIV = (ImageView)findViewById(ResUtil.getId(mContext, "obvifen_login_down"));
	}

	/**
	 * Rebuilds the drop-down data and lazily creates the list view and popup. The width is read
	 * from the user row's current layout and is used only when the popup is first created, so
	 * later size changes are not applied to it.
	 */
	private void popupWindowInit(){
		View v = findViewById(ResUtil.getId(mContext, ("obvifen_login_user_layout")));
		width = v.getWidth();
		acctArray.clear();

		db_valid_accts = dbHelper.getAllValidAccounts();
		local_valid_accts = AccountHelper.getLocalAccountsAsArrayList(true);
		
		boolean isValid = false;
		// Database accounts enter the list first, in the order returned.
		if(db_valid_accts.size() > 0) {
			isValid = true;
			downImgLayout.setClickable(true);
			
			for(int i = 0;i< db_valid_accts.size();i++) {
				DBHelper.SDK_ACCOUNT account = db_valid_accts.get(i);
				acctArray.add(new Account(account.user_name,account.user_password,AccountHelper.ACCOUNT_VALID));
			}
		} else {
			downImgLayout.setClickable(false);
		}
		
		// Local accounts are appended only when no database entry has the same user name, using
		// exact String.equals; for example, database [a, b] and local [b, c] give the list a, b,
		// c.
		if(local_valid_accts.size() > 0) {
			downImgLayout.setClickable(true);
			for(int i = 0;i< local_valid_accts.size();i++) {
				Local_Account account = local_valid_accts.get(i);
				// only add local accounts that are not already listed from the database
				int j;
				for(j = 0; j < db_valid_accts.size(); j ++)
				{
					if(db_valid_accts.get(j).user_name.equals(account.username))
					{
						break;
					}
				}
				
				// j reaches the size only when the inner loop finished without a match.
				if(j == db_valid_accts.size())
				{
					acctArray.add(new Account(account.username,account.password,AccountHelper.ACCOUNT_VALID));
				}
			}
		}
		else {
			// The arrow area becomes unclickable only when both sources are empty.
			if (!isValid)
				downImgLayout.setClickable(false);
		}
		// Adapter, list view and popup are each created once and then reused; later calls only
		// swap in the rebuilt list.
		if (adapter == null) {
			adapter =new AccountShowAdatper(acctArray);
		}else {
			adapter.setAdapterObj(acctArray);
		}
		if (popListView == null) {
			popListView = new ListView(mContext);
		}
		
		Drawable drawable = getResources().getDrawable(ResUtil.getDrawableId(mContext, "obvifen_img_line"));
		popListView.setDivider(drawable);
		popListView.setCacheColorHint(-1052952);
		popListView.setOnItemClickListener(this);
		popListView.setAdapter(adapter);
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popListView, width, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		Drawable bg = getResources().getDrawable(ResUtil.getDrawableId(mContext, "obvifen_input_down"));
		popupWindow.setBackgroundDrawable(bg);
		// Restores the plain arrow icon that popupWindowShow switched to the selected one.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (acctDownIV != null) {
					acctDownIV.setBackgroundResource(ResUtil.getDrawableId(mContext, "obvifen_arrow_down"));
				}
			}
		});
	}
	
	/**
	 * Trims both fields, then checks the username, the password and network connectivity in that
	 * order; each failure shows a message and returns before any request is made.
	 */
	private void startLogin()
    {
    	String uname = usernameEt.getText().toString().trim();
    	String upass = passwordEt.getText().toString().trim();

    	String checkUserResult = Checker.checkUsername(uname,getContext());
    	
    	if (! checkUserResult.equals(Checker.IS_OK)) {
    		activityMgr.showToastMsg(checkUserResult);
    		return;
    	}
    	
    	String checkPassResult = Checker.checkPassword(upass, getContext());
    	
    	if (! checkPassResult.equals(Checker.IS_OK)) {
    		activityMgr.showToastMsg(checkPassResult);
    		return;
    	}
    	
    	if (!NetworkImpl.isNetworkConnected(getContext())) {
    		activityMgr.showToastMsg(ResourceUtil.getStringFromRes(getContext(), 
    				ResUtil.getStringId(mContext, "obvifen_no_netwrok_connected")));
    		return;
    	}

		final Map<String, String> params = ObvifenBaseInfo.getInstance()
				.buildParams(getContext(), uname, upass,"login");
		
		// A null parameter map stops the login with a toast, and no waiting dialog is shown.
		if(params==null){
			Toast.makeText(getContext(), "传入参数有误...", Toast.LENGTH_LONG).show();
			return;
		}
		loginSyncTask = new SdkAsyncTask<String>() {

			  @Override
			  public Activity getOwnerActivity() {
					return ownerActivity;
				}

			@Override
			protected String doInBackground() {
				return HttpReq.doRequest(params);
			}

			@Override
			protected void onCancelled() {

			}

			@Override
			protected void onPostExecute(String result) {
				// The waiting dialog is closed first, so every outcome below leaves it closed.
				activityMgr.cancelWaitingDialog();

				if(result==null){
					result="";
				}
				
				// When open_log is "1", a copy of the request map without the "password" key is
				// uploaded with the raw response; the original params map is not changed.
				if (QdSdkManager.open_log.equals("1")) {
					Map<String, String> logParams = new HashMap<String, String>(params);
					logParams.remove("password");
					QdUploadLogManager.Upload(getContext(),logParams.toString(),result,"login"); 
				}
				
				if (result != null && !"".equals(result)) {

					int code = -1;
					String message = "";
					JSONObject json;
					JSONObject dataJson;
					try {
						// The response must be JSON with an int code and a string message; when a
						// key is missing, JSONException sends control to the network-error toast.
						// Code 0 means success, and the message then holds a nested JSON string
						// with uid, ticket and time.
						json = new JSONObject(result);
						code = json.getInt("code");
						message = json.getString("message");

						if (code == 0 ) {
							
							
							if(message==null  || message.equals("")){
					    		
					    	}else{	    		
					    		dataJson = new JSONObject(message);
					    		if (dataJson != null) {
					    			
					    			String uid = dataJson.optString("uid");
					    			String ticket = dataJson.optString("ticket");
					    			String time = dataJson.optString("time");
					    			
					    			// auto_login is stored as 1, so the next launch counts down
					    			// and logs in with this account.
					    			DBHelper.SDK_ACCOUNT obj = new DBHelper.SDK_ACCOUNT();
									obj.auto_login = 1;
									obj.user_name = uname;
									obj.user_password = upass;
									obj.is_valid = AccountHelper.ACCOUNT_VALID;
									obj.user_id = uid;
									
									AccountHelper.Local_Account localObj = new AccountHelper.Local_Account();
									localObj.username = uname;
									localObj.password = upass;
									localObj.isValid = AccountHelper.ACCOUNT_VALID;
									
									AccountHelper.updateLocalAccounts(localObj);
																
									// Updates the database row when the account already exists,
									// otherwise inserts it.
									if(dbHelper.isAccountPresent(obj)) {
										dbHelper.updateAccount(obj);
									}
									else {
										dbHelper.insertNewAccount(obj);
									}
									
									QdLoginResult loginResult = new QdLoginResult(uid, uname, ticket,time);
									ownerActivity.notifyLoginSucceeded(loginResult);
					    			
					    		
					    		
					    		}
					    		
					    	}					
							
						} else {
							
							// Two server error codes map to fixed texts; any other message is
							// shown as received.
							if(message.equals("empty_user"))
								Toast.makeText(getContext(), "该用户不存在",
										Toast.LENGTH_LONG).show();
							else if(message.equals("err_user_or_err_pwd"))
								Toast.makeText(getContext(), "用户或密码错误",
										Toast.LENGTH_LONG).show();
								
							else
								Toast.makeText(getContext(), message,
										Toast.LENGTH_LONG).show();
						}

					} catch (JSONException e) {

						e.printStackTrace();
						activityMgr.showToastMsg(ResourceUtil.getStringFromRes(getContext(), 
								ResUtil.getStringId(mContext, "obvifen_netwrok_error")));
					}
					
					
				} else {

					activityMgr.showToastMsg(ResourceUtil.getStringFromRes(getContext(), 
    					ResUtil.getStringId(mContext, "obvifen_netwrok_error")));
					
				}
			}

		};

		// The waiting dialog appears right after execute; onPostExecute runs later on the UI
		// thread and closes it.
		loginSyncTask.execute();

		activityMgr.showWaitingDialog();
    }

	/**
	 * Sends a speed_register request with empty credentials; on success the server returns a
	 * generated user name and password that become the saved, auto-login account. A null parameter
	 * map returns silently.
	 */
	private void startOneKeyLogin() {
		
		final Map<String, String> regMap = ObvifenBaseInfo.getInstance().buildParams(getContext(),
				"", "", "speed_register");
		
		if(regMap == null) {
			return ;
		}		
		
		onekeySyncTask = new SdkAsyncTask<String>() {
			
			
			@Override
			public Activity getOwnerActivity() {
				return ownerActivity;
			}
			
			@Override
			protected String doInBackground() {
				return HttpReq.doRequest(regMap);
			}

			@Override
			protected void onCancelled() {
				
			}

			@Override
			protected void onPostExecute(String result) {
				
				
					if(result==null){
						result="";
					}
					
					if (QdSdkManager.open_log.equals("1")) {
						// The regex removes the value after a "pwd":" key, allowing escaped
						// quotes, up to the next quote or backslash; for example {"pwd":"abc"}
						// becomes {"pwd":""}, so the uploaded response lacks the generated
						// password.
						QdUploadLogManager.Upload(getContext(),regMap.toString(),
								result.replaceAll("(\\\\?\"pwd\\\\?\":\\\\?\")[^\"\\\\]*", "$1"),"speed_register");
					}
					
				activityMgr.cancelWaitingDialog();
				
				if (result != null && !result.equals("")) {
					int code = -1;
					String message = "";
					JSONObject json;
					JSONObject dataJson;
					
					
					try {
						json = new JSONObject(result);
						if (json != null) {
							code = json.getInt("code");
							message = json.getString("message");
							
							if (code == 0) {
								
								if(message==null  || message.equals("")){
						    		
						    	}else{	    		
						    		dataJson = new JSONObject(message);
						    		if (dataJson != null) {
						    			String uid = dataJson.optString("uid");
						    			String ticket = dataJson.optString("ticket");
						    			String time = dataJson.optString("time");
						    			// plat_user_name and pwd are the server-generated
						    			// credentials stored below in place of user input.
						    			String platUserName = dataJson.optString("plat_user_name");
						    			String pwd = dataJson.optString("pwd");
						    			
										DBHelper.SDK_ACCOUNT obj = new DBHelper.SDK_ACCOUNT();
										obj.auto_login = 1;
										obj.user_name = platUserName;
										obj.user_password = pwd;
										obj.is_valid =AccountHelper. ACCOUNT_VALID;
										obj.user_id = uid;
										
										AccountHelper.Local_Account account=new Local_Account();
										account.username=platUserName;
										account.password=pwd;
										account.isValid=AccountHelper. ACCOUNT_VALID;
										AccountHelper.updateLocalAccounts(account);
										
										ObvifenBaseInfo.setAcctsInfo(platUserName, uid, pwd);
										

										if(dbHelper.isAccountPresent(obj)) {
											dbHelper.updateAccount(obj);
										}
										else {
											dbHelper.insertNewAccount(obj);
										}
										// The local store is written a second time, now with the
										// current time as last login time.
										AccountHelper.updateLocalAccounts(new AccountHelper.Local_Account(platUserName, pwd, AccountHelper.ACCOUNT_VALID, System.currentTimeMillis()));
										
										QdLoginResult loginResult = new QdLoginResult(uid, platUserName, ticket,time);
										ownerActivity.notifyLoginSucceeded(loginResult);
						    			
						    		
						    		
						    		}
						    		
						    	}
				
								
							} else {
								
								// A nonzero code shows the server message as received.
								Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
						activityMgr.showToastMsg(ResourceUtil.getStringFromRes(getContext(), 
								ResUtil.getStringId(mContext, "obvifen_netwrok_error")));
					}
					
				} else {
					
					activityMgr.showToastMsg(ResourceUtil.getStringFromRes(getContext(), 
							ResUtil.getStringId(mContext, "obvifen_netwrok_error")));
				}
				
				
				
			}
		}; 
		
		onekeySyncTask.execute();
		
		activityMgr.showWaitingDialog();
	}
	
	
	/**
	 * Repeats the first two prefill tiers of initAccount without auto-login or migration; because
	 * it runs on every attach, it overwrites whatever was typed before.
	 */
	private void updateAccount() {
		db_valid_accts  = dbHelper.getAllValidAccounts();
		if(db_valid_accts.size() > 0) {
			DBHelper.SDK_ACCOUNT obj = db_valid_accts.get(0);
			usernameEt.setText(obj.user_name);
			passwordEt.setText(obj.user_password);
		}
		else {
			local_valid_accts = AccountHelper.getLocalAccountsAsArrayList(true);
			
			if(local_valid_accts.size() > 0) {
				
				Local_Account local = local_valid_accts.get(local_valid_accts.size()-1); 
				usernameEt.setText(local.username);
				passwordEt.setText(local.password);
			}
		}
	}
	
	
	@Override
	protected void onAttachedToWindow() {
		
		updateAccount();
		
		activityMgr.showTitleBar(false);
		activityMgr.showLogoBar(View.GONE);
		
		// LOGO 0 hides the in-view logo, and LOGO_BAR then either shows the activity logo bar with
		// a title or hides both bars; any other LOGO value shows the in-view logo and leaves both
		// bars hidden.
		if (DevEnv.LOGO == 0) {
		    logoImg.setVisibility(View.GONE);
		    
		    if (DevEnv.LOGO_BAR == 1) {
	            activityMgr.showLogoBar(View.VISIBLE); 
	            activityMgr.showTitleBar(true);
	            activityMgr.setTitleDesc(View.VISIBLE, ResourceUtil.getStringFromRes(getContext(), 
	                    ResUtil.getStringId(mContext, "obvifen_login_title")));
		    } else if (DevEnv.LOGO_BAR == 0) {
		        activityMgr.showLogoBar(View.GONE);
		        activityMgr.showTitleBar(false);
            }
		    
		} else {
		    logoImg.setVisibility(View.VISIBLE);
		}		
		
		if(Global.QQ_LOGIN_ENABLE || Global.SINA_LOGIN_ENABLE) {
			contactTv1LL.setVisibility(View.GONE);
		} else {
			contactTv1LL.setVisibility(View.GONE);
		}
		
		if (DevEnv.ORI == 1) {
		    contactTv1LL.setVisibility(View.GONE);
		}
		
		
		postInvalidate();
		
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		// Login and one-key clicks inside the 2000 ms window after the last accepted one are
		// ignored.
		long current_ts = System.currentTimeMillis();
		if(id == ResUtil.getId(mContext, "obvifen_login_submit_bt")) {
			if((current_ts - ts) > 2000) {
				ts = current_ts;
				startLogin();
			}
		} else if(id == ResUtil.getId(mContext, "obvifen_onekey_bt")) {
			if((current_ts - ts) > 2000) {
				ts = current_ts;
				startOneKeyLogin();
			}
		} else if(id == ResUtil.getId(mContext, "obvifen_register_btn"))  {
			// The register view is sized from mainView's current width and height.
			RegisterView registerView = new RegisterView(getContext(),activityMgr,mainView.getWidth(),mainView.getHeight());
			activityMgr.pushViewToStack(registerView);
		} else if (id == ResUtil.getId(mContext, "obvifen_login_down_container")) {
			popupWindowInit();
			// The list is rebuilt before deciding, so the popup closes when it is already showing
			// or when no saved account remains.
			if (popupWindow.isShowing() || acctArray.size() == 0) {
				popupWindowDismiss();
			}else {
				popupWindowShow();
			}
		}
				
	}

	@Override
	protected void onDetachedFromWindow() {	
		// cancel(true) interrupts the countdown's sleep; a cancelled AsyncTask does not call
		// onPostExecute, so no auto-login happens after the view leaves.
		if (autoSyncTask != null)
			autoSyncTask.cancel(true);
		activityMgr.showTitleBar(false);
		activityMgr.showLogoBar(View.VISIBLE); 
		
		super.onDetachedFromWindow();
	}

	/**
	 * Row data for the drop-down; popupWindowInit always builds it with ACCOUNT_VALID.
	 */
	class Account {
		String user_name;
		String user_password;
		int is_valid;
		
		public Account(final String user_name, final String user_password, final int is_valid) {
		this.user_name = user_name;
		this.user_password = user_password;
		this.is_valid = is_valid;
		}
	}
		
		
	/**
	 * Holds the caller's list by reference, so removals made here also change acctArray.
	 */
	public class AccountShowAdatper extends BaseAdapter{
		ArrayList<Account> array;
		
		public AccountShowAdatper(ArrayList<Account> array){
			this.array = array;
		}
					
		public int getCount() {
			return array.size();
		}

		public Object getItem(int position) {
			 return array.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Recycles row views through the ViewHolder tag and re-attaches the delete listener on
		 * every bind, because a recycled row may now show a different position.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			Log.e("position", position+"");
			final String curUser = array.get(position).user_name;
			final String curPasswd = array.get(position).user_password;
			
			if (view == null) {
				view = inflater.inflate(ResUtil.getLayoutId(mContext,
						"obvifen_account_list_item"), null);
				
				holder = new ViewHolder();
				holder.account = (TextView) view.findViewById(ResUtil.getId(
						mContext, "obvifen_account_name"));				
				holder.delete=(RelativeLayout) view.findViewById(ResUtil.getId(mContext, 
						"obvifen_account_dele"));
								
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();

			}
			
			holder.account.setText(curUser);
			holder.delete.setOnClickListener(new OnClickListener() {
				
				// Deleting clears the fields if they show that user, marks the account invalid in
				// both stores and closes the popup once the list is empty; notifyDataSetChanged
				// then rebinds the rows with fresh positions.
				public void onClick(View v) {
					
						Local_Account account = new Local_Account(curUser,curPasswd,AccountHelper.ACCOUNT_INVALID);
						array.remove(position);
												
					if(usernameEt.getText().toString().trim().equals(account.username)) {
						usernameEt.setText("");
						passwordEt.setText("");
					}
					
					dbHelper.setAccountInvalid(curUser);
					AccountHelper.updateLocalAccounts(account);
					
					if(array.size() == 0) {
						popupWindowDismiss();
					}
					adapter.notifyDataSetChanged();
				}
			});
			
			return  view;
		}

		public void setAdapterObj(ArrayList<Account> array) {
			this.array = array;			
		}

	}
	class ViewHolder{
		TextView account;
		RelativeLayout delete;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes acctArray, the same list the adapter displays.
		Account account = acctArray.get(position);
		
		String user_name = account.user_name;
		String user_password = account.user_password;
			
		usernameEt.setText(user_name);
		passwordEt.setText(user_password);
		
		popupWindowDismiss();
		
	}
	
	/**
	 * Needs popupWindowInit to have created the popup; here it is only reached after that call.
	 */
	public void popupWindowDismiss(){
		popupWindow.dismiss();
	}
	
	public void popupWindowShow(){
		RelativeLayout userLayout = (RelativeLayout) findViewById(ResUtil.getId(mContext, 
				"obvifen_login_user_layout"));
		if (acctDownIV != null) {
			acctDownIV.setBackgroundResource(ResUtil.getDrawableId(mContext, "obvifen_arrow_down_sel"));
		}
		// Anchors the popup below the user row, shifted up by 2 pixels.
		popupWindow.showAsDropDown(userLayout,0,-2);
	}
	
	/**
	 * Static, so it is shared by every LoginView and can be set from outside to stop a running
	 * countdown.
	 */
	public static boolean auto_cancel = false; 
	@Override
	public void stopSyncTask(boolean mayInterruptIfRunning) {
		if (loginSyncTask != null) 
			loginSyncTask.cancel(mayInterruptIfRunning);
		
		if (onekeySyncTask != null)
			onekeySyncTask.cancel(mayInterruptIfRunning);
		
	}

}
