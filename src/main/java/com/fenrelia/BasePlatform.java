/*
 * Implements the default bridge that the game engine calls with string arrays, and every handler
 * answers with a string, mostly empty. Element 0 of each array is never read by these handlers;
 * the arguments start at element 1. Most handlers use the activity stored by setActivity, so
 * setActivity must run before onCreate and before any handler. Work that touches dialogs, windows,
 * the clipboard or the push library is posted to the main thread through Utils.runOnMain, so those
 * handlers return before the work is done. Lifecycle hooks only log and forward an event code to
 * KYPlatform.callback, and the photo flow runs through pressCamera or pressAlbum, then customCut,
 * then onActivityResult.
 */
package com.fenrelia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyrilor.InputDialogHelper;
import com.fenrelia.cutpicture.PictureUtils;
import com.fenrelia.voice.VoiceUtils;
import com.fenrelia.voice.VoiceXFUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Many methods return neutral defaults such as "", "false", "default" or 0, so a subclass that
 * overrides them changes what the engine receives. Fields are protected or package-private, so
 * subclasses can read the player data and the activity.
 */
public class BasePlatform {
    /**
     * These labels are used for the buttons in showConfirm, and WORD_HASLOGIN is what
     * confirmUsername returns; a subclass can replace them.
     */
    protected String WORD_COMFIRM = "确定";
    protected String WORD_CANCEL = "取消";
    protected String WORD_HASLOGIN = "已登录";

    /**
     * Player profile fields are filled only by sendData, and each one stays null until a sendData
     * message that carries it arrives.
     */
    protected String userName, roleId, serverId, nick, level, gold, vipLevel, serverName, uniteName;
    /**
     * Activity stored by setActivity and dereferenced by every handler that shows UI, reads a
     * system service or starts an intent.
     */
    protected Cocos2dxActivity _app;

    /**
     * Returned by isDebug; nothing here ever changes it.
     */
    private Boolean _debug = true;

    /**
     * Both stay "-1" until sendData supplies the times.
     */
    protected String registerTime = "-1";
    protected String levelUpTime = "-1";

    /**
     * Holds the raw 0–255 system brightness from the last getBrightness call.
     */
    int systemBrightness = 0;

    /**
     * Created in onCreate; showEditBox and onResume dereference it, so neither may run before
     * onCreate.
     */
    private InputDialogHelper mInputDialogHelper;

    /**
     * Fetched on the first getImei call and reused after that.
     */
    private TelephonyManager tm;

    /**
     * getWifi caches the manager, and msg keeps its last formatted result, which is returned
     * unchanged when a later read fails; msg is null until the first success.
     */
    private WifiInfo wifiInfo = null;
    private WifiManager wifiManager = null;
    private String msg = null;

    /**
     * Set by setProcessFileters and read by checkGameSpeed; it is null if checkGameSpeed runs
     * first.
     */
    protected String[] _processFileters;

    public Boolean isDebug() {
        return _debug;
    }

    public void setActivity(Cocos2dxActivity activity) {
        _app = activity;
    }

    /**
     * System.exit ends the whole process right after finish is requested, so the engine receives
     * no further calls.
     */
    public void exit(String[] str) {
        print("#exit");
        _app.finish();
        System.exit(0);
    }

    public void print(String str) {
        Log.d(KYPlatform.TAG, str);
    }

    /**
     * Neither finishes nor shows a dialog; it only posts CALL_SDKEXIT_NOUI with "1" back to the
     * engine on the main thread.
     */
    public void pressback(String[] str) {
        print("#pressback");
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                KYPlatform.callback(KYPlatform.CALL_SDKEXIT_NOUI, "1");
                return false;
            }
        });
    }

    /**
     * args[1] picks the message type, and the fields that follow are read by position.
     * setPlayerInfo needs 13 elements, enterGameServer and levelChange need 7, and createRole
     * needs 5. For example, [_, "enterGameServer", "s1", "r9", "Ann", "t0", "t1"] sets
     * serverId=s1, roleId=r9, nick=Ann and the two times. Unknown types are ignored, and the
     * method always returns "".
     */
    public String sendData(String[] args) {
        print("#sendData");
        if (args.length > 1) {
            String strType = args[1];
            if (strType.equals("setPlayerInfo")) {
                roleId = args[2];
                nick = args[3];
                level = args[4];
                gold = args[5];
                serverId = args[6];
                serverName = args[7];
                uniteName = args[8];
                vipLevel = args[9];
                userName = args[10];
                registerTime = args[11];
                levelUpTime = args[12];
            } else if (strType.equals("enterGameServer")) {
                serverId = args[2];
                roleId = args[3];
                nick = args[4];
                registerTime = args[5];
                levelUpTime = args[6];
            } else if (strType.equals("createRole")) {
                nick = args[2];
                registerTime = args[3];
                levelUpTime = args[4];
            } else if (strType.equals("levelChange")) {
                nick = args[2];
                level = args[3];
                gold = args[4];
                registerTime = args[5];
                levelUpTime = args[6];
            }
        }
        return "";
    }

    /**
     * Only logs and returns ""; no payment screen is opened here.
     */
    public String showPayPage(String[] str) {
        print("#showPayPage");
        return "";
    }

    public String showLogin(String[] str) {
        print("#showLogin");
        return "";
    }

    /**
     * "0" selects landscape, "1" selects reverse landscape, and any other value selects sensor
     * landscape. Without an argument or an activity nothing changes. Unlike the dialog handlers,
     * this runs on the caller's thread.
     */
    public String setScreenOrientation(String[] str) {
        if (_app != null) {
            if (str.length > 1) {
                if ("0".equals(str[1])) {
                    _app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if ("1".equals(str[1])) {
					_app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				} else {
					_app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}
		}
		return "";
	}

	public String getSdkSuffix(String[] str) {
		print("#getSdkSuffix");
		return "default";
	}

	public String enterUserCenter(String[] str) {
		print("#enterUserCenter");
		return "";
	}

	public String loginOut(String[] str)

	{
		print("#loginOut");

		return "";

	}

	/**
	 * Returns the WORD_HASLOGIN text whatever the argument.
	 */
	public String confirmUsername(String[] str)

	{
		print("#confirmUsername");
		return WORD_HASLOGIN;
	}

	/**
	 * Needs at least three elements: str[1] is the dialog title and str[2] is a tag. The tag is
	 * echoed back with CALL_DIALOGOK or CALL_DIALOGCANCEL, so the engine can tell which dialog
	 * answered. The method returns "" before the user chooses a button.
	 */
	public String showConfirm(String[] str) {
		print("#showConfirm");
		if (str.length > 2) {
			final String scTips = str[1];
			final String scTag = str[2];

			if (_app != null) {
				Utils.runOnMain(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message message) {
						new AlertDialog.Builder(_app).setTitle(scTips)
								.setPositiveButton(WORD_COMFIRM, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								KYPlatform.callback(KYPlatform.CALL_DIALOGOK, scTag);
							}
						}).setNegativeButton(WORD_CANCEL, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								KYPlatform.callback(KYPlatform.CALL_DIALOGCANCEL, scTag);
								dialog.cancel();
							}
						}).create().show();
						return false;
					}
				});
			}
		}
		return "";
	}

	/**
	 * str[1] is the initial text, or "" when it is absent. The six numeric strings are passed to
	 * InputDialogHelper unchanged.
	 */
	public String showEditBox(String[] str) {
		if (str.length > 0) {
			String text = str.length > 1 ? str[1] : "";
			mInputDialogHelper.showInputDialog(_app, text, "120", "80", "150", "60", "60", "60");
		}
		return "";
	}

	public String share(String[] str) {
		return "";
	}

	/**
	 * The order matters: the input helper and its handler are set up with the activity first, then
	 * the voice recognizer is initialised, and only then is the engine told that creation
	 * happened.
	 */
	public void onCreate(Bundle savedInstanceState) {
		print("#onCreate");
		mInputDialogHelper = new InputDialogHelper();
		mInputDialogHelper.StartInputDialogHandler(_app);
		VoiceXFUtils.initRecognizer(_app, "YOUR_XF_APPID");
		KYPlatform.callback(KYPlatform.CALL_ONCREATE, "");
	}

	public void onPause() {
		print("#onPause");
		KYPlatform.callback(KYPlatform.CALL_ONPAUSE, "");
	}

	/**
	 * Hides any pending edit-box message before the resume event reaches the engine.
	 */
	public void onResume() {
		print("#onResume");
		mInputDialogHelper.hideEditBoxMessage();
		KYPlatform.callback(KYPlatform.CALL_ONRESUME, "");
	}

	public void onStart() {
		print("#onStart");
		KYPlatform.callback(KYPlatform.CALL_ONSTART, "");
	}

	public void onStop() {
		print("#onStop");
		KYPlatform.callback(KYPlatform.CALL_ONSTOP, "");
	}

	public void onNewIntent(Intent intent) {
		print("#onNewIntent");
		KYPlatform.callback(KYPlatform.CALL_ONNEWINTENT, "");
	}

	public void onRestart() {
		print("#onRestart");
		KYPlatform.callback(KYPlatform.CALL_ONRESTART, "");
	}

	/**
	 * The focus flag reaches the engine as the string "true" or "false".
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		print("#onWindowFocusChanged");
		KYPlatform.callback(KYPlatform.CALL_ONFOCUS, String.valueOf(hasFocus));
	}

	public void onBackPressed() {
		print("#onBackPressed");
		KYPlatform.callback(KYPlatform.CALL_ONBACKPRESSED, "");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		print("#onConfigurationChanged");
		KYPlatform.callback(KYPlatform.CALL_ONCONFIGCHANGED, "");
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		print("#onRestoreInstanceState");
		KYPlatform.callback(KYPlatform.CALL_ONRESTOREINSTANCESTATE, "");
	}

	public void onSaveInstanceState(Bundle outState) {
		print("#onSaveInstanceState");
		KYPlatform.callback(KYPlatform.CALL_ONSAVEINSTANCESTATE, "");
	}

	/**
	 * newBase is ignored; only the event code is forwarded.
	 */
	public void attachBaseContext(Context newBase) {
		print("#attachBaseContext");
		KYPlatform.callback(KYPlatform.CALL_ATTACHBASECONTEXT, "");
	}

	public String initSDK(String[] str) {
		print("#initSDK");
		return "";
	}

	/**
	 * These capability answers are the strings "false", not booleans.
	 */
	public String hasUserCenter(String[] str) {
		print("#hasUserCenter");
		return "false";
	}

	public String hasLoginOut(String[] str) {
		print("#hasLoginOut");
		return "false";
	}

	public void setRestartTime(String[] str) {
		return;
	}

	public void onDestroy() {
		print("#onDestroy");
		KYPlatform.callback(KYPlatform.CALL_ONDESTROY, "");
	}

	/* 点击拍照按钮事件 */
	public String pressCamera(String[] para) {
		// Records that customCut should open the camera, then echoes para[1] back as
		// CALL_SELECTPICTURE_SUCCESS; the array must hold at least two elements.
		selectCamera = true;
		if(para[1] != null){
			KYPlatform.callback(KYPlatform.CALL_SELECTPICTURE_SUCCESS, para[1]);
		}
		return "";
	}

	/* 点击相册按钮 事件 */
	public String pressAlbum(String[] para) {
		// Same as pressCamera, except that it makes customCut open the album instead.
		selectCamera = false;
		if (para[1] != null) {
			KYPlatform.callback(KYPlatform.CALL_SELECTPICTURE_SUCCESS, para[1]);
		}
		return "";
	}

	/* 点击联系客服事件 */
	public String pressCustomerService(String[] para) {
		return "";
	}

	/* 点击SVIP按钮事件 */
	public String pressSVIP(String[] para) {
		return "";
	}

	/* 执行图片 ―― 透传客户端的图片名字和 保存路径 (图片规定大小可选) */
	public String changePictureName(String[] para) {
		// 原图片路径
		String oldPictureFile = para[1];
		// con,接收新文件名字
		String picName = para[2];
		// Both target sides come from HeadImageSize, so "300" asks for a 300×300 box. parseInt
		// throws NumberFormatException if customCut stored a non-integer size. para[1] is the
		// source path, and para[2] is the destination, which is also returned.
		float pictureWidth = Integer.parseInt(HeadImageSize);
		float pictureHeigh = Integer.parseInt(HeadImageSize);
		// 根据固定比例缩放图片
		Bitmap scaleBitmap = PictureUtils.ratio(oldPictureFile, pictureWidth, pictureHeigh);
		PictureUtils.savaBitmapForPath(scaleBitmap, picName);
		return para[2];
	}

	/*
	 * 自定义裁剪：图片保存路径、图片规定大小、裁剪类型
	 */
	String HeadImagePath = Environment.getExternalStorageDirectory().getPath() + "/clip.png";
	/**
	 * Side length in pixels, kept as a string and parsed on each use; customCut can replace it
	 * together with the output path and the cut type.
	 */
	String HeadImageSize = "300";
	/**
	 * The value 3 selects direct scaling through changePictureSize with no crop screen; any other
	 * value is passed to PictureUtils.startCropImageActivity.
	 */
	int HeadImageCutType = 1;
	/**
	 * Set to true by pressCamera and false by pressAlbum; it defaults to false, so customCut opens
	 * the album if neither has run.
	 */
	boolean selectCamera;

	/**
	 * Settings are replaced only when at least five elements arrive: para[2] is the output path,
	 * para[3] the cut type and para[4] the size, while para[1] is not read. For example, [_, _,
	 * "/x/h.png", "3", "200"] makes the next picture be scaled straight to 200×200 and saved to
	 * /x/h.png. The result comes back later in onActivityResult.
	 */
	public String customCut(String[] para) {
		/**
		 * 更改图片保存名字， 和图片设计宽高
		 */
		if (para.length > 4) {
			HeadImagePath = para[2];
			HeadImageSize = para[4];
			HeadImageCutType = Integer.parseInt(para[3]);
		}
		// 直接开启相机
		if (selectCamera) {
			PictureUtils.startCamera(_app);
		} else {
			// 直接调用图库
			PictureUtils.startAlbum(_app);
		}
		return "";
	}

	/**
	 * Returns null if the lookup throws; the three getters below dereference the result directly.
	 */
	private PackageInfo getPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	public String getAppName() {
		return getPackageInfo(_app).packageName;
	}

	public int getVersionCode() {
		return getPackageInfo(_app).versionCode;
	}

	public String getVersionName() {
		return getPackageInfo(_app).versionName;
	}

	/**
	 * Returns "1" when offline, "2" on Wi-Fi and "3" on any other connection.
	 */
	public String getNetworkState(String[] para) {
		if (Utils.isConnected()) {
            if (Utils.isWifi())
			return "2";
			else
				return "3";
		}
		return "1";
	}

	/**
	 * If the model already starts with the manufacturer, only the model is used; otherwise the two
	 * are joined with no separator. For example, "acme" and "acme X1" give "Acme X1", while "acme"
	 * and "X1" give "AcmeX1".
	 */
	public String getDeviceName() {
		String strManufacturer = Build.MANUFACTURER;
		String strModel = Build.MODEL;
		if (strModel.startsWith(strManufacturer))
			return capitalize(strModel);
		else {
			return capitalize(strManufacturer) + strModel;
		}
	}

	/**
	 * Only the first character changes; null or empty input yields "".
	 */
	public String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Any exception, such as a missing permission, is logged and "" is returned; a null device id
	 * from the system is returned as is.
	 */
	public String getImei() {
		String str = "";
		try {
			if (tm == null) {
				tm = (TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE);
			}
			str = tm.getDeviceId();
		} catch (final Exception e) {
			print(e.getMessage());
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Unlike getWifi, nothing is cached; the connection info is read again on every call.
	 */
	public String getMACAddress() {
		WifiManager wifi = (WifiManager) _app.getSystemService(Context.WIFI_SERVICE);

		// 获取当前连接的wifi信息
		WifiInfo wifiInfo = wifi.getConnectionInfo();

		// 获取mac地址
		return wifiInfo.getMacAddress();
	}

	/**
	 * A missing or unknown key yields "". "sh_vercode" returns the integer version code as a
	 * decimal string.
	 */
	public String getValue(String[] para) {
		final String strKey = para.length < 2 ? "" : para[1];
		if (strKey.equals("imei"))
			return getImei();
		else if (strKey.equals("sh_ver"))
			return getVersionName();
		else if (strKey.equals("sh_vercode"))
			return String.valueOf(getVersionCode());
		else if (strKey.equals("dev_name"))
			return getDeviceName();
		else if (strKey.equals("mac_address"))
			return getMACAddress();
		else if (strKey.equals("app_name"))
			return Utils.getAppName();
		return "";
	}

	public String getTotalMem() {
		return Utils.getTotalMem();
	}

	public String getAvailMem() {
		return Utils.getAvailMem();
	}

	public String getMemory() {
		return "" + Utils.getMemory();
	}

	/**
	 * para[1] is the URL and para[2] the local file, which is sent under the field "ky_file". The
	 * optional para[3] holds form fields as "k1,v1|k2,v2". A piece without a comma is skipped,
	 * text after a second comma is dropped ("a,1,2" gives a=1), and a repeated key keeps its last
	 * value. An empty para[3] splits into [""], which has no comma and adds nothing.
	 */
	public String uploadFile(String[] para) {
		if (para.length <= 2) {
			Log.e(KYPlatform.TAG, "uploadFile error params.");
			return "";
		}
		String urls = para[1];
		String path = para[2];
		File file = new File(path);
		if (!file.exists()) {
			Log.e(KYPlatform.TAG, "uploadFile, the local file is not exits.");
			return "";
		}
		Map<String, String> data = new HashMap<>();
		Map<String, File> files = new HashMap<>();
		String params = para.length > 3 ? para[3] : "";
		String tmps[] = params.split("\\|");
		if (tmps.length > 0) {
			for (String str : tmps) {
                String k_v[] = str.split(",");
                if (k_v.length > 1) {
					data.put(k_v[0], k_v[1]);
				}
			}
		}
		files.put("ky_file", file);
		VoiceUtils.upload(urls, files, data);
		return "";
	}

	/**
	 * para[1] is the source and para[2] the destination, passed to VoiceUtils.download in that
	 * order.
	 */
	public String downloadFile(String[] para) {
		if (para.length > 2) {
			VoiceUtils.download(para[1], para[2]);
		} else {
			Log.e(KYPlatform.TAG, "downloadFile error params.");
		}
		return "";
	}

	public String startVoice(String[] para) {
		if (para.length > 1) {
			VoiceUtils.startVoice(para[1]);
		} else {
			Log.d(KYPlatform.TAG, "start voice error params.");
		}
		return "";
	}

	public String stopVoice(String[] para) {
		// The result of VoiceUtils.stopVoice is turned into a string by concatenation.
		return "" + VoiceUtils.stopVoice();
	}

	/**
	 * If the given file is missing, the same path with ".amr" replaced by ".wav" is played
	 * instead; "a/b.amr" becomes "a/b.wav". The existence of that second file is not checked.
	 */
	public String playVoice(String[] params) {
		if (params.length > 1) {
            String path = params[1];
            File file = new File(path);
            if (file.exists()) {
                VoiceUtils.playVoice(path);
            } else {
                VoiceUtils.playVoice(path.replace(".amr", ".wav"));
            }
		} else {
			Log.d(KYPlatform.TAG, "play voice error params.");
		}
		return "";
	}

	public String delFile(String[] params) {
		// 删除文件
		if (params.length > 1) {
			VoiceUtils.delFile(params[1]);
		} else {
			Log.d(KYPlatform.TAG, "delFile error params.");
		}
		return "";
	}

	public String setVoiceVolume(String[] params) {
		// The volume string is passed to VoiceUtils unparsed; the array needs at least two
		// elements.
		if (params[1] != null) {
			VoiceUtils.setVoiceVolume(params[1]);
		}
		return "";
	}

	public String playVoiceStop(String[] params) {
		VoiceUtils.playVoiceStop();
		return "";
	}

	// 打开浏览器，
	public String showBrowser(String[] params) {
		// Builds a VIEW intent from params[1] exactly as given and starts it on the main thread,
		// with no check of the scheme.
		if (params.length > 1) {
			final String url = params[1];
			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					_app.startActivity(intent);
					return false;
				}
			});
		}
		return "";
	}

	/**
	 * This has a side effect: when the system brightness mode is automatic, the system-wide mode
	 * is switched to manual before the value is read. A missing brightness setting counts as 255.
	 * The result is the value divided by 255, so 128 gives "0.5019608".
	 */
	public String getBrightness(String[] para) {
		print("###getBrightness");
		try {
			if (Settings.System.getInt(_app.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				Settings.System.putInt(_app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// 获得当前屏幕亮度值 0--255
		systemBrightness = Settings.System.getInt(_app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		// 转换为0--1的浮点数
		print("###亮度：" + String.valueOf(systemBrightness / 255f));
		return String.valueOf(systemBrightness / 255f);
	}

	/**
	 * para[1] is a float from 0 to 1, and a parse failure throws on the caller's thread before
	 * anything is posted. On the main thread, the window brightness is set first, then the system
	 * setting is written as (int)(bright*255); 0.5 becomes 127 after truncation.
	 */
	public String setBrightness(final String[] para) {
		print("###setBrightness");
		final float bright = Float.parseFloat(para[1]);
		Utils.runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				WindowManager.LayoutParams lp = _app.getWindow().getAttributes();
				lp.screenBrightness = bright;
				_app.getWindow().setAttributes(lp);
				Settings.System.putInt(_app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (bright * 255));
				return false;
			}
		});
		return "";
	}

	public String vibrate(String[] para) {
		Vibrator vibrator = (Vibrator) _app.getSystemService(Context.VIBRATOR_SERVICE);
		if (para[1] != null) {
			// para[1] is in seconds and is multiplied to milliseconds, so "2" vibrates for 2000
			// ms.
			vibrator.vibrate(Integer.parseInt(para[1]) * 1000);
		}
		return "";
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		print("#onActivityResult");
		switch (requestCode) {
		// The camera is expected to have written its photo to temp.jpg in external storage, and
		// that path is used in both branches below.
		case PictureUtils.REQUEST_CAMERA:
			if (resultCode != Activity.RESULT_OK) { // 取消拍照，没有照片
				break;
			}
			// Cut type 3 scales the photo in place into HeadImagePath; any other type opens the
			// crop screen, which writes to HeadImagePath at HeadImageSize.
			if (HeadImageCutType == 3) {
				// 裁剪图片大小，高质量保存
				changePictureSize(Environment.getExternalStorageDirectory() + "/temp.jpg");
			} else {
				PictureUtils.startCropImageActivity(_app,
						Environment.getExternalStorageDirectory() + "/temp.jpg", HeadImagePath, HeadImageSize,
						HeadImageCutType);
			}
			break;
		case PictureUtils.REQUEST_ALBUM:
			if (resultCode == Activity.RESULT_OK) { // 判断是否选择图片成功
				if (data != null) { // 选择图片成功
					Uri photoUri = data.getData();
					// A URI with an authority is a content URI and is resolved to a file path
					// through the MediaStore DATA column; a URI without one is used directly as a
					// path through getPath.
					if (!TextUtils.isEmpty(photoUri.getAuthority())) {
						// 查询选择图片
						Cursor cursor = _app.getContentResolver().query(photoUri, new String[] { MediaStore.Images.Media.DATA }, null,
								null, null); // 返回 cursor
						// This early return shows a toast and skips the CALL_ONACTIVITYRESULT
						// callback at the end.
						if (cursor == null) {
							Toast.makeText(_app.getApplicationContext(), "图片没找到", Toast.LENGTH_SHORT).show();
							return;
						}
						if (HeadImageCutType == 3) {
							// 裁剪图片大小，高质量保存
							cursor.moveToFirst();
							changePictureSize(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
							cursor.close();
						} else {
							cursor.moveToFirst();

							// 获取图片索引值
							int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							// 图片路径 赋值
							String imgPath = cursor.getString(columnIndex);
							// 关闭 cursor
							cursor.close();
							PictureUtils.startCropImageActivity(_app, imgPath, HeadImagePath, HeadImageSize,
									HeadImageCutType);
						}
					} else {
						// These branches mirror the cursor branches above, using the URI path as
						// the source file.
						if (HeadImageCutType == 3) {
							// 裁剪图片大小，高质量保存
							changePictureSize(photoUri.getPath());
						} else {
							PictureUtils.startCropImageActivity(_app, photoUri.getPath(), HeadImagePath, HeadImageSize,
									HeadImageCutType);
						}
					}
				}
			}
			break;
		}
		// Every request code that is not handled above, and every non-OK result, still reaches
		// this callback.
		KYPlatform.callback(KYPlatform.CALL_ONACTIVITYRESULT, "");
	}

	/**
	 * inJustDecodeBounds is false, so the full image is decoded and outWidth and outHeight are
	 * still filled in. The two axes are scaled separately, so the output is always a HeadImageSize
	 * square and non-square photos are stretched. For example, 600×400 with "300" gives scales of
	 * 0.5 and 0.75, which yields 300×300, saved to HeadImagePath.
	 */
	public void changePictureSize(String filePath) {
		int w = Integer.parseInt(HeadImageSize);
		int h = Integer.parseInt(HeadImageSize);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		Bitmap photo = BitmapFactory.decodeFile(filePath, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;

		Matrix matrix = new Matrix();
		matrix.setScale((float) w / width, (float) h / height);
		Bitmap bitMap = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, true); // 转换保存图片
		PictureUtils.savaBitmapForPath(bitMap, HeadImagePath);
	}

	public String notifySetTag(String[] str) {
		// str[1] is the tag; the method returns "" before the tag is applied on the main thread.
		if (str.length > 1) {
			final String tag = str[1];
			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					XGPushManager.setTag(_app.getApplicationContext(), tag);
					Log.d("bztx_xg", "setTag success");
					return false;
				}
			});
		}
		return "";
	}

	public String notifyDelTag(String[] str) {
		if (str.length > 1) {
			final String tag = str[1];
			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					XGPushManager.deleteTag(_app.getApplicationContext(), tag);
					Log.d("bztx_xg", "delTag success");
					return false;
				}
			});
		}
		return "";
	}

	/**
	 * With an account in str[1], the device is registered bound to that account, and the outcome
	 * reaches the engine as CALL_REGISTER_SUCCESS or CALL_REGISTER_ERROR carrying the account.
	 * Without an account, it registers plainly and the engine gets no callback.
	 */
	public String notifyReg(String[] str) {
		if (str.length > 1) {
			final String account = str[1];
			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					XGIOperateCallback callback = new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
							Log.d("bztx_xg", String.format("reg successed, token:%s,  code:%d", data.toString(), flag));
							KYPlatform.callback(KYPlatform.CALL_REGISTER_SUCCESS, account);
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
							Log.d("bztx_xg", String.format("reg failed, token:%s,  code:%d, msg:%s", data.toString(),
									errCode, msg));
							KYPlatform.callback(KYPlatform.CALL_REGISTER_ERROR, account);
						}
					};
					XGPushManager.registerPush(_app.getApplicationContext(), account, callback);
					return false;
				}
			});
		} else {
			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					XGPushManager.registerPush(_app.getApplicationContext());
					return false;
				}
			});
		}
		return "";
	}

	/**
	 * The unregister outcome is only logged; no callback reaches the engine.
	 */
	public String notifyUnreg(String[] str) {
		Utils.runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				XGIOperateCallback callback = new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						Log.d("bztx_xg",
								String.format("unreg successed, token:%s,  code:%d", data.toString(), flag));
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.d("bztx_xg", String.format("unreg failed, token:%s,  code:%d, msg:%s", data.toString(),
								errCode, msg));
					}
				};
				XGPushManager.unregisterPush(_app.getApplicationContext(), callback);
				return false;
			}
		});

		return "";
	}

	public String notifySet(String[] str) {
		// Needs six elements: title, content, date, hour and minute. These are passed as strings,
		// unparsed, to XGLocalMessage with type 1; shorter input is only logged.
		if (str.length > 5) {
			final String title = str[1];
			final String content = str[2];
			final String date = str[3];
			final String HH = str[4];
			final String mm = str[5];

			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					XGLocalMessage msg = new XGLocalMessage();
					msg.setType(1);
					msg.setTitle(title);
					msg.setContent(content);
					msg.setDate(date);
					msg.setHour(HH);
					msg.setMin(mm);
					XGPushManager.addLocalNotification(_app.getApplicationContext(), msg);
					Log.d("bztx_xg", String.format("setNotify add message success: %s, %s, %s %s:%s", title, content, date, HH, mm));
					return false;
				}
			});
		} else {
			Log.d("bztx_xg", "setNotify wrong parameter");
		}
		return "";
	}

	public String notifyClean(String[] str) {
		Utils.runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				// Removes every local notification the push library has scheduled.
				XGPushManager.clearLocalNotifications(_app.getApplicationContext());
				Log.d("bztx_xg", "cleanNofity success");
				return false;
			}
		});
		return "";
	}

	public String notifyToken(String[] str) {
		// Unlike the other push calls, the token is read directly on the caller's thread.
		return XGPushConfig.getToken(_app.getApplicationContext());
	}

	public String notifyAppId(String[] str) {
		// Both values come from manifest meta-data through Utils.getMetaDataStr and are logged.
		String xgAppid = Utils.getMetaDataStr("XG_V2_ACCESS_ID");
		Log.d("bztx_xg", "###xgAppid:" + xgAppid);
		return xgAppid;
	}

	public String notifyAppKey(String[] str) {
		String xgAppKey = Utils.getMetaDataStr("XG_V2_ACCESS_KEY");
		Log.d("bztx_xg", "###xgAppKey:" + xgAppKey);
		return xgAppKey;
	}

	/**
	 * Each "w,h" pair in para[3] is used twice: as a form field, and as integer width and height
	 * for rescaling the file at path in place before the upload. With "200,200|100,100" the file
	 * is rewritten twice and the 100×100 version is sent, while the form gets the keys "200" and
	 * "100". A non-numeric pair throws before the upload.
	 */
	public String uploadPictureFile(String[] para) {
		if (para.length <= 2) {
			Log.e(KYPlatform.TAG, "uploadFile error params.");
			return "";
		}
		String urls = para[1];
		String path = para[2];
		File file = new File(path);
		if (file.exists()) {
			Map<String, String> data = new HashMap<>();
			Map<String, File> files = new HashMap<>();
			String params = para.length > 3 ? para[3] : "";
			String tmps[] = params.split("\\|");
			if (tmps.length > 0) {
				for (String str : tmps) {
					String k_v[] = str.split(",");
					if (k_v.length > 1) {
						data.put(k_v[0], k_v[1]);
						Bitmap scaleBitmap = PictureUtils.createBitmap(path, Integer.parseInt(k_v[0]), Integer.parseInt(k_v[1]));
						PictureUtils.savaBitmapForPath(scaleBitmap, path);
					}
				}
			}
			files.put("ky_file", new File(path));
			VoiceUtils.upload(urls, files, data);
		} else {
			Log.e(KYPlatform.TAG, "uploadFile, the local file is not exits.");
			return "";
		}
		return "";
	}

	/**
	 * Behaves the same as downloadFile.
	 */
	public String downloadPictureFile(String[] para) {
		if (para.length > 2) {
			VoiceUtils.download(para[1], para[2]);
		} else {
			Log.e(KYPlatform.TAG, "downloadFile error params.");
		}
		return "";
	}

	public String startXunfeiVoice(String[] params) {
		// params[1] is the file path, handed to VoiceXFUtils on the main thread.
		if (params.length > 1) {
			final String path = params[1];// 获取文件路径

			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					VoiceXFUtils.StartXFVoiceWithPath(path);
					return false;
				}
			});
		} else {
			Log.e(KYPlatform.TAG, "startXunfeiVoice error params.");
		}

		return "";
	}

	public String stopXunfeiVoice(String[] params) {
		Utils.runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				VoiceXFUtils.StopXFVoic();
				return false;
			}
		});

		return "" + VoiceXFUtils.StopXFVoic();
	}

	public String getClipBoard(String[] para) {
		ClipData clipData = ((ClipboardManager) _app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		// Only the first item of the primary clip is read; an empty clipboard or a non-text item
		// yields "".
		CharSequence text = clipData == null ? null : clipData.getItemAt(0).getText();
		String content = text == null ? "" : text.toString();
		print(content);
		print("###getClipBoard" + content);
		return content;
	}

	public String setClipBoard(final String[] content) {
		// Posts to the main thread, where content[1] is stored as plain text under the label
		// "text".
		if (content.length > 1) {
			Utils.runOnMain(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					ClipboardManager clip = (ClipboardManager) _app.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setPrimaryClip(ClipData.newPlainText("text", content[1]));
					print("###setClipBoard:" + content[1]);
					return false;
				}
			});
		}
		return "";
	}

	public String releaseLock(String[] params) {
		print("#releaseLock");
		Utils.runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				Utils.releaseLock();
				return false;
			}
		});
		return "";
	}

	public String startLock(String[] params) {
		print("#startLock");
		Utils.runOnMain(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				Utils.startLock();
				return false;
			}
		});
		return "";
	}

	/**
	 * Unlike most UI handlers, the save runs on the caller's thread.
	 */
	public String saveImageToAlbum(String[] params) {
		if (params.length > 1) {
			final String picname = params[1];

			Utils.saveImageToGallery(_app, picname);
		}
		return "";
	}

	public String isClientValid(String[] para) {
		return "";
	}

	public String showRrevent(String[] para) {
		return "";
	}

	public String chkANTI(String[] para) {
		return "";
	}

	public String chkServerlist(String[] para) {
		return "";
	}

	/**
	 * A missing or empty host returns "" without calling Utils.
	 */
	public String chgHostToIP(String[] params) {
		if (params.length > 1) {
			String host = params[1];
			if (host != null && !"".equals(host))
				return Utils.chgHostToIP(host);
		}
		return "";
	}

	public String showYYBBtn(String[] para) {
		return "";
	}

	/**
	 * Uses whatever list setProcessFileters stored last, so that method should run first.
	 */
	public String checkGameSpeed(String[] para) {
		Utils.runOnMain(new Handler.Callback() {
			@Override
				public boolean handleMessage(Message message) {
					Utils.checkRunningAppProcessing(_processFileters);
					return false;
				}
			});
		return "";
	}

    /**
     * Splits on commas, so "a,b" gives ["a","b"]; each call replaces the previous list.
     */
    public String setProcessFileters(String[] params) {
        if (params.length > 1) {
            _processFileters = params[1].split(",");
        }
        return "";
    }

	/**
	 * Reads only when at least three elements arrive, though none of them is used. The result is
	 * comma-separated: signal level on a 10-step scale, RSSI, BSSID, hidden flag, IP as a raw int,
	 * link speed, MAC, network id and SSID. On an exception, or with fewer arguments, the previous
	 * result is returned, which is null before the first success.
	 */
	public String getWifi(String[] para) {
		if (para.length > 2) {
			try {
				if (wifiManager == null) {
					wifiManager = (WifiManager) _app.getSystemService(Context.WIFI_SERVICE);
				}
				wifiInfo = wifiManager.getConnectionInfo();
				msg = String.format("%d,%d,%s,%b,%d,%d,%s,%d,%s", WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 10),
						wifiInfo.getRssi(), wifiInfo.getBSSID(), wifiInfo.getHiddenSSID(), wifiInfo.getIpAddress(),
						wifiInfo.getLinkSpeed(), wifiInfo.getMacAddress(), wifiInfo.getNetworkId(), wifiInfo.getSSID());
			} catch (Exception e) {
				// 出错时返回上一次的结果
			}
		}
		return msg;
	}

	/**
	 * Echoes para[1] back when it equals one of the five KYPlatform JS_ codes listed, and returns
	 * "" for any other number. A non-numeric para[1] throws NumberFormatException.
	 */
	public String isSupport(String[] para) {
		String rtStr = "";
		if (para.length > 1) {
			final int supportNumber = Integer.parseInt(para[1]);
			print("###Supportnumber:" + supportNumber);
			switch (supportNumber) {
			case KYPlatform.JS_PLAYVOICE_STOP:
				rtStr = para[1];
				break;
			case KYPlatform.JS_CHK_SERVERLIST:
				rtStr = para[1];
				break;
			case KYPlatform.JS_SHOWKEYBOARD:
				rtStr = para[1];
				break;
			case KYPlatform.JS_ISCLIENTVALID_AND:
				rtStr = para[1];
				break;
			case KYPlatform.JS_SHOWBROWSER:
				rtStr = para[1];
				break;
			default:
				break;
			}
		}
		return rtStr;
	}

	/**
	 * registerReceiver with a null receiver only returns the sticky battery intent and registers
	 * nothing. The result is "level#@$state", for example "85#@$2". Level is the raw EXTRA_LEVEL,
	 * or -1 if it is missing, and state is 0 for discharging or unknown, 1 for not charging, 2 for
	 * charging and 3 for full. On an exception, the level read so far is returned alone, starting
	 * from 1.
	 */
	public String getBattery(String[] params) {
		int battery = 1;
		try {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// 返回结果Intent
			Intent batteryStatus = _app.registerReceiver(null, ifilter);
			battery = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			String isCharing = "0";
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				isCharing = "2";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				isCharing = "0";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				isCharing = "1";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				isCharing = "3";
				break;
			}
			print("###现在的电池电量：" + battery + "是否在充电：" + isCharing);
			return String.format("%s#@$%s", String.valueOf(battery), isCharing);
		} catch (Exception e) {
			return String.valueOf(battery);
		}

	}

	/**
	 * 获取SKD 接口在的判断id
	 *
	 * @return
	 */
	public int getSDKId() {
		//The subclass complete
		return  0;
	}

	/**
	 * 酷游SDK 接口在的判断id
	 *
	 * @return
	 */
	public int getFenreliaId() {
		//The subclass complete
		return  0;
	}

	public String getPlatformList(String[] para){
		return "";
	}

	public String getUserInfo(String[] para){
		return "";
	}


	public String getChildChannel(String[] para){
		print("#getChildChannel");
		return "";
	}
	/**
	 * Each authorization method returns "" by default.
	 */
	public String removeAuthorize(String[] para) {
		return "";
	}
	public String isSupportAuthorize(String[] para) {
		return "";
	}
	public String isAuthorize(String[] para) {
		return "";
	}
	public String authorize(String[] para) {
		return "";
	}
}
