/*
 * Bridges the game-facing YHSDK in this package to the EvvaVio user and payment plugins and to the
 * com.zallato.sdk.YHSDK core. One shared instance keeps an SDKState that gates calls: login needs
 * initialisation, and pay needs a completed login. Initialisation registers an activity-lifecycle
 * callback that forwards events to the zallato core. It also registers a listener whose auth and
 * result callbacks move the state and report codes back through YHSDK.onResult. Login is
 * asynchronous: login() posts the plugin login to the main thread, and onAuthResult later builds
 * the login JSON and marks the instance logged in, while a login called before init runs init
 * first and then resumes.
 */
package com.evvavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.zallato.sdk.plugin.EvvaVioPay;
import com.zallato.sdk.plugin.EvvaVioUser;
import com.zallato.sdk.verify.UToken;
import com.zallato.sdk.ActivityCallbackAdapter;
import com.zallato.sdk.SDKParams;
import com.zallato.sdk.SDKTools;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.ui.GameExitDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZallaToOverSDK {

	/**
	 * Shared instance, created lazily by getInstance; it is public, so other code can also read or
	 * replace it directly.
	 */
	public static ZallaToOverSDK instance;
	/**
	 * Set by login when it has to run init first; initSDK clears it and calls login once init has
	 * reached Inited.
	 */
	private boolean loginAfterInit = false;
	/**
	 * Lifecycle position read by login and pay; written by initSDK, login, and the auth and result
	 * callbacks, some of which run on the main thread.
	 */
	private SDKState state = SDKState.StateDefault;

	/**
	 * Declaration order is part of the logic: login and pay compare ordinal values, so Default 0 <
	 * Initing 1 < Inited 2 < Login 3 < Logined 4, and reordering these constants changes which
	 * calls are let through.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}

	/**
	 * Creates the instance on the first call and hands back that same one on every later call.
	 */
	public static ZallaToOverSDK getInstance() {
		if (instance == null) {
			instance = new ZallaToOverSDK();
		}
		return instance;
	}

	/**
	 * Registers the lifecycle callback and the SDK listener, then reports success with code 1 and
	 * resumes a pending login; an exception on the way puts the state back to Default and reports
	 * code 2.
	 */
	private void initSDK() {

		this.state = SDKState.StateIniting;
		YHLogger.getInstance().setTesting(4086, 1, "initSDK()");
		YHLogger.getInstance().setTesting(4086, 1, "初始化中");
		
		YHLogger.getInstance().i("初始化中");
		
		try{
			
			// Lifecycle events from the game's activity arrive here and, after the adapter's own
			// handling and a log line, are forwarded to the com.zallato.sdk core;
			// onConfigurationChanged is only logged.
			YHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter()
	        {
                public void onActivityResult(int requestCode, int resultCode, Intent data)
                {
                    super.onActivityResult(requestCode, resultCode, data);
                    YHLogger.getInstance().i("onActivityResult");
                    com.zallato.sdk.YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
                }

                public void onConfigurationChanged(Configuration newConfig){
                    super.onConfigurationChanged(newConfig);
                    YHLogger.getInstance().i("onConfigurationChanged");
                }

                // The core is initialised with the activity from this package's YHSDK before its
                // onCreate is forwarded, so init has to stay first.
                public void onCreate(){
                    super.onCreate();
                    YHLogger.getInstance().i("onCreate");
                    com.zallato.sdk.YHSDK.getInstance().init(YHSDK.getInstance().getContext());
                    com.zallato.sdk.YHSDK.getInstance().onCreate();
                }

                public void onDestroy(){
                    super.onDestroy();
                    YHLogger.getInstance().i("onDestroy");
                    com.zallato.sdk.YHSDK.getInstance().onDestroy();
                }

                public void onNewIntent(Intent newIntent){
                    super.onNewIntent(newIntent);
                    YHLogger.getInstance().i("onNewIntent");
                    com.zallato.sdk.YHSDK.getInstance().onNewIntent(newIntent);
                }

                public void onPause()
                {
                    super.onPause();
                    YHLogger.getInstance().i("onPause");
                    com.zallato.sdk.YHSDK.getInstance().onPause();
                }

                public void onRestart()
                {
                    super.onRestart();
                    YHLogger.getInstance().i("onRestart");
                    com.zallato.sdk.YHSDK.getInstance().onRestart();
                }

                public void onResume()
                {
                    super.onResume();
                    YHLogger.getInstance().i("onResume");
                    com.zallato.sdk.YHSDK.getInstance().onResume();
                }

                public void onStart()
                {
                    super.onStart();
                    YHLogger.getInstance().i("onStart");
                    com.zallato.sdk.YHSDK.getInstance().onStart();
                }

                public void onStop()
                {
                    super.onStop();
                    YHLogger.getInstance().i("onStop");
                    com.zallato.sdk.YHSDK.getInstance().onStop();
                }
            });
			
			// Results from the core come in here; onInitResult, onKeyDowns, onLoginResult,
			// onPayResult and onSwitchAccount(String) have empty bodies, so those events change
			// nothing.
			com.zallato.sdk.YHSDK.getInstance().setSDKListener(new com.zallato.sdk.IYHActivitySDKListener() 
			{
                public void onInitResult(com.zallato.sdk.InitResult result){}

                public void onKeyDowns(int keyCode, KeyEvent keyEvent){}

	            // Reports the outcome of the plugin login; the work is posted to the main thread,
	            // so the state changes here land after the call that started login has returned.
	            public void onAuthResult(final UToken utoken)
	            {
                    YHSDK.getInstance().runOnMainThread(new Runnable(){

                        @Override
                        public void run() {
                            // On success the token, user ID and sdk user ID are packed into JSON,
                            // e.g. {"token":"t","userID":7,"sdkUserID":"s"}; if building it
                            // throws, "{}" is sent instead. Only this branch sets StateLogined,
                            // which is the state pay checks for.
                            if(utoken.isSuc()){
                                String token = utoken.getToken();
                                int userID = utoken.getUserID();
                                String sdkUserID = utoken.getSuid();//平台标记用户ID
                                // The token itself is not written to the log, only whether it is
                                // null.
                                YHLogger.getInstance().i("token is :" + (token == null ? null : "***"));
                                YHLogger.getInstance().i("userID is :" + userID);
                                YHLogger.getInstance().i("sdkUserID is :" + sdkUserID);
                                String loginJson = "{}";

                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("token", token);
                                    json.put("userID", userID);
                                    json.put("sdkUserID", sdkUserID);

                                    loginJson = json.toString();

                                } catch (JSONException e) {
                                    YHLogger.getInstance().e("error exception:"+e.getMessage());
                                }
                                YHSDK.getInstance().onLoginResult(loginJson);
                                state = SDKState.StateLogined;
                            }else{
                                // A failed auth reports code 5 and drops back to Inited, so a
                                // later login call passes the init gate and tries again.
                                YHLogger.getInstance().e("token :Get token error.获取token失败");
                                YHSDK.getInstance().onResult(5, "Login Fail.");
                                state = SDKState.StateInited;
                            }
                        }
                    });
	            }

                public void onLoginResult(String result){}

                public void onPayResult(com.zallato.sdk.YHPayResult result){}

                public void onSureQuitResult(){
                    YHSDK.getInstance().onSureQuitResult();
                }

                public void onCancelQuitResult(){
                    YHSDK.getInstance().onCancelQuitResult();
                }

                public void onLogout(){
                    YHSDK.getInstance().onLogout();
                }

                // After the switch is forwarded, login() starts again, subject to its usual init
                // and network checks.
                public void onSwitchAccount()
                {
                    YHSDK.getInstance().onSwitchAccount();
                    login();
                }

                @Override
                public void onSwitchAccount(String result) {
                }

                // Codes 1 and 2 only move the state and are not forwarded; 4, 5, 8, 10, 11, 23 and
                // 24 are forwarded to this package's YHSDK with a fixed message in place of
                // result; any other code is only logged.
                public void onResult(int code, String result)
	            {
	                YHLogger.getInstance().d("onResult:" + result);
	                switch (code)
	                {
	                  case 1:
                          // Either this callback or the end of initSDK can move the state to
                          // Inited.
                          state = SDKState.StateInited;
	                	  YHLogger.getInstance().d("result info:初始化成功 :" + result);
	                	  break;

                      case 2:
                          // Init failure resets to Default, so the next login call will run
                          // initSDK again.
                          state = SDKState.StateDefault;
	                	  YHLogger.getInstance().d("result info:初始化失败:" + result);
	                	  break;

                      case 4:
                          YHLogger.getInstance().d("result info:登录成功:" + result);
                          YHSDK.getInstance().onResult(4, "CODE_LOGIN_SUCCESS");
                          break;

                      case 5:
                          YHLogger.getInstance().d("result info:登录失败:" + result);
                          YHSDK.getInstance().onResult(5, "CODE_LOGIN_FAIL");
                          break;

                      case 8:
                          YHLogger.getInstance().d("result info:退出成功:" + result);
                          YHSDK.getInstance().onResult(8, "CODE_LOGOUT_SUCCESS");
                          break;
                        case 10:
                            YHLogger.getInstance().d("result info:支付成功:" + result);
                            YHSDK.getInstance().onResult(10, "CODE_EXIT_SUCCESS");
                            break;
                        case 11:
                            YHLogger.getInstance().d("result info:支付失败:" + result);
                            YHSDK.getInstance().onResult(11, "CODE_EXIT_SUCCESS");
                            break;
                      case 23:
                          YHLogger.getInstance().d("result info:分享成功:" + result);
                          YHSDK.getInstance().onResult(23, "result info:分享成功");
                          break;

                      case 24:
                          YHLogger.getInstance().d("result info:分享失败:" + result);
                          YHSDK.getInstance().onResult(24, "result info:分享失败");
                          break;
	                	default:
	                		YHLogger.getInstance().d("result info:其它:" + result);
	                		break;
	                  }
	            }
	          });
			
			// Inited is set right after registering, without waiting for the core's own init
			// result; code 1 then tells the game that init finished.
			this.state = SDKState.StateInited;
			
			YHSDK.getInstance().onResult(1, "初始化成功");
			
			// The flag is cleared before calling login so a later init does not start a second
			// login; login passes its init gate here because the state is already Inited.
			if (this.loginAfterInit) {
				this.loginAfterInit = false;
				login();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Resetting to Default makes a later login retry init instead of treating the SDK as
			// ready.
			this.state = SDKState.StateDefault;
			YHSDK.getInstance().onResult(2, "初始化失败");
			YHLogger.getInstance().setTesting(4086, 4, "初始化失败=>" + ex.getMessage());
		}
	}
	
	/**
	 * Only logs; the parameters handed to initSDK are not read.
	 */
	private void parseSDKParams(SDKParams params) {
		YHLogger.getInstance().i("====== parseSDKParams :");
	}
	
	/**
	 * Uses the plugin's own exit flow when it reports support for "exit"; otherwise it wires up
	 * the buttons of the fallback exit dialog.
	 */
	public void exit() {
		try {
			YHLogger.getInstance().i("zallato **** exit :");
			
			if (EvvaVioUser.getInstance().isSupport("exit")) {
				EvvaVioUser.getInstance().exit();
			} else {
    			final GameExitDialog mGameExitDialog = new GameExitDialog(YHSDK.getInstance().getContext());
    			// Confirming dismisses the dialog, notifies the game, finishes the activity and
    			// ends the process with status 0.
    			mGameExitDialog.setPositiveOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					mGameExitDialog.dismiss();
    					
    					YHSDK.getInstance().onSureQuitResult();
    					YHSDK.getInstance().getContext().finish();
    					System.exit(0);
    				}
    			});
    			
    			// Cancelling only dismisses the dialog and notifies the game; the app keeps
    			// running.
    			mGameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					mGameExitDialog.dismiss();
    					
    					YHSDK.getInstance().onCancelQuitResult();
    				}
    			});
			}
		} catch (Exception ex) {
			// A failure while setting up exit still finishes the activity and ends the process.
			ex.printStackTrace();
			YHSDK.getInstance().getContext().finish();
			System.exit(0);
		}
	}
	/**
	 * Entry point for initialisation: switches off the logger's debug mode, passes the parameters
	 * to parseSDKParams, then runs the private initSDK.
	 */
	public void initSDK(SDKParams sdkParams) {
		
		YHLogger.DEBUG_MODES = false;
		YHLogger.getInstance().i("===== initSDK :");
		this.parseSDKParams(sdkParams);
		this.initSDK();
		
	}

	/**
	 * Three gates in order: not yet inited, no network, then the actual login. Example: from
	 * StateDefault (ordinal 0, below Inited's 2) the call only records loginAfterInit and starts
	 * init, which calls login again once it reaches Inited.
	 */
	public void login() {
	
		if (this.state.ordinal() < SDKState.StateInited.ordinal()) {
			this.loginAfterInit = true;
			this.initSDK();
			return;
		}
		
		// Without network the game gets code 0 and the state is left unchanged.
		if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
			YHSDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}
		
		try {
			// StateLogin marks a login in flight; it ranks below Logined, so pay is refused until
			// onAuthResult succeeds.
			this.state = SDKState.StateLogin;
			YHLogger.getInstance().i("**** login :");
			
			// The plugin login runs on the main thread; its outcome arrives through onAuthResult,
			// not through a return value here.
			YHSDK.getInstance().runOnMainThread(new Runnable() {
				public void run() {
					EvvaVioUser.getInstance().login();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
	        // A failure while starting login returns the state to Inited and reports code 5 with
	        // the exception message.
	        this.state = SDKState.StateInited;
	        YHSDK.getInstance().onResult(5,ex.getMessage() +"Login onError...");
	      }
	}

	/**
	 * Only forwards the logout to the com.zallato.sdk core; the state is left as it was, and
	 * exceptions are printed and swallowed.
	 */
	public void logout() {

		try {
            com.zallato.sdk.YHSDK.getInstance().onLogout();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void pay(YHPayParams params) 
	{
		// Requires a finished login: any state below Logined, e.g. StateLogin while auth is
		// pending, is answered with code 2 and nothing is sent.
		if (this.state.ordinal() < SDKState.StateLogined.ordinal()) {
			YHSDK.getInstance().onResult(2,"The sdk is not inited.");
			return;
		}
			// Without network the game gets code 0 and no payment is started.
			if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext()))
			{
				YHSDK.getInstance().onResult(0,"The network now is unavailable");
			}
			else {
				try {
					YHLogger.getInstance().i("zallato **** pay :");
					// A new params object is filled field by field, so the caller's object is not
					// the one handed to the plugin.
					com.zallato.sdk.YHPayParams payParams = new com.zallato.sdk.YHPayParams();

					payParams.setBuyNum(params.getBuyNum());
					payParams.setCoinNum(params.getCoinNum());
					// Extension is filled from the order ID, not from the caller's extension; the
					// Extension log line below prints the caller's value, which can differ from
					// what is sent.
					payParams.setExtension(params.getOrderID());
					payParams.setOrderID(params.getOrderID());
					payParams.setPayNotifyUrl(params.getPayNotifyUrl());
					payParams.setPrice(params.getPrice());
					payParams.setProductDesc(params.getProductDesc());
					payParams.setProductId(params.getProductId());
					payParams.setProductName(params.getProductName());
					payParams.setRatio(params.getRatio());
					payParams.setRemark(params.getRemark());
					payParams.setRoleId(params.getRoleId());
					payParams.setRoleLevel(params.getRoleLevel());
					payParams.setRoleName(params.getRoleName());
					payParams.setServerId(params.getServerId());
					payParams.setServerName(params.getServerName());
					payParams.setType(params.getType());
					payParams.setVip(params.getVip());

					YHLogger.getInstance().i("**** BuyNum  :" + params.getBuyNum());
					YHLogger.getInstance().i("**** CoinNum :" + params.getCoinNum());
					YHLogger.getInstance().i("**** Extension :" + params.getExtension());
					YHLogger.getInstance().i("**** OrderID :" + params.getOrderID());
					YHLogger.getInstance().i("**** PayNotifyUrl :" + params.getPayNotifyUrl());
					YHLogger.getInstance().i("**** Price :" + params.getPrice());
					YHLogger.getInstance().i("**** ProductDesc :" + params.getProductDesc());
					YHLogger.getInstance().i("**** ProductId :" + params.getProductId());
					YHLogger.getInstance().i("**** ProductName :" + params.getProductName());
					YHLogger.getInstance().i("**** Ratio :" + params.getRatio());
					YHLogger.getInstance().i("**** Remark :" + params.getRemark());
					YHLogger.getInstance().i("**** RoleId :" + params.getRoleId());
					YHLogger.getInstance().i("**** RoleLevel :" + params.getRoleLevel());
					YHLogger.getInstance().i("**** RoleName :" + params.getRoleName());
					YHLogger.getInstance().i("**** ServerId :" + params.getServerId());
					YHLogger.getInstance().i("**** ServerName :" + params.getServerName());
					YHLogger.getInstance().i("**** Type :" + params.getType());
					YHLogger.getInstance().i("**** Vip :" + params.getVip());


					// The plugin's payment result does not come back through this call; only an
					// exception raised up to this point is reported here, as code 11 with its
					// message.
					EvvaVioPay.getInstance().pay(payParams);

				} catch (Exception ex) {
					ex.printStackTrace();
					YHSDK.getInstance().onResult(11, ex.getMessage() + "--pay error");
				}
			}

	}
	
	/**
	 * Copies the role and server data into a new object for the user plugin; no state or network
	 * check is made, and a failure, such as a null argument, is only logged.
	 */
	public void submitExtraData(UserExtraData data) {
		try {
			YHLogger.getInstance().i("zallato **** submitExtraData :");

			com.zallato.sdk.UserExtraData extraData=new com.zallato.sdk.UserExtraData();

			extraData.setDataType(data.getDataType());
			extraData.setGameName(data.getGameName());
			extraData.setMoneyNum(data.getMoneyNum());
			extraData.setOthers(data.getOthers());
			extraData.setRoleGameName(data.getRoleGameName());
			extraData.setRoleID(data.getRoleID());
			extraData.setRoleLevel(data.getRoleLevel());
			extraData.setRoleName(data.getRoleName());
			extraData.setServerID(data.getServerID());
			extraData.setServerName(data.getServerName());

			EvvaVioUser.getInstance().submitExtraData(extraData);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			YHLogger.getInstance().e("zallato submitExtraData is NULL");
		}
	}

	/**
	 * Checks only the network before delegating to the plugin's switch; without network, code 0 is
	 * reported and no state check is made either way.
	 */
	public void switchLogin() {
		if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
			YHSDK.getInstance().onResult(0,"WARNING:The network now is unavailable");
		}
		else {
			YHLogger.getInstance().i("zallato **** switchLogin :");
			EvvaVioUser.getInstance().switchLogin();
		}
	}
}
