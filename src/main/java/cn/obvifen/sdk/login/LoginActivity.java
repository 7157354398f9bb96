/*
 * Runs the SDK login screen as an Activity that shows one BaseView at a time inside a ScrollView,
 * taken from the top of a view stack. A caller opens it with start(), which keeps the caller
 * context and the QdLoginCallback in static fields. onCreate then pushes a LoginView; when the
 * caller is not changing account, it first clears the session and works out hotline and QQ text
 * from saved contacts or manifest meta-data. pushViewToStack and onBackPressed keep the stack and
 * the shown content in step. Emptying the stack reports quit (-2) and finishes, while
 * notifyLoginSucceeded reports 0 and allows payment.
 */
package cn.obvifen.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvifen.sdk.QdLoginCallback;
import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.baseview.BaseView;
import cn.obvifen.sdk.baseview.IActivityManager;
import cn.obvifen.sdk.common.utils.DevUtil;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.NetworkImpl;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;
import cn.obvifen.sdk.common.utils.SdkAsyncTask;
import cn.obvifen.sdk.entity.ContactsInfo;
import cn.obvifen.sdk.entity.GameLoginResult;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.entity.SdkBaseInfo;
import cn.obvifen.sdk.entity.Session;
import cn.obvifen.sdk.login.utils.HttpReq;
import cn.obvifen.sdk.login.view.LoginView;

import java.util.Stack;

/**
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener,IActivityManager {

	/**
	 * Set to the base context in onCreate and read by every resource lookup, including those in
	 * async callbacks, so it must be set before any of them run.
	 */
	public static Context mContext = null;
	/**
	 * Caller context saved by start().
	 */
	public static Context maincontext = null;

	/**
	 * Set by start(); both notify methods report through it, and a null callback is only logged.
	 */
	public static QdLoginCallback loginCallback = null;

	private static int needFastPay = 0;

	public static Intent FubiaoIntent = null;

	/**
	 * start() overwrites this, and onCreate reads it to choose between going straight to the login
	 * view and the start-screen branch.
	 */
	public static boolean isChangingAccount = true;

	/**包含窗体的View栈*/
	private Stack<BaseView> vStack = new Stack<BaseView>();

	/**
	 * Found by initView; updateContent uses it without a null check, so initView must run after
	 * the login layout is set and before any view is pushed.
	 */
	private ScrollView content; // 内容
	/**
	 * One params instance is reused for every view added, so each pushed view fills the
	 * ScrollView.
	 */
	private FrameLayout.LayoutParams ScrollViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);

	private LayoutInflater inflater;

	GameLoginResult InitRst = null;

	/**
	 * Holds at most one dialog, because showWaitingDialog cancels the previous one first.
	 */
	private Dialog waitingDialog = null;

	private TextView startDisplayTv;
	private TextView startHotlineTv;
	private TextView startQQTv;
	private Button startConfirmBtn;
	private ImageView rotate_anim_img = null;
	private RotateAnimation rotate_anim = null;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Kept in a field so onDestroy can cancel it.
	 */
	SdkAsyncTask<String> initAsyncTask;
	// 资源包管理对象，用于获取参数
	PackageManager pm;
	/**
	 * Stay empty when neither saved contacts nor meta-data give a value, so the text views show
	 * nothing.
	 */
	String phone = "";
	String qq = "";
	
	/**
	 * 获取旋转的动画效果
	 * @return
	 */
	private RotateAnimation getRotateAnim(){
		// Built once and reused on retries: a full 0 to 360 degree turn about the view centre
		// (0.5, 0.5 relative to self) every 1500 ms, repeating without end at a constant linear
		// speed.
		if(rotate_anim == null){
			rotate_anim = new RotateAnimation(0, 360,  
	                Animation.RELATIVE_TO_SELF, 0.5f,  
	                Animation.RELATIVE_TO_SELF, 0.5f);  
			rotate_anim.setDuration(1500);
			rotate_anim.setRepeatMode(Animation.RESTART);
			rotate_anim.setRepeatCount(Animation.INFINITE);
			rotate_anim.setInterpolator(new LinearInterpolator());
		}
		return rotate_anim;
	}
	
	private void init(){
		// Hides the message and retry button and shows the spinner while the check runs.
		startConfirmBtn.setVisibility(View.GONE);
		startDisplayTv.setVisibility(View.GONE);
		rotate_anim_img.setVisibility(View.VISIBLE);
		rotate_anim_img.startAnimation(getRotateAnim());
		
		// No Link
		if(!NetworkImpl.isNetworkConnected(getBaseContext())){
			// With no network the task is never started; the spinner stops and the error text and
			// confirm button are shown, so the user can retry through onClick.
			showToastMsg(ResourceUtil.getStringFromRes(getBaseContext(), ResUtil.getStringId(LoginActivity.mContext, "obvifen_no_netwrok_connected")));
			rotate_anim_img.clearAnimation();
			rotate_anim_img.setVisibility(View.GONE);
			startDisplayTv.setText(ResourceUtil.getStringFromRes(getBaseContext(), ResUtil.getStringId(LoginActivity.mContext, 
					"obvifen_sdk_init_local_network_error")));
			startDisplayTv.setVisibility(View.VISIBLE);
			startConfirmBtn.setVisibility(View.VISIBLE);
			return;
		}
		// has link
		initAsyncTask = new SdkAsyncTask<String>() {
			@Override
			protected String doInBackground() {
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				rotate_anim_img.clearAnimation();
				rotate_anim_img.setVisibility(View.GONE);
				// A null result shows the server error text. "ok" saves the service contacts from
				// SdkBaseInfo, switches to the login layout and pushes a LoginView. In every case
				// the confirm button and message are shown again.
				if(result == null){
					startDisplayTv.setText(ResourceUtil.getStringFromRes(getBaseContext(), ResUtil.getStringId(LoginActivity.mContext, 
							"obvifen_sdk_init_network_server_error")));
				}else{
					if(result.equals("ok")){
						DevUtil.saveContactsInfo(mContext, new ContactsInfo(SdkBaseInfo.getServTel(mContext),SdkBaseInfo.getServQQ(mContext),
								SdkBaseInfo.getServEmail(mContext)));
						setContentView(ResUtil.getLayoutId(LoginActivity.mContext, "obvifen_login_activity"));
						initView();
						pushViewToStack(new LoginView(getBaseContext(), LoginActivity.this));
						
					}
				}
				startConfirmBtn.setVisibility(View.VISIBLE);
				startDisplayTv.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				
			}

			@Override
			public Activity getOwnerActivity() {
				return LoginActivity.this;
			}
			
		};
		
		// Shows the initialising text while the task runs.
		startDisplayTv.setText(ResourceUtil.getStringFromRes(getBaseContext(), ResUtil.getStringId(LoginActivity.mContext, 
				"obvifen_sdk_init")));
		initAsyncTask.execute();
	}

	private void initView() {
		content = (ScrollView) findViewById(ResUtil.getId(LoginActivity.mContext, "obvifen_login_content"));
	}
	

	public static void start(Context context, boolean isfastpay,boolean isChangingAccount,
			                          QdLoginCallback callback) {
		// Does nothing unless both context and callback are non-null. FLAG_ACTIVITY_NEW_TASK is
		// needed when the context is not an Activity.
		if(context != null && callback != null){
			maincontext = context;
			Intent intent = new Intent(context, LoginActivity.class);
			loginCallback = callback;
			//判断是登陆或切换账号
	        LoginActivity.isChangingAccount = isChangingAccount;
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void cancelWaitingDialog() {
		// Dismisses only a dialog that is showing, but clears the field in every case.
		if (waitingDialog != null && waitingDialog.isShowing())
			waitingDialog.dismiss();
		waitingDialog = null;

	}

	public void notifyLoginQuit() {
		if(loginCallback != null){
			// Reports code -2 with a null result; the activity finishes even when no callback is
			// set.
			loginCallback.callback(-2, "quit", null);
		}else{
			Logger.print_red("logincallback is null");
		}
		this.finish();
		Logger.print_red("LoginActivity Finished");
	}

	/**
	 * 用于登陆成功后的通知
	 * @param qdLoginResult
	 */
	public void notifyLoginSucceeded(QdLoginResult qdLoginResult) {
		// The login flag is set before the callback check, but canpay becomes true only when a
		// callback exists.
		ObvifenBaseInfo.isObvifenLogin = true;
		if(loginCallback != null){
			loginCallback.callback(0, "success", qdLoginResult);
			QdSdkManager.canpay = true;
			Log.e("obvifen", "login is succeed");
		}else{
			Log.e("obvifen", "login callback is null");
		}
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Pops the top view and shows the new top. For example, with the stack [LoginView, X], one
		// back shows LoginView and a second back empties the stack and quits. super is never
		// called, so finishing goes only through notifyLoginQuit.
		synchronized (this) {
			popViewFromStack();
			if (vStack.size() > 0) {
				updateContent(vStack.peek());
			}else{
					if(rotate_anim_img != null)
						rotate_anim_img.clearAnimation();
					notifyLoginQuit();
					// Records a cancel statistic only when no login succeeded.
					if(!ObvifenBaseInfo.isObvifenLogin){
						HttpReq.doStatistics(LoginActivity.this, "login", "cancel", "");
					}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the start-screen confirm button is handled, and it reruns init.
		if(v.getId() == ResUtil.getId(mContext, "obvifen_start_confirm_btn")){
			init();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.print_red("oncreate() callled");
		// 登录界面显示时屏幕不熄灭
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before any setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		inflater = LayoutInflater.from(getBaseContext());

		mContext = getBaseContext();
		
		powerManager = (PowerManager) getSystemService(
				Context.POWER_SERVICE);
		// Created here, acquired in onResume and released in onPause, so the two must stay paired.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"M_Lock");
		
		if(isChangingAccount){
			setContentView(ResUtil.getLayoutId(mContext, "obvifen_login_activity"));
			initView();
			pushViewToStack(new LoginView(getBaseContext(), this));
		}else{
			// Start-screen path: clears the stored session and marks the user as not logged in
			// before the login view is shown.
			Session.clear(mContext);
			setContentView(ResUtil.getLayoutId(mContext, "obvifen_start_view"));
			startDisplayTv = (TextView) findViewById(ResUtil.getId(mContext, "obvifen_start_display_tv"));
			startHotlineTv = (TextView) findViewById(ResUtil.getId(mContext, "obvifen_start_hotline_tv"));
			startQQTv = (TextView) findViewById(ResUtil.getId(mContext, "obvifen_start_qq_tv"));
			startConfirmBtn = (Button) findViewById(ResUtil.getId(mContext, "obvifen_start_confirm_btn"));
			startConfirmBtn.setOnClickListener(this);
			
			rotate_anim_img = (ImageView) findViewById(ResUtil.getId(mContext, "obvifen_start_img_rotate"));
			pm = this.getPackageManager();
			 ContactsInfo contactsInfo = DevUtil.getContactsInfo(LoginActivity.this.getBaseContext());
			 ObvifenBaseInfo.isObvifenLogin = false;
			 // The phone comes from saved contacts, or else from the manifest meta-data key
			 // SERVICES_PHONE. The "x" in the hotline template is replaced, so a template "Tel: x"
			 // with "12345" gives "Tel: 12345".
			 if(contactsInfo != null && contactsInfo.phone != null && !"".equals(contactsInfo.phone)){
				 phone = ResourceUtil.getStringFromRes(getBaseContext(), 
			    			ResUtil.getStringId(LoginActivity.mContext, "obvifen_hotline")).replace("x", contactsInfo.phone);
			 }else{
				 Object metaValue = null;  
		         String str="";  
				 try{
					 Bundle bundle = 
							 pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData;
					 metaValue = bundle.get("SERVICES_PHONE");  
					 if (metaValue != null) {str = metaValue.toString();}
					 if(str != null && !"".equals(str)){
				    	phone = ResourceUtil.getStringFromRes(getBaseContext(), 
				    			ResUtil.getStringId(LoginActivity.mContext, "obvifen_hotline")).replace("x", str);
					 }
				 }catch(Exception e){
					 Logger.print_red(e.getMessage());
				 }
			 }
			 
			 // Resolves qq the same way, using SERVICES_QQ and the qq template.
			 if(contactsInfo != null && contactsInfo.qq != null && !"".equals(contactsInfo.qq)){
				 qq = ResourceUtil.getStringFromRes(getBaseContext(), ResUtil.getStringId(LoginActivity.mContext, "obvifen_qq")).replace("x", contactsInfo.qq);
			 }else{
				 Object metaValue = null;  
		         String str="";  
				 try{
					 Bundle bundle = 
							 pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData;
					 metaValue = bundle.get("SERVICES_QQ");  
					 if (metaValue != null) {str = metaValue.toString();}
					 if(str != null && !"".equals(str)){
						 qq = ResourceUtil.getStringFromRes(getBaseContext(), ResUtil.getStringId(LoginActivity.mContext, "obvifen_qq")).replace("x", str);
					 }
				 }catch(Exception e){
					 Logger.print_red(e.getMessage());
				 }
			 }
			 
			 startHotlineTv.setText(phone);
			 startQQTv.setText(qq);
			
			 // Switches to the login layout, pushes a LoginView and records an open statistic.
			 setContentView(ResUtil.getLayoutId(mContext, "obvifen_login_activity"));
			 initView();
			 pushViewToStack(new LoginView(getBaseContext(), this));
			 HttpReq.doStatistics(LoginActivity.this, "login", "open", "");
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the init task only if init ever created one.
		if(initAsyncTask != null)
			initAsyncTask.cancel(true);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	public void popViewFromStack() {
		// Popping an empty stack is a no-op.
		if (vStack.size() > 0) {
			vStack.pop();
		}

	}

	@Override
	public void popViewFromStackWithUpdatedContent() {
		// Goes through onBackPressed, so popping the last view ends the login as a quit.
		onBackPressed();
	}

	@Override
	public void pushViewToStack(BaseView v) {
		// Pushes and then shows the view, so the top of the stack is always the displayed content.
		vStack.push(v);
		updateContent(v);
	}

	public void setContentAttr(boolean isFullScreen) {

	}

	@Override
	public void setTitleDesc(int visibility, String content) {

	}

	@Override
	public void setTitleStep1Content(String content) {

	}

	@Override
	public void setTitleStep2Content(String content) {

	}

	@Override
	public void showLogoBar(int visibility) {

	}

	@Override
	public void showTitleBar(boolean titleBarIsShowed) {

	}

	@Override
	public void showTitleSteps(int currStep, int totalSteps) {

	}

	@Override
	public void showToastMsg(final String msg) {
		// Posted to the UI thread so views and async tasks can call it from background threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showWaitingDialog() {
		// Closes any earlier dialog so only one is ever shown.
		cancelWaitingDialog();
		
		// 更换dialog Layout
		View view = inflater.inflate(ResUtil.getLayoutId(mContext, "obvifen_waiting_dialog"), null);
		LinearLayout layout = (LinearLayout) view.findViewById(ResUtil.getId(mContext, "obvifen_waiting_dialog_layout"));
		
		// 添加旋转动画
		ImageView iv = (ImageView)view.findViewById(ResUtil.getId(mContext, "obvifen_waiting_img")); 
		Animation anim=AnimationUtils.loadAnimation(this, ResUtil.getAnimId(mContext, "obvifen_waiting_anim"));
		iv.startAnimation(anim);
		
		waitingDialog = new Dialog(this, ResUtil.getStyleId(mContext, "obvifen_waiting_dialog"));
		// A touch outside does not close it, but the back key cancels it and fires the listener
		// below.
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		waitingDialog.setCancelable(true);
		waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// On cancel, the top view's sync task is stopped and a cancelled toast is shown;
				// with an empty stack nothing happens.
				if (vStack.size() > 0) {
					showToastMsg(ResourceUtil.getStringFromRes(LoginActivity.this.getBaseContext(),ResUtil.getStringId(mContext, "obvifen_operate_cancelled")));
					vStack.peek().stopSyncTask(true);
				}
			}
		});
		waitingDialog.show();
	}

	/**
	 * 更新内容view
	 * 
	 * @param newV
	 */
	public void updateContent(View newV) {
		// Removes the previous child first so the ScrollView holds only the new view.
		content.setVisibility(View.VISIBLE);
		
		content.removeAllViews();
		content.addView(newV, ScrollViewLayoutParams);
	}
}
