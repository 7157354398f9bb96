/*
 * Reads two asset files and the manifest meta-data. loadPluginInfo maps plugin type numbers to
 * class names from the XML file, getSDKParams turns the properties file into an SDKParams, and
 * getMetaData returns the application's meta-data Bundle. initPlugin then uses reflection to build
 * the class registered for a type, so loadPluginInfo must run first. The shared instance uses the
 * default asset names; the public constructor accepts others.
 */
package com.zallato.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：读取assets中的插件配置(plugin_config.xml)和开发者配置(developer_config.properties)，按类型创建插件
 */
public class PluginFactory {

	private static PluginFactory instance;

	private final String pluginFile;
	private final String configFile;
	/**
	 * Maps type number to class name; only loadPluginInfo fills it, so initPlugin finds nothing
	 * before that call.
	 */
	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	public PluginFactory(String pluginFile, String configFile) {
		this.pluginFile = pluginFile;
		this.configFile = configFile;
	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory("plugin_config.xml", "developer_config.properties");
		}
		return instance;
	}

	/**
	 * 解析插件配置 &lt;plugins&gt;&lt;plugin name="类名" type="类型"/&gt;&lt;/plugins&gt;
	 */
	public void loadPluginInfo(Context context) {
		// Clearing first makes a reload drop types no longer in the file. A repeated type keeps
		// the last name read.
		supportedPlugins.clear();
		try {
			InputStream in = context.getAssets().open(pluginFile);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
						// A missing or non-numeric type attribute throws and ends the parse;
						// entries read before it stay in the map.
						supportedPlugins.put(Integer.parseInt(parser.getAttributeValue(null, "type")),
								parser.getAttributeValue(null, "name"));
					}
				}
			} finally {
				// Closing in finally releases the asset stream even when parsing throws.
				in.close();
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("loadPluginInfo error:" + e.getMessage());
		}
	}

	public SDKParams getSDKParams(Context context) {
		Map<String, String> configs = new HashMap<String, String>();
		try {
			InputStream in = context.getAssets().open(configFile);
			try {
				Properties properties = new Properties();
				properties.load(new InputStreamReader(in, "UTF-8"));
				for (String key : properties.stringPropertyNames()) {
					configs.put(key, properties.getProperty(key));
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("getSDKParams error:" + e.getMessage());
			// A read failure yields null rather than an empty SDKParams, so callers must check for
			// null.
			return null;
		}
		return new SDKParams(configs);
	}

	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("getMetaData error:" + e.getMessage());
		}
		// Never returns null: missing meta-data or a failed lookup gives an empty Bundle.
		return new Bundle();
	}

	/**
	 * 按类型创建插件(构造参数为Activity)，未配置或创建失败时返回null
	 */
	public Object initPlugin(int type, Activity activity) {
		String name = supportedPlugins.get(type);
		if (name == null) {
			YHLogger.getInstance().w("plugin type " + type + " is not configured");
			return null;
		}
		try {
			// The class needs an accessible constructor that takes exactly an Activity. Any
			// reflection failure is logged and becomes null.
			return Class.forName(name).getDeclaredConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			YHLogger.getInstance().e("initPlugin error:" + e);
			return null;
		}
	}
}
