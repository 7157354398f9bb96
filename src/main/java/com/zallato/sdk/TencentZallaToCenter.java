/*
 * Adapts the ZallaTo login, payment and floating-view SDK to the YHSDK host layer, optionally adds
 * DataEye tracking, and sends device and account data to HTTP stats endpoints. One instance,
 * reached through getInstance, keeps a state that moves from default through initing and inited to
 * login and logined. login starts initialization first when it has not finished, and pay is
 * refused until login succeeds. initSDK registers ZallaTo listeners, activity lifecycle callbacks
 * and an auth listener, then sets a flag from the configured DataEye id; that flag gates every
 * DataEye call and the uid and report uploads. Results reach the game through YHSDK.onResult with
 * numeric codes.
 */
package com.zallato.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.bean.ZallaToPayBean;
import com.zallato.center.bean.ZallaToRoleInfo;
import com.zallato.center.bean.ZallaToUserBean;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.listener.LogoutListener;
import com.zallato.center.listener.PayListener;
import com.zallato.center.listener.UploadPlayInfoListener;
import com.zallato.center.listener.SplashListener;
import com.zallato.sdk.facilitators.ObSDKHelper;
import com.zallato.sdk.ui.GameExitDialog;
import com.zallato.sdk.utils.EvvaVioHttpUtils;
import com.zallato.sdk.utils.phone.PhoneInfoUtil;
import com.zallato.sdk.verify.UToken;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentZallaToCenter {

	/**
	 * Set from the ZallaTo user on login success and read by the role-create event and by
	 * dataeyeReport, so it is null before the first successful login.
	 */
	private String userName;
	private static TencentZallaToCenter instance;
	/**
	 * login and pay compare ordinals against this value, so the enum order below must stay Default
	 * < Initing < Inited < Login < Logined.
	 */
	private SDKState state = SDKState.StateDefault;

	
    /**
     * Filled from the SS_DataeyeId parameter in initSDK when that value is not null; being static,
     * it is shared by the whole process.
     */
    private  static String DCTAppkey;
    /**
     * Becomes true only once a non-null DataEye id has been read; each DataEye call and the uid
     * and report uploads check it first.
     */
    private  static boolean isUsingDCT = false;
    /**
     * Set on login success to 0 when the user's type is 2, which also sends an account-creation
     * event, and to 1 otherwise; dataeyeReport receives it after a successful auth.
     */
    private  int code;
    /**
     * Reset to false on each login success and set true by uploadUid only when the server answers
     * active 0, so submitExtraData keeps starting uploads until then.
     */
    private  boolean isUploadUid = false;

	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}

	private TencentZallaToCenter() {
	}

	public static TencentZallaToCenter getInstance() {
		if (null == instance) {
			instance = new TencentZallaToCenter();
		}
		return instance;
	}

	private String appKey;
	private int appID;
	private String channelid;
	/**
	 * Set by login when it is called before init has finished, so initSDK can start the deferred
	 * login once it succeeds.
	 */
	private boolean loginAfterInit = false;
	private boolean showSplash = true;
	private String dataId;

	/**
	 * Params must be parsed before initialization, because initSDK reads appID, channelid, appKey,
	 * showSplash and dataId from the fields set here.
	 */
	public void initSDK(SDKParams params) {
		parseSDKParams(params);
		initSDK();
	}
	
	public void parseSDKParams(SDKParams params) {
		appID = params.getInt("PJ_AppID");
		appKey = params.getString("PJ_AppKey");
		channelid = params.getString("PJ_Channelid");
		showSplash = params.getBoolean("PJ_ShowSplash"); 
		dataId = params.getString("SS_DataeyeId");
	}

	/**
	 * Runs on the calling thread and reports code 1 through onResult on success or code 2 on any
	 * exception; after a failure the state falls back to default, so the next login tries
	 * initialization again.
	 */
	private void initSDK() {
		state = SDKState.StateIniting;
		try {
			// With no context the ZallaTo SDK and its listeners are skipped, yet the state still
			// moves to inited below.
			if (YHSDK.getInstance().getContext() != null) {
				ZallaToSDK.initialize(YHSDK.getInstance().getContext(),
						appID, channelid, appKey, showSplash);
				ZallaToSDK.setSplashListener(new SplashListener() {
					@Override
					public void onSplashComplete() {
						YHLogger.getInstance().setTesting(4086, 1,
								"onSplashComplete()");
					}
				});
				ZallaToSDK.setLogoutListener(new LogoutListener() {
					@Override
					public void onLogout() {
						YHLogger.getInstance().setTesting(4086, 1,
								"onLogout");
						// A logout raised by the ZallaTo side starts a new login straight away
						// through switchLogin.
						switchLogin();
					}
				});
			}

			state = SDKState.StateInited;
			YHLogger.getInstance().setTesting(4086, 1,
					"==初始化成功");
			YHSDK.getInstance().onResult(1, "初始化成功");
			// The flag is cleared before login is called so the deferred login runs once; login
			// then sees the inited state and goes to the ZallaTo login.
			if (loginAfterInit) {
				loginAfterInit = false;
				login();
			}
			
			   try {
			          Map<String, String> _reYunMap = new HashMap<String,String>();
			          _reYunMap.put("YoppenID",dataId);
			          YHLogger.getInstance().setTesting(4086, 1,"DCTAppkey dataId ： "+dataId);
			        // A missing DataEye id turns tracking off; otherwise the id becomes DCTAppkey
			        // and tracking stays on for the rest of the process.
			        if(dataId == null){
			        	YHLogger.getInstance().setTesting(4086, 1,"DCTAppkey 为空");
			        	isUsingDCT = false;
			        }else{
				          DCTAppkey = _reYunMap.get("YoppenID");
				          YHLogger.getInstance().setTesting(4086, 1,"DCTAppkey 参数 : "+DCTAppkey);
				          ObSDKHelper.show(ObSDKHelper._reYunMap);
				          isUsingDCT = true;
			        }
			      } catch (Exception e) {
			          YHLogger.getInstance().d("YSDK 读取DCTAppkey参数出现异常 : "+e.getMessage());
			      }
			
			// Ties ZallaTo and DataEye to the activity lifecycle, and destroys the ZallaTo SDK
			// when the activity is destroyed.
			YHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onCreate() {
					super.onCreate();
					YHLogger.getInstance().setTesting(4086, 1,
							"onCreate()");
				}

				@Override
				public void onResume() {
					super.onResume();
					YHLogger.getInstance().setTesting(4086, 1,
							"onResume()");
					// The floating view follows the activity: it is shown on resume and hidden on
					// pause, while DataEye resumes and pauses with it when tracking is on.
					ZallaToSDK.showFloatingView();
					if(isUsingDCT){
			          DCTrackingAgent.resume(YHSDK.getInstance().getContext());
					}
				}

				@Override
				public void onPause() {
					super.onPause();
					YHLogger.getInstance().setTesting(4086, 1,
							"onPause()");
					ZallaToSDK.hideFloatingView();
					if(isUsingDCT){
			          DCTrackingAgent.pause(YHSDK.getInstance().getContext());
					}
				}

				@Override
				public void onDestroy() {
					super.onDestroy();
					YHLogger.getInstance().setTesting(4086, 1,
							"onDestroy()");
					ZallaToSDK.destroy();
				}
			});

			
			
			YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {
				@Override
				public void onSwitchAccount(String userId) {

				}

				@Override
				public void onSwitchAccount() {

				}

				@Override
				public void onSureQuitResult() {

				}

				@Override
				public void onResult(int resultCode, String message) {
					// Code 4 is the code login success uses to pass the user name, so only that
					// result is logged here.
					if (resultCode == 4) {
						YHLogger.getInstance().e("\u6d4b\u8bd5\u56de\u9ad8\u5c71\u5927\u5ddd\u7231\u75af\u821e\u9796" + message);
					}

				}

				@Override
				public void onPayResult(YHPayResult payResult) {

				}

				@Override
				public void onLogout() {

				}

				@Override
				public void onLoginResult(String result) {

				}

				@Override
				public void onKeyDowns(int keyCode, KeyEvent event) {

				}

				@Override
				public void onInitResult(InitResult initResult) {

				}

				@Override
				public void onCancelQuitResult() {

				}

				@Override
				public void onAuthResult(UToken token) {
					// After a successful auth the account report goes out on a new thread,
					// carrying the code set by the last login success.
					if (token.isSuc()) {
						if(isUsingDCT){
							new Thread(new Runnable() {
								@Override
								public void run() {
									dataeyeReport(code);
								}
							}).start();
						}
						
					}

				}
			});

	      /**
	       * 激活dataeye
	       */
			if(isUsingDCT){
	    		YHLogger.getInstance().setTesting(4086, 1,"dataeye 激活成功！");
				// Tracking starts with the DataEye id and the current channel number turned into
				// text.
				DCTrackingAgent.initWithAppIdAndChannelId(YHSDK.getInstance().getContext(),DCTAppkey,new StringBuilder(String.valueOf(YHSDK.getInstance().getCurrChannel())).toString());
			}
			
			
			// Device activation runs on a background thread whether or not DataEye is on, since it
			// does network I/O.
			new Thread(new Runnable() {
				@Override
				public void run() {
					YHLogger.getInstance().setTesting(4086, 3,"-----------activation();");
					activation();
				}
			}).start();
			
		} catch (Exception e) {
			state = SDKState.StateDefault;
			e.printStackTrace();
			YHSDK.getInstance().onResult(2, "初始化失败");
			YHLogger.getInstance().setTesting(4086, 4,
					"初始化失败=>" + e.getMessage());
		}
	}

	/**
	 * Takes one of three branches: before init is done it defers the login and starts init; with
	 * no network it reports code 0; otherwise it moves to the login state and runs the ZallaTo
	 * login, whose callbacks report back.
	 */
	public void login() {
		
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			loginAfterInit = true;
			initSDK();
		} else if (!SDKTools.isNetworkAvailable(YHSDK.getInstance()
				.getContext())) {
			YHSDK.getInstance().onResult(0,
					"The network now is unavailable");
		} else {
			try {
				state = SDKState.StateLogin;

				// 登录回调
				ZallaToSDK.doLogin(new LoginListener() {

					@Override
					public void onSuccess(ZallaToUserBean user) {
						super.onSuccess(user);
						state = SDKState.StateLogined;
						YHLogger.getInstance().setTesting(4086, 1,
								"onSuccess");
						userName = user.getUserName();
						if(isUsingDCT){
							YHLogger.getInstance().i("userbean.getType()...==" + user.getType());
							// Type 2 users also get an account-creation event before the login
							// event; the chosen code is kept for the later auth report.
							if(user.getType() == 2) {
								code = 0;
								DCTrackingPoint.createAccount(user.getUserName());
							} else {
								code = 1;
							}
							DCTrackingPoint.login(user.getUserName());
						}
						// A new login means the uid has to be uploaded again on the next
						// submitExtraData call.
						isUploadUid = false;
						// 发送用户名到游戏层
						YHSDK.getInstance().onResult(
								4,
								user.getUserName());

						// The game first receives code 4 with the user name, then the login token
						// with the string 1.
						YHSDK.getInstance().onLoginResult(user.getToken(), "1");

					}

					@Override
					public void onFailure() {
						// Failure and cancel both return to the inited state so login can be
						// called again, and both report code 5.
						state = SDKState.StateInited;
						YHLogger.getInstance().setTesting(4086, 1,
								"Login onFailure...");
						YHLogger.getInstance().i("Login onFailure...");
						YHSDK.getInstance().onResult(5,
								"Login onFailure...");
					}

					@Override
					public void onCancel() {
						super.onCancel();
						state = SDKState.StateInited;
						YHLogger.getInstance().setTesting(4086, 1,
								"Login onCancel...");
						YHLogger.getInstance().i("Login onCancel...");
						YHSDK.getInstance().onResult(5,
								"Login onCancel...");
					}
				});
			} catch (Exception e) {
				state = SDKState.StateInited;
				YHSDK.getInstance().onResult(5,
						e.getMessage() + "Login onError...");
			}
		}
	}

	/**
	 * Checks the network, tells the host about the account switch, then logs in again; with no
	 * network it reports code 0 and does neither.
	 */
	public void switchLogin() {
		if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
			YHSDK.getInstance().onResult(0,
					"WARNING:The network now is unavailable");
		} else {
			YHSDK.getInstance().onSwitchAccount();
			login();
		}
	}

	/**
	 * Errors from either call are only printed, so onLogout does not reach the host when doLogout
	 * throws.
	 */
	public void logout() {
		try {
			ZallaToSDK.doLogout();
			YHSDK.getInstance().onLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void submitExtraData(UserExtraData data) {
		try {

			if (data != null) {
				YHLogger.getInstance().setTesting(4086, 3, "-----------data!=null;");
				// The role level goes through parseInt, so a level that is not numeric is sent as
				// 1.
				ZallaToSDK.uploadPlayInfo(new ZallaToRoleInfo(data.getRoleName(), parseInt(data.getRoleLevel()),
						data.getServerName(), data.getMoneyNum()), new UploadPlayInfoListener());
				// A uid upload starts on its own thread only while the uid is not yet confirmed
				// and tracking is on.
				if(!isUploadUid && isUsingDCT){
					YHLogger.getInstance().setTesting(4086, 3, "!isUploadUid && isUsingDCT");
					 new Thread(new Runnable() {
						@Override
						public void run() {
							YHLogger.getInstance().setTesting(4086, 3, "-----------uploadUid();");
							if(isUsingDCT){
								uploadUid();
							}
						}
					 }).start();
				}
				
				if(isUsingDCT){
					int level = parseInt(data.getRoleLevel());
					YHLogger.getInstance().setTesting(4086, 3, "-----------level() : "+level);
					YHLogger.getInstance().setTesting(4086, 3, "UserName : "+userName);
					YHLogger.getInstance().setTesting(4086, 3, "roleId : "+data.getRoleID());
					YHLogger.getInstance().setTesting(4086, 3, "roleName : "+data.getRoleName());
	                
					// The role-create event fires only for data type 3 while the parsed level is
					// below 2, for example level "1", or a level that fails to parse and becomes
					// 1.
					if(data.getDataType()==3 && level<2){
	                    HashMap<String, String> map = new HashMap<String, String>();
	                    // When the login user name is empty, the role name is used as the account
	                    // id.
	                    if(userName.isEmpty()){
	                        map.put("accountId",data.getRoleName());
	                    }else{
	                        map.put("accountId",userName);
	                    }
	                    map.put("roleId",data.getRoleID());
	                    map.put("roleName",data.getRoleName());

	                    DCTrackingPoint.setEffectPoint("_DESelf_Role_Create", map);
	                }
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			YHLogger.getInstance().e("扩展参数提交失败" + e.getMessage());
		}

	}

	public void pay(YHPayParams data) {
		// Any state short of a finished login, including a login still in progress, is answered
		// with code 2.
		if (state.ordinal() < SDKState.StateLogined.ordinal()) {
			YHSDK.getInstance().onResult(2,
					"The sdk is not inited.");
		} else if (!SDKTools.isNetworkAvailable(YHSDK.getInstance()
				.getContext())) {
			YHSDK.getInstance().onResult(0,
					"The network now is unavailable");
		} else {

			try {
				float price = data.getPrice();

				YHLogger.getInstance().setTesting(4086, 1,
						"商品价格为 ： " + price);
				YHLogger.getInstance().setTesting(4086, 1,
						"商品Extension为 ： " + data.getExtension());
				YHLogger.getInstance().setTesting(4086, 1,
						"商品id为 ： " + data.getOrderID());
				// Every field comes from the game's pay params except the game id, which is the
				// PJ_AppID read at init. The pay callbacks below only log, so the game gets code
				// 11 only when building or starting the payment throws.
				ZallaToPayBean mZallaToPayBean = new ZallaToPayBean();
				
				mZallaToPayBean.setMoney(price);
				mZallaToPayBean.setCpOrderID(data.getOrderID());
				mZallaToPayBean.setRoleID(data.getRoleId());
				mZallaToPayBean.setRoleName(data.getRoleName());
				mZallaToPayBean.setServerID(data.getServerId());
				mZallaToPayBean.setServerName(data.getServerName());
				mZallaToPayBean.setGameId(appID);
				mZallaToPayBean.setProductName(data.getProductName());
				mZallaToPayBean.setProductDesc(data.getProductDesc());
				mZallaToPayBean.setExtension(data.getExtension());  //为Extension赋值

				// 支付回调
				ZallaToSDK.doZallaToPay(mZallaToPayBean, new PayListener() {

					@Override
					public void onPaySuccess() {
						YHLogger.getInstance().setTesting(4086, 1,
								"onPaySuccess");

					}

					@Override
					public void onPayFailure() {
						YHLogger.getInstance().setTesting(4086, 1,
								"onPayFailure");

					}

					@Override
					public void onPayCancel() {
						YHLogger.getInstance().setTesting(4086, 1,
								"onPayCancel");

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				YHLogger.getInstance().setTesting(4086, 4,
						"支付失败=>" + e.getMessage());

				YHSDK.getInstance().onResult(11, "支付失败");
			}
		}
	}

	public void exit() {
		try {
			final GameExitDialog mGameExitDialog = new GameExitDialog(
					YHSDK.getInstance().getContext());
			// Confirming tears everything down in this order: hide the floating view, log out,
			// destroy the SDK, tell the host, finish the activity, then end the process.
			mGameExitDialog.setPositiveOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mGameExitDialog.dismiss();
					ZallaToSDK.hideFloatingView();
					ZallaToSDK.doLogout();
					ZallaToSDK.destroy();
					YHSDK.getInstance().onSureQuitResult();
					YHSDK.getInstance().getContext().finish();
					System.exit(0);
				}
			});

			mGameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mGameExitDialog.dismiss();
					YHSDK.getInstance().onCancelQuitResult();
				}
			});
		} catch (Exception e) {
			// If the dialog cannot be built, the same teardown runs without asking the player.
			e.printStackTrace();
			ZallaToSDK.hideFloatingView();
			ZallaToSDK.doLogout();
			ZallaToSDK.destroy();
			YHSDK.getInstance().onSureQuitResult();
			YHSDK.getInstance().getContext().finish();
			System.exit(0);
		}
	}

	public static String getIPAddress(Context context) {
		YHLogger.getInstance().i("---------The message getIPAddress------- ");
		YHLogger.getInstance().setTesting(4086, 3,
				"-----------getIPAddress-----------");
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		String ip = null;
		// On mobile data it returns the first non-loopback IPv4 address found across all
		// interfaces; on Wi-Fi it converts the address that WifiManager reports. Any other
		// connected type, or a socket error, falls through and returns null, since only the
		// disconnected branch sets a value.
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {

						NetworkInterface intf = en.nextElement();

						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {

							InetAddress inetAddress = enumIpAddr.nextElement();

							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								YHLogger.getInstance().setTesting(4086, 3,
										"-----------当前使用2G/3G/4G网络，ip为："
												+ inetAddress.getHostAddress());
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());// 得到IPV4地址
				YHLogger.getInstance().setTesting(4086, 3,
						"-----------当前使用无线网络，ip为：" + ipAddress);
				return ipAddress;
			}
		} else {
			// 当前无网络连接,请在设置中打开网络
			ip = "111.111.111";
		}
		return ip;
	}

	//如果传入的IP为 -1 则返回255.255.255.255
	public static String intIP2StringIP(int ip) {
		// The int keeps the first octet in its lowest byte, so shifting right by 8, 16 and 24
		// gives the others; for example 0x0100A8C0 gives 192.168.0.1.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + (ip >> 24 & 0xFF);
	}
	
	private void  activation() {
		try {
			Map<String, String> params = new HashMap<String, String>();	
			// The channel and app id are turned into strings so they can go into the query map.
			String cid =new StringBuilder(String.valueOf(YHSDK.getInstance().getCurrChannel())).toString();
			String model = PhoneInfoUtil.getPhoneModel();	
			String mac = PhoneInfoUtil.getMAC(YHSDK.getInstance().getContext());
			String imei = PhoneInfoUtil.getIMEI(YHSDK.getInstance().getContext());
			String udid = PhoneInfoUtil.getUDID(YHSDK.getInstance().getContext());
			String gameid = new StringBuilder(String.valueOf(YHSDK.getInstance().getAppID())).toString();
			String ip =  getIPAddress(YHSDK.getInstance().getContext());
     
			YHLogger.getInstance().e("cid==" + cid);
			YHLogger.getInstance().e("model==" + model);
			YHLogger.getInstance().e("mac==" + mac);
			YHLogger.getInstance().e("imei==" + imei);
			YHLogger.getInstance().e("udid==" + udid);
			YHLogger.getInstance().e("gameid==" + gameid);
			YHLogger.getInstance().e("ip==" + ip);

			YHLogger.getInstance().setTesting(4086, 3,"-----------cid==："+cid);
			params.put("cid", cid);
			params.put("imei", imei);
			params.put("mac", mac);
			params.put("model", model);
			params.put("udid", udid);
			params.put("gameid", gameid);
			params.put("ip", ip);

			String url="https://stats-api.example/api/deviceActive.html";
			
			// Sent as a GET with these params; the response is ignored and any exception is only
			// printed.
			EvvaVioHttpUtils.httpGet(url,params);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void  uploadUid() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			String cid =new StringBuilder(String.valueOf(YHSDK.getInstance().getCurrChannel())).toString();
			// Needs the host's UToken; if reading it throws, the exception is caught and the flag
			// stays false, so a later submit tries again.
			String userId = new StringBuilder(String.valueOf(YHSDK.getInstance().getUToken().getSuid())).toString();
			String uid = DCTrackingAgent.getUID(YHSDK.getInstance().getContext());
			
			YHLogger.getInstance().setTesting(4086, 3,"--cid=="+cid);
			YHLogger.getInstance().setTesting(4086, 3,"--userId=="+userId);
			YHLogger.getInstance().setTesting(4086, 3,"--uid=="+uid);
			
			YHLogger.getInstance().e("cid==" + cid);
			YHLogger.getInstance().e("userId==" + userId);
			YHLogger.getInstance().e("uid==" + uid);
			
			params.put("cid", cid);
			params.put("userId", userId);
			params.put("uid", uid);

			String url="https://stats-api.example/api/dataEyeUid.html";		
			String authResult = EvvaVioHttpUtils.httpGet(url,params);
			JSONObject authResultJson = new JSONObject(authResult);
			JSONObject dataJson = authResultJson.getJSONObject("data");
			int success = dataJson.getInt("active");
			// Only data.active equal to 0 marks the uid as uploaded; any other value, a JSON error
			// or a network error leaves it false.
			if(success == 0){
				isUploadUid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Falls back to 1 when the text is not a number; Integer.parseInt throws NumberFormatException
     * for null as well, so null also yields 1.
     */
    private int parseInt(String s){
        int grade = 1;
        try {
            grade = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return grade;
    }
	
    private void dataeyeReport(int code){
    	try {
              // If building the JSON throws, the report stays an empty object and the request is
              // still sent.
              String report = "{}";
              JSONObject reportJson = null;
              try {
                  reportJson = new JSONObject();
                  reportJson.put("userName", userName);
                  reportJson.put("uid", YHSDK.getInstance().getUToken().getSuid());
                  reportJson.put("cid", YHSDK.getInstance().getCurrChannel());
                  reportJson.put("code", code);
                  report = reportJson.toString();
              } catch (JSONException e1) {
                  YHLogger.getInstance().e("error exception:"+e1.getMessage());
              }
              YHLogger.getInstance().e("report=="+ report);
              Map<String, String> params = new HashMap<String, String>();
              params.put("report",  report);
              // The whole JSON report travels as a single report parameter; the response is
              // ignored and failures are only printed.
              EvvaVioHttpUtils.httpGet("http://report-api.example:8680/api/dataeyeReport.do",params);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
