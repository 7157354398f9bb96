/*
 * Acts as a process-wide singleton that connects an Android game to its platform plugins and
 * passes events on to registered listeners. The application attach, create and configuration hooks
 * load plugin configuration and meta-data through PluginFactory. They also create up to two
 * application listeners named in meta-data and forward each application lifecycle call to them.
 * The SDK-prefixed variants set done flags, which getJuHeSDKResult checks. init(Activity) comes
 * later: it stores the activity, starts InitTask and initialises each plugin singleton. Activity
 * lifecycle calls go to IActivityCallback entries, while login, auth, pay and quit results go to
 * IYHActivitySDKListener entries and the optional verify listener.
 */
package com.zallato.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zallato.sdk.bean.PJVersionUpdateBean;
import com.zallato.sdk.facilitators.ObSDKHelper;
import com.zallato.sdk.plugin.EvvaVioAnalytics;
import com.zallato.sdk.plugin.EvvaVioDownload;
import com.zallato.sdk.plugin.EvvaVioPay;
import com.zallato.sdk.plugin.EvvaVioPush;
import com.zallato.sdk.plugin.EvvaVioShare;
import com.zallato.sdk.plugin.EvvaVioUser;
import com.zallato.sdk.utils.WriterLogUp;
import com.zallato.sdk.utils.record.RecordGameTime;
import com.zallato.sdk.verify.UToken;
import com.zallato.sdk.verify.interfaces.IEvvaVioVerifyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK主调用类
 */
public class YHSDK {

	public static boolean isLogin = false;// 是否登陆
	/**
	 * Created by the first getInstance call and returned unchanged on every later call.
	 */
	private static YHSDK instance = null;

	/**
	 * Set only through setYHApplicationListener; while it is null, SDKAppAttachBaseContext skips
	 * its loadSDK and waitTime step and SDKAppCreate skips its model check.
	 */
	private YHApplicationListener applicationListenerProxy;
	/**
	 * Each attach pass adds the proxy listener first and then the game listener, so it holds at
	 * most two. The list is cleared at the start of every attach method, so repeated attaches do
	 * not duplicate entries.
	 */
	private List applicationListeners;

	/**
	 * Both this and sdkParams are filled from PluginFactory during an attach method and stay null
	 * before one runs, which is why the parameter getters check sdkParams for null.
	 */
	private Bundle metaData;// 应用配置信息
	private SDKParams sdkParams;

	/**
	 * Together with uToken, replaced only by onAuthResult when the token reports success; a failed
	 * token leaves the earlier values in place.
	 */
	private String sdkUserID = null;
	private UToken uToken = null;

	/**
	 * Optional; every relay checks it for null before calling it, and setting it again replaces
	 * the previous one.
	 */
	private IEvvaVioVerifyListener verifyListener;

	/**
	 * Stored by init; getContext, getContextParent and getApplicationName depend on it, so before
	 * init they return null, throw or fall back to null.
	 */
	private Activity activity;

	/**
	 * Cache for getLogicChannel; only a value above zero counts as resolved.
	 */
	private int channel;

	/**
	 * Holds IYHActivitySDKListener entries; setSDKListener rejects null and duplicates, and every
	 * result method notifies them in registration order.
	 */
	private List sdkListeners;

	/**
	 * The three flags are set only by the SDK-prefixed application hooks, never by the onApp
	 * variants, and getJuHeSDKResult requires all three.
	 */
	private boolean attachBaseContextDone;
	private boolean applicationCreateDone;
	private boolean configurationChangeDone;
	/**
	 * Bound to the main looper at construction, so runnables posted through it run on the UI
	 * thread whatever thread posts them.
	 */
	private Handler mainHandler;

	/**
	 * Set by SDKAppCreate or onAppCreate and used by getLogicChannel to look up the channel.
	 */
	private Application application;
	/**
	 * Activity生命周期回调监听器列表
	 */
	private List<IActivityCallback> activityCallbacks;

	private YHSDK() {
		applicationListeners = new ArrayList<IApplicationListener>();
		this.attachBaseContextDone = false;
		this.applicationCreateDone = false;
		this.configurationChangeDone = false;
		// Created here so runOnMainThread works before init supplies an activity.
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.sdkListeners = new ArrayList();
		this.activityCallbacks = new ArrayList(1);
		this.applicationListeners = new ArrayList(2);
	}

	/**
	 * 按meta-data中配置的类名创建Application监听器，配置缺失或创建失败时返回null
	 */
	private static IApplicationListener newApplicationInstance(Application application, String className) {
		// The argument is a meta-data key, not a class name; the class name is the value stored
		// under that key.
		String proxyAppName = SDKTools.getMetaData(application, className);
		YHLogger.getInstance().setTesting(4086, 3,
				"--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
		IApplicationListener listener = null;
		// A missing or empty value returns null without any reflection.
		if ((proxyAppName != null) && (!SDKTools.isNullOrEmpty(proxyAppName))) {
			// A leading dot means the name is relative to the SDK package, so ".GameApp" becomes
			// the package name followed by ".GameApp".
			if (proxyAppName.startsWith(".")) {
				YHLogger.getInstance().setTesting(4086, 3, "proxyAppName:" + proxyAppName);
				YHLogger.getInstance().setTesting(4086, 3, "DEFAULT_PKG_NAME:com.zallato.sdk");
				proxyAppName = "com.zallato.sdk" + proxyAppName;
				YHLogger.getInstance().setTesting(4086, 3, "-->proxyAppName:" + proxyAppName);
			}
			try {
				// The class needs a public no-argument constructor. Only the three checked
				// exceptions are caught, so a class that does not implement IApplicationListener
				// throws ClassCastException to the caller.
				listener = (IApplicationListener) Class.forName(proxyAppName).newInstance();
			} catch (ClassNotFoundException e) {
				YHLogger.getInstance().setTesting(4086, 4, "ClassNotFoundException" + e.getMessage());
				YHLogger.getInstance().e("ClassNotFoundException" + e.getMessage());
			} catch (InstantiationException e) {
				YHLogger.getInstance().e("InstantiationException" + e.getMessage());
				YHLogger.getInstance().setTesting(4086, 4, "InstantiationException" + e.getMessage());
			} catch (IllegalAccessException e) {
				YHLogger.getInstance().e("IllegalAccessException" + e.getMessage());
				YHLogger.getInstance().setTesting(4086, 4, "IllegalAccessException" + e.getMessage());
			}
		}
		return listener;
	}

	public static YHSDK getInstance() {
		// Lazily creates the single instance on first use.
		if (instance == null) {
			instance = new YHSDK();
		}
		return instance;
	}

	/**
	 * Stores the token only on success but always notifies. Every IYHActivitySDKListener receives
	 * it, one log entry is recorded per listener, and then the verify listener is called. A failed
	 * token therefore still reaches all listeners.
	 */
	final void onAuthResult(UToken token) {
		if (token.isSuc()) {
			this.sdkUserID = token.getSdkUserID();
			this.uToken = token;
		}
		// Wraps only the logging, so if a token getter throws, the listeners below are still
		// notified.
		try {
			YHLogger.getInstance().i("get gameSDK token result is------->" + token.getToken());
			YHLogger.getInstance().i("get gameSDK tokenUserID is ------->" + token.getUserID());
			YHLogger.getInstance()
					.setTesting(4086, 1, "get gameSDK token getExtension is ------->" + token.getExtension());
			YHLogger.getInstance().setTesting(4086, 1, "get gameSDK token getUserID is ------->" + token.getUserID());
			YHLogger.getInstance()
					.setTesting(4086, 1, "get gameSDK token getToken result is ------->" + token.getToken());
			YHLogger.getInstance().setTesting(4086, 1, "get gameSDK token getSuid is ------->" + token.getSuid());
		} catch (Exception e) {
			YHLogger.getInstance().e("error:" + e.getMessage());
			YHLogger.getInstance().setTesting(4086, 1, "-------------" + e.getMessage());
		}
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onAuthResult(token);
			WriterLogUp.getInstance().recordData(52467);
		}
		// The verify listener is called after every SDK listener.
		if (verifyListener != null) {
			verifyListener.onVerifyAuthResult(token);
		}
	}

	/**
	 * Full startup hook. It loads params and meta-data, creates and attaches the two meta-data
	 * listeners, and sets attachBaseContextDone. If a proxy listener is set, it then runs the
	 * proxy's loadSDK check and waitTime pause.
	 */
	public void SDKAppAttachBaseContext(Application application, Context base) {
		// Clearing first keeps the list from growing when attach runs more than once.
		this.applicationListeners.clear();
		YHLogger.getInstance().i("attachBaseContext(Context base) is OK.");

		YHLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppAttachBaseContext() - ");

		PluginFactory.getInstance().loadPluginInfo(base);

		this.sdkParams = PluginFactory.getInstance().getSDKParams(base);

		this.metaData = PluginFactory.getInstance().getMetaData(base);
		// The proxy is created and later added before the game listener, so it receives every
		// forwarded callback first.
		IApplicationListener proxy = newApplicationInstance(application, "YH_APPLICATION_PROXY_NAME");

		IApplicationListener gameListener = newApplicationInstance(application, "EVVAVIO_Game_Application");
		YHLogger.getInstance().setTesting(4086, 1, " ");
		YHLogger.getInstance().setTesting(4086, 1, "SDKAppAttachBaseContext() - > %=");

		YHLogger.getInstance().setTesting(4086, 3, "developInfo:" + this.sdkParams);
		YHLogger.getInstance().setTesting(4086, 3, "metaData:" + this.metaData);
		YHLogger.getInstance().setTesting(4086, 3, "APP_PROXY_NAME:YH_APPLICATION_PROXY_NAME");
		YHLogger.getInstance().setTesting(4086, 3, "APP_GAME_NAME:EVVAVIO_Game_Application");
		YHLogger.getInstance().setTesting(4086, 1, "SDKAppAttachBaseContext() - > =%");
		YHLogger.getInstance().setTesting(4086, 1, " ");
		// Missing params only produce a warning; attach continues with null params, and the
		// getters then return their defaults.
		if ((this.sdkParams == null) || (this.sdkParams.toString() == "")) {
			PJVersionUpdateBean bean = new PJVersionUpdateBean();
			YHLogger.getInstance().warn(bean.getDescript());
		}

		// An exception from one listener stops the loop for the remaining listeners but is caught
		// here.
		try {
			YHLogger.getInstance().setTesting(4086, 3, "applicationListeners.size():" + applicationListeners.size());
			YHLogger.getInstance().setTesting(4086, 3, "==》listener1:" + proxy);
			YHLogger.getInstance().setTesting(4086, 3, "==》listener2:" + gameListener);
			if (proxy != null) {
				YHLogger.getInstance().setTesting(4086, 3, "输出：listener1:" + proxy);
				this.applicationListeners.add(proxy);
			}
			if (gameListener != null) {
				YHLogger.getInstance().setTesting(4086, 3, "输出：listener2:" + gameListener);
				this.applicationListeners.add(gameListener);
			}
			for (IApplicationListener item : (List<IApplicationListener>) this.applicationListeners) {
				YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyAttachBaseContext() - ");

				item.onProxyAttachBaseContext(base);
			}
		} catch (Exception e) {
			e.printStackTrace();
			YHLogger.getInstance().e("attachBaseContext(Context base) is NO." + e.getMessage());
		}
		// Set even when the listener loop threw, because that exception was caught above.
		this.attachBaseContextDone = true;

		try {
			// 由代理类代其执行
			if (this.applicationListenerProxy != null) {
				// Both strings come from the proxy listener; their comparison below is only logged
				// and does not change the flow.
				String applicationParam = applicationListenerProxy
						.loadSDKTipListeners("com.zallato.sdk.YHApplication", "com.zallato.sdk", "#djy_sdk")
						.toString();
				String initInfo = applicationListenerProxy.loadSDK();

				// The flag is only logged, so a mismatch does not stop startup.
				boolean initFlag = applicationParam.equals(initInfo);

				YHLogger.getInstance().i("SDKApplicationListener YHApplicationListener 执行 loadSDK() result is ：" + initFlag);
				YHLogger.getInstance().setTesting(4086, 1,
						"SDKApplicationListener YHApplicationListener 执行 loadSDK() result is ：" + initFlag);

				YHLogger.getInstance().i("SDKApplicationListener YHApplicationListener 执行 waitTime()");
				YHLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener YHApplicationListener 执行 waitTime()");
				// The returned value is parsed as milliseconds and slept on the calling thread.
				// For example, " 1500 " is trimmed to 1500 and blocks for 1.5 s, a null result
				// skips the sleep, and non-numeric text goes to the NumberFormatException handler.
				Object objTime = applicationListenerProxy.waitTime("0");
				if (objTime != null) {
					Thread.sleep(Integer.parseInt(objTime.toString().trim()));
					YHLogger.getInstance().i("SDKApplicationListener YHApplicationListener 执行 waitTime()完成");
				}
			}
		} catch (NumberFormatException e) {
			YHLogger.getInstance().e("SDKApplicationListener NumberFormatException 执行 waitTime()Error:" + e.getMessage());
			YHLogger.getInstance().setTesting(4086, 4,
					" SDKApplicationListener NumberFormatException 执行 waitTime()Error:" + e.getMessage());
			e.printStackTrace();
		} catch (InterruptedException e) {
			YHLogger.getInstance().e("SDKApplicationListener InterruptedException 执行 waitTime() Error:" + e.getMessage());
			YHLogger.getInstance().setTesting(4086, 4,
					" SDKApplicationListener InterruptedException 执行 waitTime() Error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Forwards a configuration change to each application listener and then reports, in the
	 * finally block, whether all three startup stages are done. If SDKAppCreate has not run yet,
	 * the failure message is logged.
	 */
	public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
		YHLogger.getInstance().i("onConfigurationChanged(Configuration newConfig) is OK.");
		try {
			for (IApplicationListener listener : (List<IApplicationListener>) this.applicationListeners) {
				YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppConfigurationChangedSDK() - ");
				listener.onProxyConfigurationChanged(newConfig);
			}
			if (this.applicationListenerProxy != null) {
				YHLogger.getInstance().setTesting(4086, 1,
						" SDKApplicationListener YHApplicationListener 执行 onAppConfigurationChangedSDK() - ");
			}
			// Reached only when no listener threw, so an exception leaves configurationChangeDone
			// false.
			this.configurationChangeDone = true;
		} catch (Exception e) {
			YHLogger.getInstance().e(" " + e.getMessage());
		} finally {
			// Runs even after an exception, so a result message is logged either way.
			if (getJuHeSDKResult()) {
				YHLogger.getInstance().e("YHApplicationListener -> application配置完成， 请联系技术大大");
			} else {
				YHLogger.getInstance().e("YHApplicationListener -> application配置失败，请参考demo完成配置");
			}
		}
	}

	/**
	 * Forwards application creation to the listeners and, if a proxy is set, checks that it
	 * returns its argument string. Any exception, including a null model, is caught and leaves
	 * applicationCreateDone false.
	 */
	public void SDKAppCreate(Application application) {

		YHLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener YHApplicationListener 执行 SDKAppCreate() - ");
		// Stored before the listener calls, so getLogicChannel can use it even if a listener
		// throws.
		this.application = application;
		try {
			for (IApplicationListener listener : (List<IApplicationListener>) this.applicationListeners) {
				YHLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppCreate() - ");
				listener.onProxyCreate();
			}
			if (this.applicationListenerProxy != null) {
				// Only the log level depends on this result; applicationCreateDone is set whether
				// or not it matches.
				Object model = this.applicationListenerProxy.toObjectListeners("com.evvavio.sdk");

				if (model.toString().equals("com.evvavio.sdk")) {
					YHLogger.getInstance().i("onCreate() is OK.");
					YHLogger.getInstance()
							.setTesting(4086, 1, "SDKApplicationListener YHApplicationListener -> SDKAppCreate() ->OK");
				} else {
					YHLogger.getInstance().w("onCreate() is Error，not return Index. -1");
					YHLogger.getInstance().setTesting(4086, 2,
							"SDKApplicationListener YHApplicationListener -> SDKAppCreate() ->Index is NULL ");
				}
			}
			this.applicationCreateDone = true;
		} catch (Exception e) {
			YHLogger.getInstance().e(" " + e.getMessage() + " -2");
		}
	}

	/**
	 * Returns 0 when params are missing or lack the key; getAppKey and getSDKVersionCode return an
	 * empty string in the same case.
	 */
	public int getAppID() {
		if ((this.sdkParams != null) && (this.sdkParams.contains("EVVAVIO_APPID"))) {
			YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_APPID: " + this.sdkParams.getString("EVVAVIO_APPID"));
			return this.sdkParams.getInt("EVVAVIO_APPID");
		}
		return 0;
	}

	public String getAppKey() {
		if ((this.sdkParams != null) && (this.sdkParams.contains("EVVAVIO_APPKEY"))) {
			YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_APPKEY: " + this.sdkParams.getString("EVVAVIO_APPKEY"));
			return this.sdkParams.getString("EVVAVIO_APPKEY");
		}
		return "";
	}

	/**
	 * 获取Application
	 */
	public Application getApplication() {
		if (this.application != null) {
			return this.application;
		}
		return null;
	}

	/**
	 * 获取自定义Application的类名 出错即返回null；
	 */
	public String getApplicationName() {
		// Goes through getContext, so before init the null activity raises an exception that is
		// caught, and the method returns null.
		String applicationName = null;
		try {
			applicationName = YHSDK
					.getInstance().getContext().getPackageManager().getPackageInfo(YHSDK.getInstance().getContext()
							.getPackageName(), 0).applicationInfo.className;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return applicationName;
	}

	/**
	 * Null means no auth URL is configured, and isAuth relies on that.
	 */
	public String getAuthURL() {
		if ((this.sdkParams != null) && (this.sdkParams.contains("EVVAVIO_AUTH_URL"))) {
			String url = this.sdkParams.getString("EVVAVIO_AUTH_URL");

			YHLogger.getInstance().setTesting(4086, 4, "---getAuthURL()：" + url);
			return url;
		}
		return null;
	}

	public Activity getContext() {
		return this.activity;
	}

	public Activity getContextParent() {
		// Throws NullPointerException if init has not stored an activity.
		return this.activity.getParent();
	}

	/**
	 * Returns 0 when params are missing or lack the channel key.
	 */
	public int getCurrChannel() {
		if ((this.sdkParams != null) && (this.sdkParams.contains("EVVAVIO_Channel"))) {
			YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_Channel: " + this.sdkParams.getInt("EVVAVIO_Channel"));

			return this.sdkParams.getInt("EVVAVIO_Channel");
		}
		return 0;
	}

	/**
	 * 检测Application的各阶段是否都已完成
	 */
	public boolean getJuHeSDKResult() {
		// Returns true only when all three SDK-prefixed application hooks have finished. An app
		// that uses only the onApp variants always gets false, because those variants never set
		// the flags.
		YHLogger.getInstance().i("-->" + this.attachBaseContextDone + " " + this.configurationChangeDone + " "
				+ this.applicationCreateDone);
		if ((this.attachBaseContextDone) && (this.configurationChangeDone) && (this.applicationCreateDone)) {
			YHLogger.getInstance().i("--------------JuHe application is OK.--------------");

			return true;
		}
		return false;
	}

	/**
	 * Resolves the channel once and caches it.
	 */
	public int getLogicChannel() {
		int channel = 0;

		// Only a positive cached value skips the lookup, so a resolved 0 is looked up again on
		// each call.
		if (this.channel > 0) {
			return this.channel;
		}
		// Uses the application stored by the create hooks, together with the given prefix.
		String logicChannel = SDKTools.getLogicChannel(this.application, "yinhuchannel_");
		if (!TextUtils.isEmpty(logicChannel)) {
			// A value such as "12" yields 12, which is then cached; non-numeric text throws
			// NumberFormatException to the caller.
			channel = Integer.valueOf(logicChannel).intValue();
		}
		this.channel = channel;
		YHLogger.getInstance().setTesting(4086, 3, " -this.channel " + this.channel);
		return this.channel;
	}

	/**
	 * 获取Android的Meta配置
	 */
	public Bundle getMetaData() {
		return this.metaData;
	}

	/**
	 * 获取SDK配置信息
	 */
	public SDKParams getSDKParams() {
		return this.sdkParams;
	}

	/**
	 * 获取SDK用户ID
	 * 
	 * @return 用户ID
	 */
	public String getSDKUserID() {
		return this.sdkUserID;
	}

	/**
	 * 获取SDK版本CODE;
	 * 
	 * @return 未配置时返回空字符串
	 */
	public String getSDKVersionCode() {
		if ((this.sdkParams != null) && (this.sdkParams.contains("EVVAVIO_SDK_VERSION_CODE"))) {
			YHLogger.getInstance().setTesting(4086, 3,
					"EVVAVIO_SDK_VERSION_CODE:" + this.sdkParams.getString("EVVAVIO_SDK_VERSION_CODE"));
			return this.sdkParams.getString("EVVAVIO_SDK_VERSION_CODE");
		}
		return "";
	}

	/**
	 * 获取授权回调保存的UToken对象，尚未授权时创建一个默认对象
	 * 
	 * @return 获取UToken对象UToken为单态对象
	 */
	public UToken getUToken() {
		// Before any successful auth, a placeholder with user ID 0 is created and stored, so later
		// calls return that same object until onAuthResult replaces it.
		if (this.uToken == null) {
			YHLogger.getInstance().e("error : request getUToken is NULL");
			this.uToken = new UToken();
			this.uToken.setUserID(0);
			this.uToken.setOthers("VIP1");
		}
		return this.uToken;
	}

	/**
	 * SDK初始化方法
	 */
	public void init(Activity activity) {
		// Stored before InitTask starts so code that reads getContext sees this activity.
		this.activity = activity;
		new InitTask(this).execute(new Integer[] { Integer.valueOf(1000) });

		// The plugin singletons are initialised in this fixed order: user, pay, push, share,
		// analytics, download.
		EvvaVioUser.getInstance().init();
		EvvaVioPay.getInstance().init();
		EvvaVioPush.getInstance().init();
		EvvaVioShare.getInstance().init();
		EvvaVioAnalytics.getInstance().init();
		EvvaVioDownload.getInstance().init();
		ObSDKHelper helper = new ObSDKHelper();
		helper.init();
		// When the user plugin supports "login", no onResult is sent from here. Otherwise the
		// result depends on the manifest Application class: code 1 if it is the SDK's
		// YHApplication and code 2 if not or if the lookup throws.
		boolean flag = getInstance().isUserSupport("login");

		YHLogger.getInstance().setTesting(4086, 1, "Use Support Result->" + flag);
		YHLogger.getInstance().i("Use Support Result->" + flag);
		if (!flag) {
			try {
				String applicationName = getApplicationName();
				YHLogger.getInstance().setTesting(4086, 1, "applicationName result: " + applicationName);
				YHLogger.getInstance().i("applicationName result: " + applicationName);
				if ("com.zallato.sdk.YHApplication".equals(getApplicationName())) {
					getInstance().onResult(1, "init success， com.zallato.sdk.YHApplication success");
				} else {
					getInstance().onResult(2, "init failed， com.zallato.sdk.YHApplication failed");
				}
			} catch (Exception e) {
				e.printStackTrace();
				getInstance().onResult(2, "init failed");
			}

		}

		WriterLogUp.getInstance().recordData(3279);
	}

	/**
	 * 是否配置了授权地址
	 */
	public boolean isAuth() {
		// True whenever getAuthURL finds a configured value.
		return getAuthURL() != null;
	}

	/**
	 * 判断平台支付是否支持指定功能
	 */
	public boolean isPaySupport(String apiName) {
		boolean flag = EvvaVioPay.getInstance().isSupport(apiName);
		YHLogger.getInstance().d("-----------isPaySupport flag()-----------" + flag);
		return flag;
	}

	/**
	 * 判断平台SDK是否支持指定功能
	 */
	public boolean isUserSupport(String apiName) {
		boolean flag = EvvaVioUser.getInstance().isSupport(apiName);
		YHLogger.getInstance().d("-----------isUserSupport flag-----------" + flag);
		return flag;
	}

	/**
	 * 对应onActivityResult
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The activity lifecycle methods below forward to callbacks in registration order; the
		// list is created in the constructor and is never null afterwards.
		YHLogger.getInstance().d("onActivityResult()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Loads the same configuration and listeners as SDKAppAttachBaseContext, but sets no done flag
	 * and runs no proxy step. An exception from a listener here propagates to the caller.
	 */
	public void onAppAttachBaseContext(Application application, Context base) {

		this.applicationListeners.clear();

		YHLogger.getInstance().setTesting(4086, 1, "onAppAttachBaseContext() - ");
		PluginFactory.getInstance().loadPluginInfo(base);
		this.sdkParams = PluginFactory.getInstance().getSDKParams(base);
		this.metaData = PluginFactory.getInstance().getMetaData(base);
		IApplicationListener proxy = newApplicationInstance(application, "YH_APPLICATION_PROXY_NAME");
		IApplicationListener gameListener = newApplicationInstance(application, "EVVAVIO_Game_Application");

		YHLogger.getInstance().setTesting(4086, 3, "*developInfo:" + this.sdkParams);
		YHLogger.getInstance().setTesting(4086, 3, "*metaData:" + this.metaData);
		YHLogger.getInstance().setTesting(4086, 3, "APP_PROXY_NAME:YH_APPLICATION_PROXY_NAME");
		YHLogger.getInstance().setTesting(4086, 3, "APP_GAME_NAME:EVVAVIO_Game_Application");
		try {
			YHLogger.getInstance().setTesting(4086, 3, "applicationListeners.size():" + applicationListeners.size());
			YHLogger.getInstance().setTesting(4086, 3, "==》listener1:" + proxy);
			YHLogger.getInstance().setTesting(4086, 3, "==》listener2:" + gameListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (proxy != null) {
			YHLogger.getInstance().setTesting(4086, 3, "输出：listener1:" + proxy);
			this.applicationListeners.add(proxy);
		}

		if (gameListener != null) {
			YHLogger.getInstance().setTesting(4086, 3, "输出：listener2:" + gameListener);
			this.applicationListeners.add(gameListener);
		}
		for (IApplicationListener item : (List<IApplicationListener>) this.applicationListeners) {
			YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyAttachBaseContext() - ");
			item.onProxyAttachBaseContext(base);
		}
	}

	/**
	 * Forwards without setting configurationChangeDone, so getJuHeSDKResult is unaffected.
	 */
	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		for (IApplicationListener listener : (List<IApplicationListener>) this.applicationListeners) {
			YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyConfigurationChanged() - ");
			listener.onProxyConfigurationChanged(newConfig);
		}

	}

	/**
	 * Stores the application and forwards creation without setting applicationCreateDone.
	 */
	public void onAppCreate(Application application) {
		this.application = application;
		for (IApplicationListener listener : (List<IApplicationListener>) this.applicationListeners) {
			YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppCreate() - ");
			listener.onProxyCreate();
		}
	}

	/**
	 * 对应onBackPressed
	 */
	public void onBackPressed() {
		YHLogger.getInstance().d("onBackPressed()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onBackPressed();
			}
		}
	}

	public void onCancelQuitResult() {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onCancelQuitResult();
		}
	}

	/**
	 * 对应onConfigurationChanged
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		YHLogger.getInstance().d("onConfigurationChanged()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onConfigurationChanged(newConfig);
			}
		}
	}

	/**
	 * 对应onCreate
	 */
	public void onCreate() {
		YHLogger.getInstance().d("onCreate()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onCreate();
			}
		}
	}

	/**
	 * 对应onDestroy
	 */
	public void onDestroy() {
		// Ends game-time tracking and records and uploads the log before the callbacks run.
		YHLogger.getInstance().d("onDestroy()");
		RecordGameTime.goEnds();
		WriterLogUp.getInstance().recordData(52468);
		WriterLogUp.getInstance().uploadLog("onDestroy");// 日志记录 、并且上传
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onDestroy();
			}
		}
	}

	/**
	 * The SDK listeners are notified first and the verify listener after them.
	 */
	public void onInitResults(InitResult result) {

		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onInitResult(result);
		}
		if (verifyListener != null) {
			verifyListener.onInitResultResult(result);
		}
	}

	/**
	 * 登陆结果回调
	 * 
	 * @param username
	 */
	public void onLoginResult(String username) {
		// SDK listeners first receive the raw username. If the user plugin lacks "login", a fixed
		// token with suc false is passed to onAuthResult, so listeners see it but the stored user
		// stays unchanged. Otherwise LoginAuthTask runs only when an auth URL is configured; with
		// none, nothing further happens.
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onLoginResult(username);
		}
		YHLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：onLoginResult(string result)");
		if (!getInstance().isUserSupport("login")) {
			YHLogger.getInstance().setTesting(4086, 1, "未通过验证");
			UToken mUToken = new UToken();
			mUToken.setSuc(false);
			mUToken.setUserID(54);
			mUToken.setUsername("testToken54");
			mUToken.setSdkUserID("54");
			mUToken.setSdkUsername(username);
			mUToken.setToken("eiT6lQY9Hm1T9PqazXhueVYry9PBKKKK");
			mUToken.setOthers("others");
			mUToken.setExtension("extension");
			onAuthResult(mUToken);
		} else if (isAuth()) {
			// Reached only when login is supported and getAuthURL is not null.
			YHLogger.getInstance().setTesting(4086, 1, "-----------------login is ok--------------");
			new LoginAuthTask(this).execute(new String[] { username });
		}
	}

	/**
	 * Same flow as the single-argument overload, except that mKey is passed to LoginAuthTask.
	 */
	public void onLoginResult(String username, String mKey) {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onLoginResult(username);
		}
		YHLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：onLoginResult(string result)");
		if (!getInstance().isUserSupport("login")) {
			YHLogger.getInstance().setTesting(4086, 1, "未通过验证");
			UToken mUToken = new UToken();
			mUToken.setSuc(false);
			mUToken.setUserID(54);
			mUToken.setUsername("testToken54");
			mUToken.setSdkUserID("54");
			mUToken.setSdkUsername(username);
			mUToken.setToken("eiT6lQY9Hm1T9PqazXhueVYry9PBKKKK");
			mUToken.setOthers("others");
			mUToken.setExtension("extension");
			onAuthResult(mUToken);
		} else if (isAuth()) {
			YHLogger.getInstance().setTesting(4086, 1, "-----------------login is ok--------------");
			// mKey goes to the task constructor, and the username is the task argument.
			new LoginAuthTask(this, mKey).execute(new String[] { username });

		}
	}

	/**
	 * 当登出游戏时执行该接口
	 */
	public void onLogout() {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {

			listener.onLogout();
		}
	}

	/**
	 * 对应onNewIntent
	 */
	public void onNewIntent(Intent newIntent) {
		YHLogger.getInstance().d("onNewIntent()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onNewIntent(newIntent);
			}
		}
	}

	/**
	 * 对应onPause
	 */
	public void onPause() {
		YHLogger.getInstance().d("onPause()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onPause();
			}
		}
	}

	/**
	 * The SDK listeners are notified first and the verify listener after them, matching
	 * onInitResults.
	 */
	public void onPayResult(YHPayResult result) {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onPayResult(result);
		}
		if (verifyListener != null) {
			verifyListener.onPayResult(result);
		}
	}

	/**
	 * Records a log entry only; no listener is notified.
	 */
	public void onRegisterSDK() {
		WriterLogUp.getInstance().recordData(52466);
	}

	/**
	 * 对应onRestart
	 */
	public void onRestart() {
		YHLogger.getInstance().d("onRestart()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onRestart();
			}
		}
	}

	/**
	 * The listeners are called before the result is logged.
	 */
	public void onResult(int code, String result) {

		// 回调给平台
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onResult(code, result);
		}

		YHLogger.getInstance().setTesting(4086, 1, "onResult 结果" + code + " 信息：" + result);
		YHLogger.getInstance().i("onResult 结果" + code + " 信息：" + result);
	}

	/**
	 * 对应onResume
	 */
	public void onResume() {
		// Saves the resume time, runs the time selection and resets the log builder before the
		// callbacks run.
		YHLogger.getInstance().d("onResume()");
		RecordGameTime.applySaveTimeByNow();
		RecordGameTime.selectDataByLastEnd(2);
		WriterLogUp.restartSBuilder();
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onResume();
			}
		}
	}

	/**
	 * 对应onSaveInstanceState
	 */
	public void onSaveInstanceState(Bundle outState) {
		YHLogger.getInstance().d("onSaveInstanceState()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onSaveInstanceState(outState);
			}
		}
	}

	/**
	 * 对应onStart
	 */
	public void onStart() {
		YHLogger.getInstance().d("onStart()");
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onStart();
			}
		}
	}

	/**
	 * 对应onStop
	 */
	public void onStop() {
		// Saves the end time, records an entry and uploads the log before the callbacks run.
		YHLogger.getInstance().d("onStop()");
		RecordGameTime.applySaveTimeByEnd();
		RecordGameTime.selectDataByLastEnd(3);
		WriterLogUp.getInstance().recordData(52469);
		WriterLogUp.getInstance().uploadLog("onStop");// 日志记录 、并且上传
		if (this.activityCallbacks != null) {
			for (IActivityCallback listener : this.activityCallbacks) {
				listener.onStop();
			}
		}

	}

	/**
	 * Records one log entry per listener, so with no listeners registered nothing is recorded.
	 */
	public void onSureQuitResult() {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			WriterLogUp.getInstance().recordData(52468);
			listener.onSureQuitResult();
		}
	}

	/**
	 * 当切换账号时回调
	 */
	public void onSwitchAccount() {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onSwitchAccount();
		}
	}

	/**
	 * 当切换账号时回调
	 * 
	 * @param username
	 */
	public void onSwitchAccount(String username) {
		for (IYHActivitySDKListener listener : (List<IYHActivitySDKListener>) this.sdkListeners) {
			listener.onSwitchAccount(username);
		}
	}

	/**
	 * 在主线程执行
	 * 
	 * @param runnable
	 */
	public void runOnMainThread(Runnable runnable) {

		// Handler.post queues the runnable even when called on the main thread, so it runs later
		// rather than inline.
		if (this.mainHandler != null) {
			this.mainHandler.post(runnable);
		} else if (this.activity != null) {
			this.activity.runOnUiThread(runnable);
		}
	}

	/**
	 * 延时在主线程执行
	 * 
	 * @param runnable
	 * @param delayMillis
	 */
	public void runOnMainThread(Runnable runnable, int delayMillis) {
		// Delays by delayMillis milliseconds through the handler; the activity fallback runs the
		// runnable without any delay.
		if (this.mainHandler != null) {
			this.mainHandler.postDelayed(runnable, delayMillis);
		} else if (this.activity != null) {
			this.activity.runOnUiThread(runnable);
		}
	}

	/**
	 * 添加Activity生命周期回调监听
	 * 
	 * @param callback
	 */
	public void setActivityCallback(IActivityCallback callback) {
		// 避免重复添加同一个监听
		if (!this.activityCallbacks.contains(callback) && callback != null) {
			// Reached only for a non-null callback that is not already present by equals, so each
			// callback fires once per event.
			this.activityCallbacks.add(callback);
		}
	}

	/**
	 * Passing null turns off verify notifications.
	 */
	public void setIEvvaVioVerifyListener(IEvvaVioVerifyListener verifyListener) {
		this.verifyListener = verifyListener;
	}

	/**
	 * activity接口的回调
	 * 
	 * @param listener
	 */
	public void setSDKListener(IYHActivitySDKListener listener) {
		// Duplicates by equals and null are ignored, so each listener receives each result once.
		if (!this.sdkListeners.contains(listener) && listener != null) {
			this.sdkListeners.add(listener);
		}
	}

	/**
	 * 设置application代理监听
	 * 
	 * @param application
	 */
	public void setYHApplicationListener(YHApplicationListener application) {
		// Enables the proxy-only steps in SDKAppAttachBaseContext and SDKAppCreate, so it has to
		// be set before those hooks run.
		this.applicationListenerProxy = application;
	}

}
