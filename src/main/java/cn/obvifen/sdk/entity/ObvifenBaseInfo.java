/*
 * Builds the string-keyed parameter maps that the SDK sends with its server requests: login and
 * registration, password changes, phone binding and SMS codes, ID checks, payments, statistics,
 * logs and the installed-app list. The single instance comes from getInstance, and init should run
 * first. init stores game_id, channel_id, the game name and login_key, and also writes login_key
 * to the "qdz_sdk" preferences so that addCommParam can restore it later. Most builders call
 * addCommParam for the shared game, version and device fields, then add their own keys, then sign
 * the map with login_key into "ticket". Device identifiers are usually added after signing. The
 * static account fields (plat_user_name, the MD5 password, and the raw
 * yuanpfusername/yuanpassword) are written by buildParams, setAcctsInfo, setYuanUP, ResetPassword
 * and the payment fallbacks, and the later builders read them.
 */
package cn.obvifen.sdk.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.obvifen.sdk.common.utils.Md5;
import cn.obvifen.sdk.login.utils.DBHelper;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Most identity and configuration fields are static, so every caller shares them. The device-sign
 * strings and the three maps belong to the single instance.
 */
@SuppressLint("NewApi")
public class ObvifenBaseInfo {

	/**
	 * Created on the first getInstance call and reused from then on.
	 */
	private static ObvifenBaseInfo instance = null;
	/**
	 * Set by init and copied into most maps, either as game_id or as reg_game_id.
	 */
	private static String game_id;
	private static String channel_id; // 渠道ID
	/**
	 * Returned by getSdkVersion and sent as sdk_version.
	 */
	private static String sdk_verion_s = "2.0.0.8";
	private static final String OBVIFEN_SDK_ANDROID_SVN_VERSION = "1";
	/**
	 * Holds the current account name. buildParams and setAcctsInfo set it, and the payment
	 * builders set it when they fall back to the first stored account. clear empties it.
	 */
	private static String plat_user_name;
	private static String user_id;
	/**
	 * buildParams, buildModifyPwdParams, buildBindEmailParams and ResetPassword store the MD5
	 * digest of the entered password here. setAcctsInfo stores its argument unchanged.
	 */
	private static String password;
	/**
	 * init creates these three maps. SetLoginAuMess and SetPayAuMess also create their map when it
	 * is still null.
	 */
	private Map<String, String> LoginAuMap;
	private Map<String, String> RealCertMap;
	private Map<String, String> PayAuMap;
	/**
	 * Records the last non-empty action passed to buildParams, buildModifyPwdParams or
	 * buildBindEmailParams.
	 */
	private static String action;
	private static String game_name;
	private static String app_id;
	/**
	 * Raw name and password, kept next to the digest in password. SelectServer, getFloatParams,
	 * GetPayList and SetPayAuMess read these values rather than plat_user_name and password.
	 */
	private static String yuanpfusername;
	private static String yuanpassword;
	/**
	 * setDevieSignWithKV writes these eight strings and getDevieSignWithK reads them. addCommParam
	 * sends each one, or a fixed placeholder when it is empty.
	 */
	private String mobilemacsign = "";
	private String mobilemacfile = "";
	private String logmactime = "";
	private String logfilectime = "";
	private String logimei = "";
	private String logfileimei = "";
	private String logimeictime = "";
	private String logfileimeictime = "";
	/**
	 * Key for every "ticket" signature. init sets it, and addCommParam reloads it from preferences
	 * while it is null or empty.
	 */
	public static String login_key;
	private static String local_ticket;
	public static boolean isObvifenLogin = true;
    public static boolean isObvifenCharge = false;
    private String wenxinpay_version = "1";
    private String zhifubao_version = "1";
    private String caifutong_version = "1";
    private String yinliang_version = "1";
    private String shenzhoufu_version="1";

	/**
	 * Private, so the only instance is the one getInstance hands out.
	 */
	private ObvifenBaseInfo() {
	}

	/**
	 * Adds the fields shared by most requests: game and channel, SDK and app versions, MAC,
	 * package, OS, network, model and the eight device-sign values. A null map skips the puts, but
	 * the login_key reload still runs first.
	 */
	private void addCommParam(Map<String, String> map, Context context) {
		// This reload comes before any use of login_key, so a process that lost the static value
		// can still sign after an earlier init. The context must be non-null here when the key is
		// missing.
		if (login_key == null || login_key.equals("")) {
			login_key = context.getSharedPreferences("qdz_sdk", Context.MODE_PRIVATE).getString("login_key", "");
		}
		if (map != null) {
			map.put("game_id", game_id);
			map.put("channel_id", channel_id);
			map.put("sdk_version", getSdkVersion(context));
			map.put("svn_version", getSvnVersion());
			String appVersionName = "";
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				appVersionName = packageInfo.versionName + "."
						+ packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("app_ver", appVersionName);
			map.put("mac", getLocalMacAddress(context));
			if (context != null) {
				map.put("package_name", context.getPackageName());
			}
			map.put("system_version", getSystemVersion());
			map.put("app_name", game_name);
			map.put("system_type", "android");
			map.put("network_type", getNetworkType(context));
			map.put("device_type", getDevType());
			// Empty, null or "default" sign values are replaced by the fixed placeholder MAC, so
			// the server always receives a value for each log_* key.
			if (mobilemacsign == null || mobilemacsign.equals("")
					|| mobilemacsign.equals("default")) {
				map.put("log_mac", "02:00:00:00:00:00");
			} else {
				map.put("log_mac", mobilemacsign);
			}
			if (mobilemacfile == null || mobilemacfile.equals("")
					|| mobilemacfile.equals("default")) {
				map.put("log_mac_file", "02:00:00:00:00:00");
			} else {
				map.put("log_mac_file", mobilemacfile);
			}
			// A missing timestamp is sent as "0".
			if (logmactime == null || logmactime.equals("")) {
				map.put("log_mac_ctime", "0");
			} else {
				map.put("log_mac_ctime", logmactime);
			}
			if (logfilectime == null || logfilectime.equals("")) {
				map.put("log_macfile_ctime", "0");
			} else {
				map.put("log_macfile_ctime", logfilectime);
			}
			// IMEI-style sign values fall back to fifteen zeros, using the same empty-or-"default"
			// rule as the MAC values.
			if (logimei == null || logimei.equals("")
					|| logimei.equals("default")) {
				map.put("log_imei", "000000000000000");
			} else {
				map.put("log_imei", logimei);
			}
			if (logfileimei == null || logfileimei.equals("")
					|| logfileimei.equals("default")) {
				map.put("log_imei_file", "000000000000000");
			} else {
				map.put("log_imei_file", logfileimei);
			}
			if (logimeictime == null || logimeictime.equals("")) {
				map.put("log_imei_ctime", "0");
			} else {
				map.put("log_imei_ctime", logimeictime);
			}
			if (logfileimeictime == null || logfileimeictime.equals("")) {
				map.put("log_imeifile_ctime", "0");
			} else {
				map.put("log_imeifile_ctime", logfileimeictime);
			}
		}
	}

	/*
	 * 获取非系统预装的应用
	 */
	public static List<PackageInfo> getAllApps(Context context) {
		// Collects the installed packages whose FLAG_SYSTEM bit is clear.
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		PackageManager pManager = context.getPackageManager();
		// 获取手机内所有应用
		List<PackageInfo> paklist = pManager.getInstalledPackages(0);
		// FLAG_SYSTEM is a single bit, so the masked value is either 0 or that bit. The "<= 0"
		// test therefore keeps exactly the apps without the flag.
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			// 判断是否为非系统预装的应用程序
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				// 添加自己已经安装的应用程序
				apps.add(pak);
			}
		}
		return apps;
	}

	
	
	
	
	
	
	
	
	// 获取app的名称信息
		private class AppsItemInfo {
			/**
			 * Plain holder for an app's label, package name and version string, reached through
			 * its getters and setters.
			 */
			private String label;
			private String packageName;
			private String sdkversionString;

			public String getLabel() {
				return label;
			}

			public String getPackageName() {
				return packageName;
			}

			public String getSdkversionString() {
				return sdkversionString;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public void setPackageName(String packageName) {
				this.packageName = packageName;
			}

			public void setSdkversionString(String sdkversionString) {
				this.sdkversionString = sdkversionString;
			}
		}



	/**
	 * Returns the first of DBHelper's valid accounts, or null when there are none. The statistics
	 * and payment builders use it as a fallback when no current user name is set.
	 */
	private DBHelper.SDK_ACCOUNT getFirstAccountData(Context context) {
		// Stays null unless the account list has at least one entry.
		DBHelper.SDK_ACCOUNT firstAccountData = null;
		ArrayList<DBHelper.SDK_ACCOUNT> accounts = DBHelper.getInstance(
				context).getAllValidAccounts();
		if (accounts.size() > 0) {
			firstAccountData = accounts.get(0);
		}
		return firstAccountData;
	}

	/**
	 * Creates the instance lazily. Later calls return the same object.
	 */
	public static ObvifenBaseInfo getInstance() {
		if (instance == null) {
			instance = new ObvifenBaseInfo();
		}
		return instance;
	}

	/**
	 * Stores pwd exactly as given, with no MD5 step, into the same field that other paths fill
	 * with a digest.
	 */
	public static void setAcctsInfo(String user_name, String uid, String pwd) {
		plat_user_name = user_name;
		user_id = uid;
		password = pwd;
	}

	/**
	 * Returns the device's IPv4 address. On mobile data this is the first non-loopback IPv4
	 * address found on any interface. On Wi-Fi it is the address reported by WifiInfo. The result
	 * is null when there is no connected network, the type is neither of these, or no address is
	 * found.
	 */
	public static String getIPAddress(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
				try {
					// The nested loops return as soon as they find a suitable address. A
					// SocketException is printed and the method then returns null.
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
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
				// WifiInfo reports the address as an int with the first octet in the lowest byte,
				// which is why intIP2StringIP reads the low byte first.
				int ipAddress = wifiInfo.getIpAddress();// 得到IPV4地址
				return intIP2StringIP(ipAddress);
			}
		}
		return null;
	}

	/**
	 * 将获取的int转为真正的ip地址
	 */
	public static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				+ ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	// 通过反射读取系统属性 ro.serialno
	private String getSerialNumber() {
		// Reads ro.serialno through the hidden SystemProperties.get(key, default) using
		// reflection. The property default is "unknown", and "default" is used when reflection
		// fails.
		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// get is static, so the receiver passed to invoke is ignored.
			serial = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (serial == null) {
			serial = "default";
		}
		return serial;
	}

	/**
	 * Device activation parameters with no login_key check and no ticket. "mac" and "reg_mac" both
	 * come from getLocalMacAddress, and "device" and "imei" both come from getIMEI.
	 */
	public Map<String, String> buildAdsActivateParams(Context context) {
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", getLocalMacAddress(context));
		paramMap.put("device", getIMEI(context));
		paramMap.put("serialnumber", getSerialNumber());
		paramMap.put("client_uid", getDeviceId(context));
		paramMap.put("auid", "");
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	/**
	 * Statistics report. The user comes from plat_user_name when it is set, otherwise from the
	 * first stored account, otherwise it is empty. Without a login_key the method returns null.
	 */
	public Map<String, String> buildStatisticsParams(Context context,
			String process, String status, String remark) {
		Map<String, String> paramMap = null;
		DBHelper.SDK_ACCOUNT firstAccount = getFirstAccountData(context);
		paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("ac", "statistics");
		if (plat_user_name == null || plat_user_name.equals("")) {
			if (firstAccount != null) {
				paramMap.put("plat_user_name", firstAccount.user_name);
				paramMap.put("uid", firstAccount.user_id);
			} else {
				paramMap.put("plat_user_name", "");
				paramMap.put("uid", "");
			}
		} else {
			paramMap.put("plat_user_name", plat_user_name);
			// Expects DBHelper to hold an account row for plat_user_name, because user_id is read
			// straight from the lookup result.
			paramMap.put("uid", DBHelper.getInstance(context)
					.getAccountByName(plat_user_name).user_id);
		}
		paramMap.put("process", process);
		paramMap.put("status", status);
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			// The signature covers only the keys present at this point. imei, serialnumber,
			// client_uid and remark are added afterwards, so they are outside it.
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
			paramMap.put("serialnumber", getSerialNumber());
			paramMap.put("client_uid", getDeviceId(context));
			paramMap.put("remark", remark);
		}
		return paramMap;
	}

	/**
	 * Builds the password-change request without addCommParam, so only the keys listed here are
	 * sent. It returns null when action is empty or login_key is missing.
	 */
	public Map<String, String> buildModifyPwdParams(String username,
			String oldPassword, String newPassword, String action) {
		Map<String, String> paramMap = null;
		if (action != null && !action.equals("")) {
			this.action = action;
			paramMap = new HashMap<String, String>();
			paramMap.put("ac", action);
			// The digest of the new password replaces the stored password before the key check
			// runs, so it changes even when the method returns null. new_pwd then reads that
			// stored digest.
			this.password = Md5.md5Digest(newPassword);
			paramMap.put("username", username);
			paramMap.put("game_id", game_id);
			// Both passwords are sent as MD5 digests, never as raw text.
			paramMap.put("old_pwd", Md5.md5Digest(oldPassword));
			paramMap.put("new_pwd", password);
			paramMap.put("auid", "");
			paramMap.put("system_type", "android");
			if (ObvifenBaseInfo.login_key == null
					|| ObvifenBaseInfo.login_key.equals("")) {
				paramMap = null;
			} else {
				paramMap.put("ticket",
						Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			}
		}
		return paramMap;
	}

	// 绑定电子邮箱
	public Map<String, String> buildBindEmailParams(String username,
			String newPassword, String email, String action) {
		Map<String, String> paramMap = null;
		if (action != null && !action.equals("")) {
			this.action = action;
			paramMap = new HashMap<String, String>();
			paramMap.put("ac", action);
			this.password = Md5.md5Digest(newPassword);
			paramMap.put("username", username);
			paramMap.put("game_id", game_id);
			paramMap.put("password", password);
			paramMap.put("email", email);
			paramMap.put("auid", "");
			paramMap.put("system_type", "android");
			if (ObvifenBaseInfo.login_key == null
					|| ObvifenBaseInfo.login_key.equals("")) {
				paramMap = null;
			} else {
				paramMap.put("ticket",
						Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			}
		}
		return paramMap;
	}

	public Map<String, String> buildsendBindParams(String action, String phone,
			String regMac, String code) {
		// Binds a phone number using the stored plat_user_name and the stored password, without
		// addCommParam. If there is no login_key the map is returned unsigned rather than null.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("ac", "bind_account");
		paramMap.put("code", code);
		paramMap.put("phone", phone);
		paramMap.put("plat_user_name", plat_user_name);
		paramMap.put("password", password);
		paramMap.put("reg_mac", regMac);
		paramMap.put("game_id", game_id);
		paramMap.put("auid", "");
		paramMap.put("system_type", "android");
		if (ObvifenBaseInfo.login_key != null
				&& !ObvifenBaseInfo.login_key.equals("")) {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
		}

		return paramMap;

	}

	// 获取手机验证码
	public Map<String, String> buildgetBindParams(String action, String phone,
			String regMac) {
		// Requests an SMS code for binding, with code_type "1". Like buildsendBindParams, it is
		// left unsigned when login_key is empty.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("ac", "get_code");
		paramMap.put("action", "bind_account");
		paramMap.put("phone", phone);
		paramMap.put("code_type", "1");
		paramMap.put("reg_mac", regMac);
		paramMap.put("game_id", game_id);
		paramMap.put("auid", "adnroid");
		paramMap.put("system_type", "android");
		if (ObvifenBaseInfo.login_key != null
				&& !ObvifenBaseInfo.login_key.equals("")) {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
		}

		return paramMap;

	}

	// 找回密码获取手机验证码
	public Map<String, String> buildgetFindPassParamsMain(Context context,
			String plat_user_name, String phone, String game_id) {
		// The game_id and plat_user_name parameters hide the static fields. reg_game_id and
		// plat_user_name come from the arguments, while the game_id key added by addCommParam
		// still comes from the static field.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", getLocalMacAddress(context));
		paramMap.put("reg_game_id", game_id);
		paramMap.put("phone", phone);
		paramMap.put("plat_user_name", plat_user_name);
		paramMap.put("action", "reset_password");
		paramMap.put("ac", "get_code");
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key != null
				&& !ObvifenBaseInfo.login_key.equals("")) {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
		}
		// imei is added after signing, so it is outside the ticket. The same order appears in the
		// other phone and ID builders below.
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	// 找回密码根据手机的验证码修改密码
	public Map<String, String> buildSendPassParamsMain(Context context,
			String pfusername, String pfphone, String passwords,
			String game_id, String code) {
		// Password reset with an SMS code. The new password is sent as an MD5 digest, and a
		// missing login_key only drops the ticket.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", getLocalMacAddress(context));
		paramMap.put("password", Md5.md5Digest(passwords));
		paramMap.put("reg_game_id", game_id);
		paramMap.put("phone", pfphone);
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("ac", "reset_password");
		paramMap.put("code", code);
		paramMap.put("auid", "");
		if (login_key != null && !login_key.equals("")) {
			paramMap.put("ticket", Md5.buildSign(paramMap, login_key));
		}
		paramMap.put("imei", getIMEI(context));
		return paramMap;

	}

	// 绑定手机获取验证码
	public Map<String, String> buildgetBindParamsMain(Context context,
			String pfusername, String pfphone, String passsword, String regMac) {
		// Requests a binding code for the given user. reg_mac comes from the caller rather than
		// getLocalMacAddress, and the password is digested here.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", regMac);
		paramMap.put("reg_game_id", game_id);
		paramMap.put("phone", pfphone);
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("password", Md5.md5Digest(passsword));
		paramMap.put("action", "bind_account");
		paramMap.put("ac", "get_code");
		paramMap.put("auid", "");
		if (login_key != null && !login_key.equals("")) {
			paramMap.put("ticket", Md5.buildSign(paramMap, login_key));
		}
		paramMap.put("imei", getIMEI(context));
		return paramMap;

	}

	// 绑定手机和用户
	public Map<String, String> buildsendBindParamsMain(Context context,
			String pfusername, String pfphone, String passsword, String regMac,
			String smsCode) {
		// Completes the phone binding with smsCode. The keys match buildgetBindParamsMain except
		// that "action" is absent and "code" is added.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", regMac);
		paramMap.put("reg_game_id", game_id);
		paramMap.put("phone", pfphone);
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("password", Md5.md5Digest(passsword));
		paramMap.put("ac", "bind_account");
		paramMap.put("code", smsCode);
		paramMap.put("auid", "");
		if (login_key != null && !login_key.equals("")) {
			paramMap.put("ticket", Md5.buildSign(paramMap, login_key));
		}
		paramMap.put("imei", getIMEI(context));
		return paramMap;

	}

	// 实名认证
	public Map<String, String> getRealRequestMap(Context context, String name,
			String code, String pfusername, String pfpassword, String source) {
		// ID verification request with ac "authenticate". An empty login_key leaves the map
		// unsigned instead of returning null.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", getLocalMacAddress(context));
		paramMap.put("reg_game_id", game_id);
		paramMap.put("ac", "authenticate");
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("password", Md5.md5Digest(pfpassword));
		paramMap.put("source", source);
		paramMap.put("real_name", name);
		paramMap.put("idcard", code);
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {

		} else {
			String sign = Md5.buildSign(paramMap, ObvifenBaseInfo.login_key);
			Log.e("test===", sign);
			paramMap.put("ticket", sign);
		}
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	// 验证身份证是否合法
	public Map<String, String> checkouRealParams(Context context, String name,
			String code, String pfusername, String pfpassword, String source) {
		// Same fields as getRealRequestMap, but with ac "check_idcard", which only validates the
		// ID data.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", getLocalMacAddress(context));
		paramMap.put("reg_game_id", game_id);
		paramMap.put("ac", "check_idcard");
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("password", Md5.md5Digest(pfpassword));
		paramMap.put("source", source);
		paramMap.put("real_name", name);
		paramMap.put("idcard", code);
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {

		} else {
			String sign = Md5.buildSign(paramMap, ObvifenBaseInfo.login_key);
			Log.e("test===", sign);
			paramMap.put("ticket", sign);
		}
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	/**
	 * Public subset of addCommParam for maps built elsewhere. It adds no app_ver, app_name or
	 * log_* values, and it does not reload login_key.
	 */
	public void addDeviceMess(Map<String, String> paramMap, Context context) {
		if (paramMap != null) {
			paramMap.put("game_id", game_id);
			paramMap.put("channel_id", channel_id);
			paramMap.put("sdk_version", getSdkVersion(context));
			paramMap.put("mac", getLocalMacAddress(context));
			paramMap.put("svn_version", ObvifenBaseInfo
					.getInstance().getSvnVersion());
			if (context != null) {
				paramMap.put("package_name", context.getPackageName());
			}
			paramMap.put("system_version", getSystemVersion());
			paramMap.put("system_type", "android");
			paramMap.put("network_type", getNetworkType(context));
			paramMap.put("device_type", getDevType());
		}
	}

	/**
	 * && binds tighter than ||, so this reads as (action, user_name and pwd all non-empty) or
	 * action is "speed_register". action must be non-null.
	 */
	public Map<String, String> buildParams(Context context, String user_name,
			String pwd, String action) {
		Map<String, String> paramMap = null;
		if (((action != null && !action.equals("")) && (user_name != null && !user_name
				.equals("")))
				&& (pwd != null && !pwd.equals("")) || action
					.equals("speed_register")) {
			// Stores the name, the digest and the raw password into the shared fields before the
			// map is built, so later builders see this account even if the method returns null.
			this.action = action;
			this.plat_user_name = user_name;
			this.password = Md5.md5Digest(pwd);
			this.yuanpassword = pwd;
			this.yuanpfusername = user_name;
			paramMap = new HashMap<String, String>();
			addCommParam(paramMap, context);
			paramMap.put("ac", action);
			// speed_register sends no name or password. Every other action sends the stored name
			// and digest.
			if (!action.equals("speed_register")) {
				paramMap.put("plat_user_name", this.plat_user_name);
				paramMap.put("password", password);
			}
			paramMap.put("openreal", "0");
			// Only actions ending in "login" use the "mac" key, which replaces the value
			// addCommParam set with the same MAC. Every other action, including register and
			// speed_register, sends "reg_mac".
			if (action.equals("register")) {
				paramMap.put("reg_mac", getLocalMacAddress(context));
			} else if (action.endsWith("login")) {
				paramMap.put("mac", getLocalMacAddress(context));
			} else if (action.equals("speed_register")) {
				paramMap.put("reg_mac", getLocalMacAddress(context));
			} else {
				paramMap.put("reg_mac", getLocalMacAddress(context));
			}
			paramMap.put("auid", "");
			// Without a login_key the method returns null. Otherwise it signs, then appends imei,
			// serialnumber and client_uid outside the signature.
			if (ObvifenBaseInfo.login_key == null
					|| ObvifenBaseInfo.login_key.equals("")) {
				paramMap = null;
			} else {
				paramMap.put("ticket",
						Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
				paramMap.put("imei", getIMEI(context));
				paramMap.put("serialnumber", getSerialNumber());
				paramMap.put("client_uid", getDeviceId(context));
			}
		}
		return paramMap;
	}

	public Map<String, String> buildChannelSwitchParams(Context context,
			String uid) {
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		// An empty uid becomes "default", so a uid is always sent.
		if (uid == null || uid.equals("")) {
			uid = "default";
		}
		paramMap.put("ac", "getStatus");
		if (uid != null && !uid.equals("")) {
			paramMap.put("uid", uid);
		}
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
			paramMap.put("serialnumber", getSerialNumber());
			paramMap.put("client_uid", getDeviceId(context));
		}
		return paramMap;
	}

	public Map<String, String> buildCommonPayParams(int money, String itemDesc,
			String ext, String way, Context context) {
		// Generic payment request. It returns null when way is empty, when no user name is set and
		// no account is stored, or when login_key is missing.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		if (way != null && !"".equals(way)) {
			DBHelper.SDK_ACCOUNT firstAccount = getFirstAccountData(context);
			paramMap.put("ac", way);
			if (plat_user_name == null || plat_user_name.equals("")) {
				if (firstAccount != null) {
					// The fallback writes the first account's name into the shared plat_user_name,
					// so later builders use that account too.
					this.plat_user_name = firstAccount.user_name;
					paramMap.put("plat_user_name", plat_user_name);
					paramMap.put("uid", firstAccount.user_id);
				} else {
					return null;
				}
			} else {
				paramMap.put("plat_user_name", plat_user_name);
				paramMap.put("uid", DBHelper.getInstance(context)
						.getAccountByName(plat_user_name).user_id);
			}
			// money is multiplied by 100 as an int. For example, 6 becomes "600". Values above
			// 21,474,836 do not fit in the product.
			paramMap.put("money", String.valueOf(money * 100));
			paramMap.put("item_desc", itemDesc);
			paramMap.put("ext", ext);
			paramMap.put("auid", "");
			if (ObvifenBaseInfo.login_key == null
					|| ObvifenBaseInfo.login_key.equals("")) {
				paramMap = null;
			} else {
				paramMap.put("ticket",
						Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
				paramMap.put("imei", getIMEI(context));
			}
		} else {
			paramMap = null;
		}
		return paramMap;
	}

	public Map<String, String> SelectServer(Context context) {
		// Sends the raw yuanpfusername instead of plat_user_name, with no ac key. It returns null
		// without a login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("plat_user_name", yuanpfusername);
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;

	}

	public Map<String, String> buildRedpointParams(Context context, String user) {
		// Sends the given user name plus the common fields, and is signed. It returns null without
		// a login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("plat_user_name", user);
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> buildRoleBasicMessage(Context context) {

		// Repeats several common fields under capitalised keys such as GameId, DitchId and
		// MobileModel. It is never signed and needs a stored account for plat_user_name.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("SystemVersion", getSystemVersion());
		paramMap.put("SdkVersion", getSdkVersion(context));
		paramMap.put("GameId", game_id);
		paramMap.put("DitchId", channel_id);
		paramMap.put("UserName", plat_user_name);
		paramMap.put("MobileModel", getDevType());
		paramMap.put("UserId",
				DBHelper.getInstance(context).getAccountByName(plat_user_name).user_id);
		paramMap.put("auid", "");
		paramMap.put("system_type", "android");
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	// 角色信息统计
	public Map<String, String> buildRoleStatisParams(Context context) {

		// Role statistics with userName and userId and no signature. Like buildRoleBasicMessage,
		// it reads user_id from the account stored for plat_user_name.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("userName", plat_user_name);
		paramMap.put("userId",
				DBHelper.getInstance(context).getAccountByName(plat_user_name).user_id);
		paramMap.put("auid", "");
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	// 根据拼接签名参数
	public Map<String, String> SwitchPayParams(Context context, String pway) {

		// Uses the same account fallback as buildCommonPayParams. It returns null when there is
		// neither a name nor a stored account, or when login_key is missing.
		Map<String, String> paramMap = null;
		DBHelper.SDK_ACCOUNT firstAccount = getFirstAccountData(context);

		paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("ac", pway);
		if (plat_user_name == null || plat_user_name.equals("")) {
			if (firstAccount != null) {
				this.plat_user_name = firstAccount.user_name;
				paramMap.put("plat_user_name", plat_user_name);
				paramMap.put("uid", firstAccount.user_id);
			} else {
				return null;
			}
		} else {
			paramMap.put("plat_user_name", plat_user_name);
			paramMap.put("uid", DBHelper.getInstance(context)
					.getAccountByName(plat_user_name).user_id);
		}
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
			paramMap.put("serialnumber", getSerialNumber());
			paramMap.put("client_uid", getDeviceId(context));
		}
		return paramMap;
	}

	/**
	 * 充值参数
	 * 
	 * @param money
	 *            金额
	 * @param itemDesc
	 *            道具信息
	 * @return 返回充值参数
	 */
	public Map<String, String> PayRequestParam(Context context, String action,
			int money, String ext, String itemDesc) {

		// Payment request with the caller's action as ac. It applies the same account fallback and
		// the same money × 100 conversion as buildCommonPayParams.
		Map<String, String> paramMap = null;
		DBHelper.SDK_ACCOUNT firstAccount = getFirstAccountData(context);

		paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("ac", action);
		if (plat_user_name == null || plat_user_name.equals("")) {
			if (firstAccount != null) {
				this.plat_user_name = firstAccount.user_name;
				paramMap.put("plat_user_name", plat_user_name);
				paramMap.put("uid", firstAccount.user_id);
			} else {
				return null;
			}
		} else {
			paramMap.put("plat_user_name", plat_user_name);
			paramMap.put("uid", DBHelper.getInstance(context)
					.getAccountByName(plat_user_name).user_id);
		}
		paramMap.put("ext", ext);
		paramMap.put("money", String.valueOf(money * 100));
		paramMap.put("item_desc", itemDesc);
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;

	}

	public Map<String, String> buildCardPayParams(Context context, String sn,
			String cardPassword, String cardMoney, String cardType, int money,
			String itemDesc, String ext) {

		// Card payment with fixed ac "szf_charge". It has no account fallback, so plat_user_name
		// must already name a stored account. cardMoney is sent as given, while money is scaled by
		// 100.
		Map<String, String> paramMap = null;
		paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("ac", "szf_charge");
		paramMap.put("plat_user_name", plat_user_name);
		paramMap.put("uid",
				DBHelper.getInstance(context).getAccountByName(plat_user_name).user_id);
		paramMap.put("money", String.valueOf(money * 100));
		paramMap.put("item_desc", itemDesc);
		paramMap.put("ext", ext);
		paramMap.put("cardMoney", cardMoney);
		paramMap.put("sn", sn);
		paramMap.put("card_pwd", cardPassword);
		paramMap.put("card_type", cardType);
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;

	}

	public Map<String, String> getRegistedMobileParams(Context context,
			String phone, String regMac) {
		// Requests an SMS code for registering by phone. It stays unsigned when there is no
		// login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", regMac);
		paramMap.put("reg_game_id", game_id);
		paramMap.put("phone", phone);
		paramMap.put("action", "phone_register");
		paramMap.put("ac", "get_code");
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {

		} else {
			String sign = Md5.buildSign(paramMap, ObvifenBaseInfo.login_key);
			Log.e("test===", sign);
			paramMap.put("ticket", sign);
		}
		paramMap.put("imei", getIMEI(context));
		return paramMap;
	}

	public Map<String, String> sendRegistedMobileParams(Context context,
			String phone, String passwords, String code, String regMac) {
		// Completes phone registration with the code and the digested password. client_uid and
		// serialnumber follow imei, outside the signature.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("reg_mac", regMac);
		paramMap.put("reg_game_id", game_id);
		paramMap.put("phone", phone);
		paramMap.put("ac", "phone_register");
		paramMap.put("password", Md5.md5Digest(passwords));
		paramMap.put("auid", "");
		paramMap.put("code", code);
		if (login_key != null && !login_key.equals("")) {
			paramMap.put("ticket", Md5.buildSign(paramMap, login_key));
		}
		paramMap.put("imei", getIMEI(context));
		paramMap.put("client_uid", getDeviceId(context));
		paramMap.put("serialnumber", getSerialNumber());
		return paramMap;
	}

	public Map<String, String> getPayRealSing(Context context) {
		// Signed request carrying only the common fields and plat_user_name. It returns null
		// without a login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("plat_user_name", plat_user_name);
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
			paramMap.put("serialnumber", getSerialNumber());
			paramMap.put("client_uid", getDeviceId(context));
		}
		return paramMap;
	}

	/**
	 * Returns the map field itself, which is null until init or SetPayAuMess creates it.
	 */
	public Map<String, String> GetPayAuMess() {
		return PayAuMap;
	}

	/**
	 * Empties the map but keeps the object, so later SetLoginAuMess calls reuse it.
	 */
	public void clearLogMap() {
		if (this.LoginAuMap != null) {
			this.LoginAuMap.clear();
		}

	}

	public void clearPayMap() {
		if (this.PayAuMap != null) {
			this.PayAuMap.clear();
		}

	}

	/**
	 * Ignores null or empty keys and values, so this method cannot reset a field to empty. A key
	 * that matches none of the eight names also changes nothing.
	 */
	public void setDevieSignWithKV(String key, String sign) {
		if ((key != null && sign != null) && (!key.equals("") && !sign.equals(""))) {
			if (key.equals("logmacctime")) {
				this.logmactime = sign;
			} else if (key.equals("logmacfilectime")) {
				this.logfilectime = sign;
			} else if (key.equals("logmac")) {
				this.mobilemacsign = sign;
			} else if (key.equals("logmacfile")) {
				this.mobilemacfile = sign;
			} else if (key.equals("logimei")) {
				this.logimei = sign;
			} else if (key.equals("logfileimei")) {
				this.logfileimei = sign;
			} else if (key.equals("logimeictime")) {
				this.logimeictime = sign;
			} else if (key.equals("logfileimeictime")) {
				this.logfileimeictime = sign;
			}
		}
	}

	/**
	 * Returns "" for a null, empty or unknown key and for an unset field, so callers never receive
	 * null.
	 */
	public String getDevieSignWithK(String key) {
		String sign = "";
		if (key != null && !key.equals("")) {
			if (key.equals("logmacctime")) {
				sign = this.logmactime;
			} else if (key.equals("logmacfilectime")) {
				sign = this.logfilectime;
			} else if (key.equals("logmac")) {
				sign = this.mobilemacsign;
			} else if (key.equals("logmacfile")) {
				sign = this.mobilemacfile;
			} else if (key.equals("logimei")) {
				sign = this.logimei;
			} else if (key.equals("logfileimei")) {
				sign = this.logfileimei;
			} else if (key.equals("logimeictime")) {
				sign = this.logimeictime;
			} else if (key.equals("logfileimeictime")) {
				sign = this.logfileimeictime;
			}
			if (sign == null) {
				sign = "";
			}
		} else {
			sign = "";
		}
		return sign;
	}

	/**
	 * The action is stored under the "authenticate" key.
	 */
	public void SetLoginAuMess(String plat_user_name, String password,
			String action) {
		if (this.LoginAuMap == null) {
			this.LoginAuMap = new HashMap<String, String>();
		}
		this.LoginAuMap.put("plat_user_name", plat_user_name);
		this.LoginAuMap.put("password", password);
		this.LoginAuMap.put("authenticate", action);

	}

	/**
	 * The user name and password come from the stored raw values yuanpfusername and yuanpassword,
	 * not from the arguments.
	 */
	public void SetPayAuMess(String propsId, String gamename, String money,
			String title, String itemDesc, String ext, String authenticate) {
		if (this.PayAuMap == null) {
			this.PayAuMap = new HashMap<String, String>();
		}
		this.PayAuMap.put("plat_user_name", yuanpfusername);
		this.PayAuMap.put("password", yuanpassword);
		this.PayAuMap.put("authenticate", authenticate);
		this.PayAuMap.put("propsId", propsId);
		this.PayAuMap.put("gamename", gamename);
		this.PayAuMap.put("money", money);
		this.PayAuMap.put("title", title);
		this.PayAuMap.put("item_desc", itemDesc);
		this.PayAuMap.put("ext", ext);

	}

	/**
	 * Resets only the current name, the password and user_id. The raw name and password and
	 * login_key are kept. With plat_user_name empty, the payment builders fall back to the first
	 * stored account.
	 */
	public void clear() {
		plat_user_name = "";
		password = "";
		user_id = "";
	}

	/**
	 * A null argument keeps the previous value, while an empty string is stored as it is.
	 */
	public void setYuanUP(String name, String pwd) {
		if (name != null) {
			this.yuanpfusername = name;
		}
		if (pwd != null) {
			this.yuanpassword = pwd;
		}

	}

	/**
	 * Updates the raw password and its digest together, so the two stay in step. Empty input
	 * changes neither.
	 */
	public void ResetPassword(String password) {
		if (password != null && !password.equals("")) {
			this.yuanpassword = password;
			this.password = Md5.md5Digest(password);
		}
	}

	public Map<String, String> GetLoginAuMess() {
		return LoginAuMap;
	}

	public Map<String, String> GetTipParams(Context context) {

		// Signed request carrying the common fields only.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> getFloatParams(Context context) {
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("plat_user_name", this.yuanpfusername);
		paramMap.put("floatwin_module", "0");
		// Digests the stored raw password at this point, rather than reading the digest kept in
		// password.
		paramMap.put("password", Md5.md5Digest(this.yuanpassword));
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;

	}

	public Map<String, String> GetPayList(Context context) {
		// Sends the version strings for each payment option along with the raw user name.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("weixin_version", wenxinpay_version);
		paramMap.put("zhifubao_version", zhifubao_version);
		paramMap.put("yinlian_version", yinliang_version);
		paramMap.put("caifutong_version", caifutong_version);
	    paramMap.put("shenzhoufu_version", shenzhoufu_version);
		paramMap.put("plat_user_name", this.yuanpfusername);
		DBHelper.SDK_ACCOUNT firstAccount = getFirstAccountData(context);
		// uid comes from the account stored for yuanpfusername. When that name is empty it comes
		// from the first stored account. When neither exists, no uid key is sent.
		if (this.yuanpfusername == null || this.yuanpfusername.equals("")) {
			if (firstAccount != null) {
				paramMap.put("uid", firstAccount.user_id);
			}
		} else {
			paramMap.put("uid", DBHelper.getInstance(context)
					.getAccountByName(this.yuanpfusername).user_id);
		}
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> BBregister(Context context, String pfusername,
			String password, String phone, String code) {
		// Registration that uses request_ac instead of ac and sends the phone number as cellphone.
		// It returns null without a login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("password", Md5.md5Digest(password));
		paramMap.put("reg_mac", getLocalMacAddress(context));
		paramMap.put("request_ac", "user_register");
		paramMap.put("code", code);
		paramMap.put("cellphone", phone);
		if (login_key == null || "".equals(login_key))
			paramMap = null;
		else {
			String sign = Md5.buildSign(paramMap, login_key);
			paramMap.put("ticket", sign);
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> BBregisterGetCode(Context context,
			String pfusername, String password, String phone) {
		// Requests the registration code with code_type "2". It returns null without a login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("request_ac", "get_register_code");
		paramMap.put("plat_user_name", pfusername);
		paramMap.put("password", Md5.md5Digest(password));
		paramMap.put("action", "phone_register");
		paramMap.put("code_type", "2");
		paramMap.put("cellphone", phone);
		paramMap.put("reg_mac", getLocalMacAddress(context));
		if (login_key == null || "".equals(login_key))
			paramMap = null;
		else {
			String sign = Md5.buildSign(paramMap, login_key);
			paramMap.put("ticket", sign);
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> RegisterWparams(Context context) {
		// Sends the MAC a second time, as device_mac, and is signed.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("device_mac", getLocalMacAddress(context));
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> FloatStatusparams(Context context) {
		// Carries only the common fields and is signed, or returns null without a login_key.
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> buildUploadLogParams(Context context,
			String requestParams, String response, String type) {
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		// An empty user_id is replaced by "default" and written back to the shared field, so later
		// calls also see "default".
		if (user_id == null || user_id.equals("")) {
			user_id = "default";
		}
		paramMap.put("ac", "send_sdk_log");
		if (user_id != null && !user_id.equals("")) {
			paramMap.put("uid", user_id);
		}
		// Sends the logged request text, the response and a type, tagged with sdk_type.
		paramMap.put("interface_msg", requestParams);
		paramMap.put("interface_retmsg", response);
		paramMap.put("interface_type", type);
		paramMap.put("sdk_type", "qdazzlesdk");
		paramMap.put("auid", "");
		if (ObvifenBaseInfo.login_key == null
				|| ObvifenBaseInfo.login_key.equals("")) {
			paramMap = null;
		} else {
			paramMap.put("ticket",
					Md5.buildSign(paramMap, ObvifenBaseInfo.login_key));
			paramMap.put("imei", getIMEI(context));
			paramMap.put("serialnumber", getSerialNumber());
			paramMap.put("client_uid", getDeviceId(context));
		}
		return paramMap;
	}

	public Map<String, String> buildWebDownAPKParams(Context context,
			String state, String channelid) {
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		paramMap.put("state", state);
		// The channelid argument goes under "id". The channel_id key from init is still added by
		// addCommParam.
		paramMap.put("id", channelid);
		if (login_key == null || "".equals(login_key))
			paramMap = null;
		else {
			paramMap.put("ticket", Md5.buildSign(paramMap, login_key));
			paramMap.put("imei", getIMEI(context));
		}
		return paramMap;
	}

	public Map<String, String> buildApkListParams(Context context) {
		Map<String, String> paramMap = new HashMap<String, String>();
		addCommParam(paramMap, context);
		if (login_key == null || "".equals(login_key))
			paramMap = null;
		else {
			// ticket is computed before action and app_list are added, so neither is covered by
			// it.
			paramMap.put("ticket", Md5.buildSign(paramMap, login_key));
			paramMap.put("imei", getIMEI(context));
			paramMap.put("action", "check_game_status");

			// Collects the launcher activities, keeping only those whose package lacks
			// FLAG_SYSTEM.
			List<Map<String, String>> applist = new ArrayList<Map<String, String>>();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			PackageManager pkManager = context.getPackageManager();

			List<ResolveInfo> mInstalledAppsList = pkManager
					.queryIntentActivities(mainIntent, 0);
			// 将扫描到的非系统预装应用加入列表
			for (int i = 0; i < mInstalledAppsList.size(); i++) {
				// A package that disappears between the two queries throws NameNotFoundException,
				// and only that entry is skipped.
				try {
					String pkg = mInstalledAppsList.get(i).activityInfo.packageName;
					CharSequence str = mInstalledAppsList.get(i).activityInfo
							.loadLabel(pkManager);
					PackageInfo pkgInfo = pkManager.getPackageInfo(pkg, 0);
					String version_code = pkgInfo.versionName;

					// Each value is wrapped in double quotes by hand, so the map's toString output
					// reads as JSON strings.
					String jsonAppName = "\"" + str.toString() + "\"";
					String jsonPackageName = "\"" + pkg + "\"";
					String jsonVersionName = "\"" + version_code + "\"";

					// 判断是否为非系统预装的应用程序
					if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						Map<String, String> app = new HashMap<String, String>();
						app.put("app_name", jsonAppName);
						app.put("pack_name", jsonPackageName);
						app.put("app_version", jsonVersionName);
						applist.add(app);
					}

				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
			}
			// A list of HashMaps prints as, for example, [{pack_name="a.b", app_name="A",
			// app_version="1.0"}]. The replacements turn each key= into "key":, giving
			// [{"pack_name":"a.b", …}]. Key order follows HashMap iteration.
			String jsonApplist = applist.toString().replaceAll("app_name=",
					"\"app_name\":")
					.replaceAll("pack_name=", "\"pack_name\":")
					.replaceAll("app_version=", "\"app_version\":");
			// Wraps the array as {"applist":[...]}.
			String json = "{" + "\"applist\":" + jsonApplist + "}";
			Log.e("json", "json:" + json);
			paramMap.put("app_list", json);

		}
		return paramMap;
	}

	public void init(Context context, String gameid, String channelid,
			String loginkey, String appid, String gamename, String ticket) {
		// commit writes the key synchronously, so it is already stored when addCommParam needs it
		// in a later process.
		SharedPreferences sp = context.getSharedPreferences("qdz_sdk",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("login_key", loginkey);
		edit.commit();
		this.login_key = loginkey;
		game_id = gameid;
		channel_id = channelid;
		local_ticket = ticket;
		game_name = gamename;
		app_id = appid;
		// Replaces any earlier maps and clears the two MAC sign fields. The IMEI and time sign
		// fields keep their values.
		LoginAuMap = new HashMap<String, String>();
		RealCertMap = new HashMap<String, String>();
		PayAuMap = new HashMap<String, String>();
		mobilemacsign = "";
		mobilemacfile = "";
	}

	/**
	 * Returns the telephony device ID, or "default" when it is null or empty.
	 */
	public String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null || imei.equals("")) {
			imei = "default";
		}
		return imei;
	}

	/**
	 * 获取设备ID：deviceId + simNo + androidId
	 * 
	 * @param context
	 * @return String唯一的UUID字符串
	 */
	public String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Prefixing "" turns a null into the text "null", so hashCode can always be called.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		if (uniqueId == null || uniqueId.equals("")) {
			uniqueId = "default";
		}
		return uniqueId;
	}

	/**
	 * 获取Android ID
	 * 
	 * @param context
	 * @return String Android ID
	 */
	public String getAndroidId(Context context) {
		// A null setting becomes the text "null". Only an empty setting gives "000000000".
		String androidId;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		if (androidId.equals("")) {
			return "000000000";
		} else {
			return androidId;
		}
	}

	/**
	 * Prefers the Wi-Fi MAC. If that value is empty or one of the placeholder values, it uses the
	 * first interface MAC from getMACAddress, and if that is empty too the result stays "default".
	 */
	public String getLocalMacAddress(Context context) {
		String mac = "default";
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		Log.e("TESTMAC", "mac:" + info.getMacAddress());
		if (info.getMacAddress() == null || info.getMacAddress().equals("")
				|| info.getMacAddress().equals("02:00:00:00:00:00")
				|| info.getMacAddress().equals("00:00:00:00:00:00")
				|| info.getMacAddress().equals(":::::")) {
			if (getMACAddress() == null || getMACAddress().equals("")) {
			} else {
				mac = getMACAddress();
			}
		} else {
			mac = info.getMacAddress();
		}
		return mac;
	}

	/**
	 * Returns the hardware address of the first interface that has one, as uppercase hex pairs
	 * joined by colons. It returns "default" when no interface has an address or when enumeration
	 * throws.
	 */
	public static String getMACAddress() {
		String mac = "default";
		try {

			List<NetworkInterface> all = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					continue;
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// %02X on a negative byte prints its unsigned value. For example, (byte)-1
					// gives "FF", so {0x0A, -1} becomes "0A:FF:" before the trailing colon is
					// removed.
					res1.append(String.format("%02X:", b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				mac = res1.toString();
				Log.e("getMACAddress", mac);
				// A zero-length address gives "" and the loop moves on. If no later interface has
				// bytes, "" is returned.
				if (!mac.equals("")) {
					break;
				}
			}

		} catch (Exception ex) {

		}
		return mac;
	}

	public String getSvnVersion() {
		return OBVIFEN_SDK_ANDROID_SVN_VERSION;
	}

	public String getUserName() {
		return plat_user_name;
	}

	public String getYuanpassword() {
		return yuanpassword;
	}

	public String getYuanpfusername() {
		return yuanpfusername;
	}

	public String getChannelId() {
		return channel_id;
	}

	public String getGameId() {
		return game_id;
	}

	/**
	 * Returns Build.VERSION.RELEASE, or "default" when it is empty.
	 */
	public String getSystemVersion() {
		String mversion = null;
		if (android.os.Build.VERSION.RELEASE != null
				&& !android.os.Build.VERSION.RELEASE.equals("")) {
			mversion = android.os.Build.VERSION.RELEASE;
		} else {
			mversion = "default";
		}
		return mversion;
	}

	/**
	 * Returns Build.MODEL, or "default" when it is empty.
	 */
	public String getDevType() {

		String devType = null;
		if (android.os.Build.MODEL != null && !android.os.Build.MODEL.equals("")) {
			devType = android.os.Build.MODEL;
		} else {
			devType = "default";
		}
		return devType;
	}

	public String getSdkVersion(Context context) {
		return sdk_verion_s;
	}

	/**
	 * Returns "wifi", "2g", "3g", "4g", an upper-case "3G" for three named subtype strings, or the
	 * raw subtype name. Any other connection type, or no active network, gives "default".
	 */
	public String getNetworkType(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		String networkType = "default";
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null) {
			networkType = "default";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return "3g";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			default:
				// Unlisted mobile subtypes are matched by name. For example, "WCDMA" gives "3G",
				// and an empty name gives "default".
				networkType = info.getSubtypeName();
				if (networkType.equalsIgnoreCase("TD-SCDMA")
						|| networkType.equalsIgnoreCase("WCDMA")
						|| networkType.equalsIgnoreCase("CDMA2000")) {
					networkType = "3G";
				} else {
					if (networkType.equals("") || networkType == null) {
						networkType = "default";
					}
				}
			}
		}
		return networkType;
	}
}
