/*
 * Process-wide singleton between the game and a channel's plugins. The Application calls
 * onAppAttachBaseContext and then onAppCreate; these load plugin settings from assets and forward
 * to an optional Application proxy named in meta-data. The main Activity then calls init, which
 * creates the user and pay plugins, and forwards its lifecycle methods to the registered
 * callbacks. Game calls such as login or pay go to the plugins, and result methods such as
 * onLoginResult fan out to every registered IYHActivitySDKListener.
 */
package com.evvavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zallato.sdk.IActivityCallback;
import com.zallato.sdk.IApplicationListener;
import com.zallato.sdk.IPay;
import com.zallato.sdk.IUser;
import com.zallato.sdk.IYHActivitySDKListener;
import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.SDKParams;
import com.zallato.sdk.SDKTools;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHPayParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏调用的SDK主类(外层)：渠道插件和Application代理来自它自己的配置
 * (assets/evvavio_plugin_config.xml、evvavio_developer_config.properties、meta-data EVVAVIO_OVER_APPLICATION_PROXY_NAME)
 */
public class YHSDK {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static YHSDK instance = null;

	/**
	 * Its plugin info must be loaded in onAppAttachBaseContext before getSDKParams or initPlugin
	 * is used.
	 */
	private final PluginFactory pluginFactory = new PluginFactory("evvavio_plugin_config.xml",
			"evvavio_developer_config.properties");
	private Application application;
	private Activity activity;
	private SDKParams sdkParams;
	/**
	 * Both plugins stay null until init, or stay null if initPlugin returns null, and then every
	 * call that forwards to them does nothing.
	 */
	private IUser userPlugin;
	private IPay payPlugin;
	/**
	 * Bound to the main looper when the instance is built, so runOnMainThread reaches the main
	 * thread from any caller.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Holds at most one proxy, because onAppAttachBaseContext clears the list before its single
	 * reflective add.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(1);
	/**
	 * Callbacks and listeners are only ever added, never removed, and they are called in
	 * registration order.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);
	private List<IYHActivitySDKListener> sdkListeners = new ArrayList<IYHActivitySDKListener>();

	private YHSDK() {
	}

	public static YHSDK getInstance() {
		if (instance == null) {
			instance = new YHSDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
		// Clearing first stops a repeated attach from forwarding to the same proxy twice.
		this.applicationListeners.clear();
		pluginFactory.loadPluginInfo(base);
		this.sdkParams = pluginFactory.getSDKParams(base);
		String proxyAppName = SDKTools.getMetaData(application, "EVVAVIO_OVER_APPLICATION_PROXY_NAME");
		if (!SDKTools.isNullOrEmpty(proxyAppName)) {
			try {
				// The proxy class needs a public no-argument constructor; any failure is logged
				// and the app then runs without a proxy.
				this.applicationListeners.add((IApplicationListener) Class.forName(proxyAppName).newInstance());
			} catch (Exception e) {
				YHLogger.getInstance().e("application proxy " + proxyAppName + " error:" + e);
			}
		}
		for (IApplicationListener listener : this.applicationListeners) {
			listener.onProxyAttachBaseContext(base);
		}
	}

	public void onAppCreate(Application application) {
		this.application = application;
		for (IApplicationListener listener : this.applicationListeners) {
			// Relies on the proxy list built in onAppAttachBaseContext; if that never ran, this
			// forwards to nothing.
			listener.onProxyCreate();
		}
	}

	public Application getApplication() {
		return this.application;
	}

	public Activity getContext() {
		return this.activity;
	}

	public SDKParams getSDKParams() {
		return this.sdkParams;
	}

	/**
	 * 游戏主Activity的onCreate中调用：创建渠道的用户和支付插件
	 */
	public void init(Activity activity) {
		// This is also the Activity that getContext returns, which is null until this runs.
		this.activity = activity;
		this.userPlugin = (IUser) pluginFactory.initPlugin(IUser.PLUGIN_TYPE, activity);
		this.payPlugin = (IPay) pluginFactory.initPlugin(IPay.PLUGIN_TYPE, activity);
	}

	public void setSDKListener(IYHActivitySDKListener listener) {
		// Null and already-registered listeners (compared by equals) are ignored, so repeated
		// calls do not deliver results twice.
		if (!this.sdkListeners.contains(listener) && listener != null) {
			this.sdkListeners.add(listener);
		}
	}

	public void setActivityCallback(IActivityCallback callback) {
		if (!this.activityCallbacks.contains(callback) && callback != null) {
			this.activityCallbacks.add(callback);
		}
	}

	public void login() {
		if (this.userPlugin != null) {
			this.userPlugin.login();
		}
	}

	public void logout() {
		if (this.userPlugin != null) {
			this.userPlugin.logout();
		}
	}

	public void switchLogin() {
		if (this.userPlugin != null) {
			this.userPlugin.switchLogin();
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		if (this.userPlugin != null) {
			this.userPlugin.submitExtraData(extraData);
		}
	}

	public void exit() {
		if (this.userPlugin != null) {
			this.userPlugin.exit();
		}
	}

	public void pay(YHPayParams params) {
		if (this.payPlugin != null) {
			this.payPlugin.pay(params);
		}
	}

	public void onResult(int code, String result) {
		YHLogger.getInstance().i("onResult " + code + " " + result);
		// Runs on the calling thread; listeners that touch the UI should go through
		// runOnMainThread.
		for (IYHActivitySDKListener listener : this.sdkListeners) {
			listener.onResult(code, result);
		}
	}

	public void onLoginResult(String result) {
		for (IYHActivitySDKListener listener : this.sdkListeners) {
			listener.onLoginResult(result);
		}
	}

	public void onLogout() {
		for (IYHActivitySDKListener listener : this.sdkListeners) {
			listener.onLogout();
		}
	}

	public void onSwitchAccount() {
		for (IYHActivitySDKListener listener : this.sdkListeners) {
			listener.onSwitchAccount();
		}
	}

	public void onSureQuitResult() {
		for (IYHActivitySDKListener listener : this.sdkListeners) {
			listener.onSureQuitResult();
		}
	}

	public void onCancelQuitResult() {
		for (IYHActivitySDKListener listener : this.sdkListeners) {
			listener.onCancelQuitResult();
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// Always posts, even from the main thread, so the runnable runs after the current message
		// finishes.
		this.mainHandler.post(runnable);
	}

	/**
	 * Application和Activity的配置变化都转给代理和生命周期回调
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		for (IApplicationListener listener : this.applicationListeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Each lifecycle forward must be called from the matching Activity method; a callback
	 * registered after onCreate never sees onCreate.
	 */
	public void onCreate() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onCreate();
		}
	}

	public void onStart() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onStart();
		}
	}

	public void onResume() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onResume();
		}
	}

	public void onPause() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onPause();
		}
	}

	public void onStop() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onStop();
		}
	}

	public void onRestart() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onDestroy() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onDestroy();
		}
	}

	public void onNewIntent(Intent newIntent) {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onNewIntent(newIntent);
		}
	}

	public void onBackPressed() {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onBackPressed();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (IActivityCallback callback : this.activityCallbacks) {
			callback.onSaveInstanceState(outState);
		}
	}
}
