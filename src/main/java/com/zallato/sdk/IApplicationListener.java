/*
 * Three hooks an Application proxy forwards: creation, base Context attachment and configuration
 * changes.
 */
package com.zallato.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理监听，由meta-data配置的类实现
 */
public interface IApplicationListener {

	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);
}
