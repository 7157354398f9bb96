/*
 * Bridges a Cocos2d-x JavaScript game and the Android platform layer. Script code calls jsCall
 * with a "#@$"-separated string whose first field is a numeric JS_ command; the matching
 * BasePlatform method runs, and its string result is returned synchronously. Asynchronous results
 * go back through callback, which wraps a CALL_ code and a value in JSON and evaluates the
 * registered JS function on the GL thread. initActivity must run first so that the activity, the
 * platform and TAG are set, and JS_SET_CALLBACK must register a function name before callback
 * delivers anything. The activity lifecycle methods forward to the current platform.
 */
package com.fenrelia;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class KYPlatform {
	/**
	 * Command codes that script code sends as the first field of a jsCall string; jsCall parses
	 * that field with Integer.parseInt and switches on it, so each value must be unique among the
	 * cases.
	 */
	public static final int JS_VERSION_NAME = 1;
	public static final int JS_APP_NAME = 2;
	public static final int JS_PACKAGE_NAME = 3;
	public static final int JS_SHOW_TIP = 4;
	public static final int JS_SET_CALLBACK = 5;
	public static final int JS_GET_SDK_ID = 6;
	public static final int JS_CHGHOSTTOIP = 7;
	public static final int JS_SHOWCONFIRM = 8;
	public static final int JS_EXIT = 9;
	public static final int JS_PRESSBACK = 10;
	public static final int JS_SETRESTARTTIME = 11;
	public static final int JS_GETNETWORKSTATE = 12;
	public static final int JS_STARTLOCK = 13;
	public static final int JS_RELEASELOCK = 14;
	public static final int JS_SET_PROCESSFILTERS = 15;
	public static final int JS_CHECKGAMESPEED = 16;
	public static final int JS_GETWIFI = 17;
	public static final int JS_GETBATTERY = 18;
	public static final int JS_GET_BRIGHTNESS = 19;
	public static final int JS_SET_BRIGHTNESS = 20;
	public static final int JS_INITSDK = 21;
	public static final int JS_SHOWSDKLOGINPAGE = 22;
	public static final int JS_ENTERSNSCENTER = 23;
	public static final int JS_SHOWPAYPAGE = 24;
	public static final int JS_SENDDATA = 25;
	public static final int JS_LOGINOUT = 26;
	public static final int JS_HASUSERCENTER = 27;
	public static final int JS_HASLOGINOUT = 28;
	public static final int JS_GETCHILDCHANNEL = 29;
	public static final int JS_CONFIRMUSERNAME = 30;
	public static final int JS_GETSDKSUFFIX = 31;
	public static final int JS_REGNOTIFY = 41;
	public static final int JS_UNREGNOTIFY = 42;
	public static final int JS_NOTIFYTOKEN = 43;
	public static final int JS_SETNOTIFY = 44;
	public static final int JS_CLEANNOTIFY = 45;
	public static final int JS_SETTAG = 46;
	public static final int JS_DELTAG = 47;
	public static final int JS_NOTIFYAPPID = 48;
	public static final int JS_NOTIFYAPPKEY = 49;
	public static final int JS_STARTVOICE = 50;
	public static final int JS_STOPVOICE = 51;
	public static final int JS_PLAYVOICE = 52;
	public static final int JS_DELFILE = 53;
	public static final int JS_UPLOADFILE = 54;
	public static final int JS_DOWNLOADFILE = 55;
	public static final int JS_STARTXUNFEIVOICE = 56;
	public static final int JS_STOPXUNFEIVOICE = 57;
	public static final int JS_SETVOLUME = 58;
	public static final int JS_PLAYVOICE_STOP = 59;
	public static final int JS_CUSTOMERSERVICE = 61;
	public static final int JS_SVIPPAGE = 62;
	public static final int JS_SELECTCAMERA = 63;
	public static final int JS_SELECTALBUM = 64;
	public static final int JS_CUSTOMCUT = 65;
	public static final int JS_CHANGE_PICTURE_NAME = 66;
	public static final int JS_PICTURE_UPLOADFILE = 67;
	public static final int JS_PICTURE_DOWNLOADFILE = 68;
	
	public static final int JS_GET_DEVICENAME = 71;
	public static final int JS_GET_MACADDRESS = 72;
	public static final int JS_GET_MEMORY = 73;
	public static final int JS_GET_TOTALMEM = 74;
	public static final int JS_GET_AVAILMEM = 75;
	public static final int JS_CLOSEKEYBOARD = 76;
	public static final int JS_CHK_SERVERLIST = 77;
	public static final int JS_CHK_ANTI = 81;
	public static final int JS_SHOW_ANTIVIEW = 82;
	public static final int JS_NATIVE_VIBRATE = 98;
	public static final int JS_ISSUPPORT = 99;
	public static final int JS_SHOWKEYBOARD = 1000;
	public static final int JS_GETSCREENINFO = 1001;
	public static final int JS_GETALLVALUE = 1002;
	public static final int JS_SETCLIPBOARD = 1003;
	public static final int JS_GETCLIPBOARD = 1004;
	public static final int JS_SETSCREENORT = 1005;
	public static final int JS_SHOWBROWSER = 1006;
	public static final int JS_SAVETOALBUM = 1007;
	
	public static final int JS_SHOWYYB = 1100;
	
	public static final int JS_GETPLATFORMLIST_AND = 1040;
	public static final int JS_ISCLIENTVALID_AND = 1041;
	public static final int JS_SHARE_AND = 1042;
	public static final int JS_ISSUPPORTAUTHORIZE_AND = 1043;
	public static final int JS_AUTHORIZE_AND = 1044;
	public static final int JS_ISAUTHORIZE_AND = 1045;
	public static final int JS_REMOVEAUTHORIZE_AND = 1046;
	public static final int JS_GETUSERINFO_AND = 1047;
	
	public static final int JS_SHARE_IOS = 1051;
	public static final int JS_ISSUPPORTAUTHORIZE_IOS = 1052;
	public static final int JS_GETUSERINFO_IOS = 1053;
	public static final int JS_ISSUPPORTXLWEB_IOS = 1054;
	public static final int JS_LOGOUTXLWEB_IOS = 1055;
	
	/**
	 * Result codes passed as the first argument of callback; each one reaches the script as the
	 * "code" field, formatted as a string, so they share one number space with the other CALL_
	 * groups below.
	 */
	public static final int CALL_PRESSBACK = 121;
	public static final int CALL_DIALOGOK = 122;
	public static final int CALL_DIALOGCANCEL = 123;
	public static final int CALL_APP_TIP = 124;
	public static final int CALL_USERSPEED = 125;
	public static final int CALL_UPLOADFILE = 171;
	public static final int CALL_DOWNLOADFILE = 172;
	public static final int CALL_VOICECOMPLETION = 173;
	public static final int CALL_VOICERECORD_SUCCESS = 174;
	public static final int CALL_VOICETRANSLATION_SUCCESS = 175;
	public static final int CALL_SHOWPOP = 185;
	public static final int CALL_CHK_SERVERLIST   = 186;
	public static final int CALL_CHK_ANTI_SUCCESS = 187;
	public static final int CALL_CHK_STATUS       = 188;
	public static final int CALL_PAY_LIMIT        = 189;
	public static final int CALL_SELECTPICTURE_SUCCESS        = 191;
	public static final int CALL_CUTPICTURE_SUCCESS           = 192;
	public static final int CALL_PICTURE_UPLOADFILE_SUCCESS   = 193;
	public static final int CALL_PICTURE_DOWNLOADFILE_SUCCESS = 194;
	public static final int CALL_ISSUPPORT_IOS = 224;
	public static final int CALL_XINAWEBISSUPPORT_IOS = 225;
	public static final int CALL_XINAWEBLOGOUT_IOS = 226;
	
	public static final int CALL_GETPLATFORMLIST_AND = 231;
	public static final int CALL_ISCLIENTVALID_AND = 232;
	public static final int CALL_SHARE_AND = 233;
	public static final int CALL_ISSUPPORTAUTHORIZE_AND = 234;
	public static final int CALL_AUTHORIZE_AND  = 235;
	public static final int CALL_ISAUTHORIZE_AND = 236;
	public static final int CALL_REMOVEAUTHORIZE_AND = 237;
	public static final int CALL_GETUSERINFO_AND = 238;
	public static final int CALL_SAVETOALBUM = 241;

	public static final int CALL_SCREENINFO = 221;
	public static final int CALL_GETPLATFORMLIST_IOS = 222;
	public static final int CALL_GETUSERINFO_IOS = 223;
	
	public static final int CALL_INPUTMESSAGE = 211;
	public static final int CALL_COMMITINPUT = 212;
	public static final int CALL_INPUTBTNDONE = 213;
	public static final int CALL_ONINPUTCLICK = 214;
	public static final int CALL_INPUTBTNCANCEL = 215;
	public static final int CALL_CANCELINPUT = 216;
	
	public static final int CALL_ONRESUME = 101;
	public static final int CALL_ONDESTROY = 102;
	public static final int CALL_ONPAUSE = 103;
	public static final int CALL_ONSTART = 104;
	public static final int CALL_ONSTOP = 105;
	public static final int CALL_ONNEWINTENT = 106;
	public static final int CALL_ONACTIVITYRESULT = 107;
	public static final int CALL_ONRESTART = 108;
	public static final int CALL_ONCREATE = 109;
	public static final int CALL_ONFOCUS = 110;
	public static final int CALL_ONBACKPRESSED = 111;
	public static final int CALL_ONCONFIGCHANGED = 112;
	public static final int CALL_ONRESTOREINSTANCESTATE = 113;
	public static final int CALL_ONSAVEINSTANCESTATE = 114;
	public static final int CALL_ATTACHBASECONTEXT = 115;

	public static final int CALL_INITCOMPLETE = 141;
	public static final int CALL_SDKINITFAILED = 142;
	public static final int CALL_SDKLOGINSUCCESS = 143;
	public static final int CALL_SDKLOGINERROR = 144;
	public static final int CALL_SDKLOGCANCEL = 145;
	
	public static final int CALL_SDKPAYSUCCESS = 146;
	public static final int CALL_SDKPAYFAILED = 147;
	public static final int CALL_SDKPAYCANCEL = 148;
	
	public static final int CALL_REGISTER_SUCCESS = 201;
	public static final int CALL_REGISTER_ERROR = 202;
	public static final int CALL_SDKLOGOUT_SUCCESS = 149;
	public static final int CALL_SDKLOGOUT_FAILED = 150;
	public static final int CALL_SDKLOGOUT_NOAPI = 151;
	
	public static final int CALL_SDKPRESWITCH_ACCOUNT = 152;
	public static final int CALL_SDKAFTERSWITCH_ACCOUNT = 153;
	public static final int CALL_SDKBINDACCOUNT = 154;

	public static final int CALL_SDKEXIT_NOUI = 155;
	public static final int CALL_SDKEXIT_UI_CONTINUE = 156;
	public static final int CALL_SDKEXIT_UI_CANCEL = 157;
	public static final int CALL_SDKEXIT_ERROR = 158;
	
	/**
	 * Activity given to initActivity; callback posts its work through it, so it must be set before
	 * a callback name is registered.
	 */
	private static Cocos2dxActivity _app = null;
	/**
	 * Handler that every command and lifecycle call is delegated to; getPlatform fills it with a
	 * default BasePlatform if nothing has set it yet.
	 */
	private static BasePlatform _platform = null;
	/**
	 * Name of the global JS function that callback invokes; it stays null until JS_SET_CALLBACK
	 * supplies a non-empty name, and callback only logs while it is null.
	 */
	private static String _callback = null;
	/**
	 * Log tag set from the app name in setActivity; until initActivity runs it is null.
	 */
	public static String TAG = null;

	/**
	 * Activity must be stored before the platform is set, because setPlatform hands _app to the
	 * platform; reversing the two calls would pass null.
	 */
	public static void initActivity(Cocos2dxActivity act, BasePlatform platform) 
	{
		setActivity(act);
		setPlatform(platform);
	}
	
	/**
	 * Utils.setContext runs before Utils.getAppName, so the name used as TAG is read only after
	 * Utils has been given the context.
	 */
	private static void setActivity(Cocos2dxActivity act)
	{
		_app = act;
		Utils.setContext(_app);
		TAG = Utils.getAppName();
	}
	
	/**
	 * Replaces any platform created earlier by getPlatform, so lifecycle calls made before
	 * initActivity went to a different instance than later ones.
	 */
	private static void setPlatform(BasePlatform value)
	{
		_platform = value;
		_platform.setActivity(_app);
	}
	
	/**
	 * Lazily creates a plain BasePlatform when none is set, so calls made before initActivity go
	 * to an instance that never got setActivity.
	 */
	public static BasePlatform getPlatform()
	{
		if(_platform == null)
		{
			_platform = new BasePlatform();
		}
		return _platform;
	}

	/**
	 * Only the back key is handled, and the event is not consumed or returned, so the caller still
	 * does its own processing of it.
	 */
	public static void dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			int action = event.getAction();
			int repeatCount = event.getRepeatCount();
			// Fires once per physical press: key-up events and the auto-repeat downs of a held key
			// (repeatCount above 0) send nothing.
			if(action == KeyEvent.ACTION_DOWN && repeatCount == 0)
			{
				callback(CALL_PRESSBACK, "");
			}
		}
	}

	/**
	 * Sends a result to script code as callbackName("{\"code\":\"121\",\"vals\":\"...\"}"); can be
	 * called from any thread because the JS evaluation itself is posted to the GL thread.
	 */
	public static void callback(int code, String vals)
	{
		System.out.println("#callback:"+code+ ":"+String.valueOf(vals).length()); // the value may be typed text (a password)
		// With no registered name the result is dropped after a debug log, and it is not queued
		// for later delivery.
		if(_callback != null){
			final String dataStr;
			// Code is stored as a string, so 121 becomes "121" in the JSON; a JSONException on put
			// is only printed, and whatever was added before it is still sent.
			JSONObject result = new JSONObject();
			try { 
				result.put("code", "" + code);
				result.put("vals", Utils.escape(vals));
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			// Serialized now, on the caller's thread, so the captured final string does not change
			// before the runnable runs.
			dataStr = result.toString();
			
			// Cocos2d-x requires JS evaluation on the GL thread; _app must be non-null here, which
			// initActivity guarantees.
			_app.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					String jsonStr;
					try {
						// Double quotes inside the JSON are escaped so that the text fits inside
						// the quoted JS string literal built below; for example {"code":"121"}
						// becomes {\"code\":\"121\"}.
						jsonStr = dataStr.replace("\"", "\\\"");
						// _callback is read when the runnable runs, not when it is posted, so a
						// name changed in between is the one used.
						Cocos2dxJavascriptJavaBridge.evalString(
								String.format("%s(\"%s\")", _callback, jsonStr));
					} catch (Exception e) {
						// Any failure in evaluation is only logged, so the script gets no signal
						// that a callback was lost.
						Log.e(TAG, e.getLocalizedMessage());
					}
				}
			});
		} else {
			Log.d(TAG, String.format("未设置回调方法:%s, %s ", code,vals));
		}
	}

	/**
	 * "$" is escaped, so the regex matches the literal separator "#@$": "4#@$hello" gives ["4",
	 * "hello"]. String.split drops trailing empty fields, so "#@$" alone gives an empty array, and
	 * "" gives [""].
	 */
	private static String[] paramStr2List(String params) {
		return params.split("#@\\$");
	}

	/**
	 * Returns the command's result string synchronously to the script; any code that has no case,
	 * or that fails to parse, yields "".
	 */
	public static String jsCall(String params)
	{
		System.out.println("#jsCall:"+params);
		String s = "";
		String[] paramList = paramStr2List(params);
		int len = paramList.length;
		// Guards the input "#@$" and similar ones that split into zero fields; for those, "" is
		// returned without parsing.
		if(len > 0){
			String call = paramList[0];
			int cmd = 0;
			// A non-numeric first field leaves cmd at 0, which matches no case and so falls to
			// default.
			try { 
				cmd = Integer.parseInt(call); 
			} catch(Exception e) {
				Log.e(TAG, e.getMessage());
			}
			
			// Most handlers receive the whole paramList, including the command at index 0, so
			// their own arguments start at index 1.
			switch (cmd) {
				case JS_VERSION_NAME:
					s = Utils.getVersionName();
					break;
				case JS_APP_NAME:
					s = Utils.getAppName();
					break;
				case JS_PACKAGE_NAME:
					s = Utils.getPackageName();
					break;
				// Shows the text as a short toast and echoes it back through CALL_APP_TIP; the
				// method then returns "", not the text.
				case JS_SHOW_TIP:
					if(len > 1){
						s = paramList[1];
						if(s != null && !"".equals(s)){
							Utils.showShort(s);
							callback(CALL_APP_TIP, s);
							s = "";
						}
					}
					break;
				// An empty or missing name leaves any earlier callback name in place; this command
				// always returns "".
				case JS_SET_CALLBACK:
					if(len > 1){
						String name = paramList[1];
						if(name != null && !"".equals(name)){
							_callback = name;
						}
					}
					break;
				// SDK id is converted with String.valueOf, so the script gets its decimal text.
				case JS_GET_SDK_ID:{
					s = String.valueOf(getPlatform().getSDKId());
					break;
				}
					
				case JS_CHGHOSTTOIP:
					s = getPlatform().chgHostToIP(paramList);
					break;
				case JS_SHOWCONFIRM:
					getPlatform().showConfirm(paramList);
					break;
				case JS_SHOWKEYBOARD:
					s = getPlatform().showEditBox(paramList);
					break;
				case JS_EXIT:
					getPlatform().exit(paramList);
					break;
				case JS_PRESSBACK:
					getPlatform().pressback(paramList);
					break;
				case JS_SETRESTARTTIME:
					getPlatform().setRestartTime(paramList);
					break;
				case JS_GETNETWORKSTATE:
					s = getPlatform().getNetworkState(paramList);
					break;
				case JS_STARTLOCK:
					s = getPlatform().startLock(paramList);
					break;
				case JS_RELEASELOCK:
					s = getPlatform().releaseLock(paramList);
					break;
				case JS_SET_PROCESSFILTERS:
					s = getPlatform().setProcessFileters(paramList);
					break;
				case JS_CHECKGAMESPEED:
					s = getPlatform().checkGameSpeed(paramList);
					break;
				case JS_GETWIFI:
					s = getPlatform().getWifi(paramList);
					break;
				case JS_GETBATTERY:
					s = getPlatform().getBattery(paramList);
					break;
				case JS_GET_BRIGHTNESS:
					s = getPlatform().getBrightness(paramList);
					break;
				case JS_SET_BRIGHTNESS:
					s = getPlatform().setBrightness(paramList);
					break;
				case JS_INITSDK:
					s = getPlatform().initSDK(paramList);
					break;
				case JS_SHOWSDKLOGINPAGE:
					s = getPlatform().showLogin(paramList);
					break;
				case JS_ENTERSNSCENTER:
					s = getPlatform().enterUserCenter(paramList);
					break;
				case JS_SHOWPAYPAGE:
					s = getPlatform().showPayPage(paramList);
					break;
				case JS_SENDDATA:
					s = getPlatform().sendData(paramList);
					break;
				case JS_LOGINOUT:
					s = getPlatform().loginOut(paramList);
					break;
				case JS_HASUSERCENTER:
					s = getPlatform().hasUserCenter(paramList);
					break;
				case JS_HASLOGINOUT:
					s = getPlatform().hasLoginOut(paramList);
					break;
				case JS_GETCHILDCHANNEL:
					s = getPlatform().getChildChannel(paramList);
					break;
				case JS_CONFIRMUSERNAME:
					s = getPlatform().confirmUsername(paramList);
					break;
				case JS_GETSDKSUFFIX:
					s = getPlatform().getSdkSuffix(paramList);
					break;
				case JS_REGNOTIFY:
					s = getPlatform().notifyReg(paramList);
					break;
				case JS_UNREGNOTIFY:
					s = getPlatform().notifyUnreg(paramList);
					break;
				case JS_NOTIFYTOKEN:
					s = getPlatform().notifyToken(paramList);
					break;
				case JS_SETNOTIFY:
					s = getPlatform().notifySet(paramList);
					break;
				case JS_CLEANNOTIFY:
					s = getPlatform().notifyClean(paramList);
					break;
				case JS_SETTAG:
					s = getPlatform().notifySetTag(paramList);
					break;
				case JS_DELTAG:
					s = getPlatform().notifyDelTag(paramList);
					break;
				case JS_NOTIFYAPPID:
					s = getPlatform().notifyAppId(paramList);
					break;
				case JS_NOTIFYAPPKEY:
					s = getPlatform().notifyAppKey(paramList);
					break;
				case JS_STARTVOICE:
					s = getPlatform().startVoice(paramList);
					break;
				case JS_STOPVOICE:
					s = getPlatform().stopVoice(paramList);
					break;
				case JS_PLAYVOICE:
					s = getPlatform().playVoice(paramList);
					break;
				case JS_PLAYVOICE_STOP:
					s = getPlatform().playVoiceStop(paramList);
					break;
				case JS_DELFILE:
					s = getPlatform().delFile(paramList);
					break;
				case JS_UPLOADFILE:
					s = getPlatform().uploadFile(paramList);
					break;
				case JS_DOWNLOADFILE:
					s = getPlatform().downloadFile(paramList);
					break;
				case JS_STARTXUNFEIVOICE:
					s = getPlatform().startXunfeiVoice(paramList);
					break;
				case JS_STOPXUNFEIVOICE:
					s = getPlatform().stopXunfeiVoice(paramList);
					break;
				case JS_SETVOLUME:
					s = getPlatform().setVoiceVolume(paramList);
					break;
				case JS_CUSTOMERSERVICE:
					s = getPlatform().pressCustomerService(paramList);
					break;
				case JS_SVIPPAGE:
					s = getPlatform().pressSVIP(paramList);
					break;
				case JS_SELECTCAMERA:
					s = getPlatform().pressCamera(paramList);
					break;
				case JS_SELECTALBUM:
					s = getPlatform().pressAlbum(paramList);
					break;
				case JS_CUSTOMCUT:
					s = getPlatform().customCut(paramList);
					break;
				case JS_CHANGE_PICTURE_NAME:
					s = getPlatform().changePictureName(paramList);
					break;
				case JS_PICTURE_UPLOADFILE:
					s = getPlatform().uploadPictureFile(paramList);
					break;
				case JS_PICTURE_DOWNLOADFILE:
					s = getPlatform().downloadPictureFile(paramList);
					break;
					
				case JS_GET_DEVICENAME:
					s = getPlatform().getDeviceName();
					break;
				case JS_GET_MACADDRESS:
					s = getPlatform().getMACAddress();
					break;
				// Memory info is only requested on API 19 (KITKAT) and above; older devices get
				// "".
				case JS_GET_MEMORY:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
						s = getPlatform().getMemory();
					}
					break;
				case JS_GET_TOTALMEM:
					s = getPlatform().getTotalMem();
					break;
				case JS_GET_AVAILMEM:
					s = getPlatform().getAvailMem();
					break;
				
				case JS_CHK_SERVERLIST:
					s = getPlatform().chkServerlist(paramList);
					break;
				case JS_CHK_ANTI:
					s = getPlatform().chkANTI(paramList);
					break;
				case JS_SHOW_ANTIVIEW:
					s = getPlatform().showRrevent(paramList);
					break;
				case JS_NATIVE_VIBRATE:
					s = getPlatform().vibrate(paramList);
					break;
				case JS_ISSUPPORT:
					s = getPlatform().isSupport(paramList);
					break;
				case JS_SETCLIPBOARD:
					s = getPlatform().setClipBoard(paramList);
					break;
				case JS_GETCLIPBOARD:
					s = getPlatform().getClipBoard(paramList);
					break;
				case JS_GETALLVALUE:
					s = getPlatform().getValue(paramList);
					break;
				case JS_SETSCREENORT:
					s = getPlatform().setScreenOrientation(paramList);
					break;
				case JS_SHOWBROWSER:
					s = getPlatform().showBrowser(paramList);
					break;
				case JS_SAVETOALBUM:
					s = getPlatform().saveImageToAlbum(paramList);
					break;
					
				case JS_SHOWYYB:
					s = getPlatform().showYYBBtn(paramList);
					break;
					
				case JS_GETPLATFORMLIST_AND:
					s = getPlatform().getPlatformList(paramList);
					break;
				case JS_ISCLIENTVALID_AND:
					s = getPlatform().isClientValid(paramList);
					break;
				case JS_ISSUPPORTAUTHORIZE_AND:
					s = getPlatform().isSupportAuthorize(paramList);
					break;
				case JS_AUTHORIZE_AND:
					s = getPlatform().authorize(paramList);
					break;
				case JS_ISAUTHORIZE_AND:
					s = getPlatform().isAuthorize(paramList);
					break;
				case JS_SHARE_AND:
					s = getPlatform().share(paramList);
					break;
				case JS_REMOVEAUTHORIZE_AND:
					s = getPlatform().removeAuthorize(paramList);
					break;
				case JS_GETUSERINFO_AND:
					s = getPlatform().getUserInfo(paramList);
					break;
					
				// Reached both by codes without a case and by cmd 0 from a parse failure.
				default:
					s = "";
					break;
			}
		}
		return s;
	}

	/**
	 * Each lifecycle method forwards to getPlatform(), so one called before initActivity creates
	 * and uses the default BasePlatform.
	 */
	public static void onCreate(Bundle bundle) {
		getPlatform().onCreate(bundle);
	}
	
	public static void onRestart(){
		getPlatform().onRestart();
	}
	
	public static void onStart(){
		getPlatform().onStart();
	}
	
	public static void onResume(){
		getPlatform().onResume();
	}
	
	public static void onPause(){
		getPlatform().onPause();
	}
	
	public static void onStop(){
		getPlatform().onStop();
	}
	
	public static void onDestroy(){
		getPlatform().onDestroy();
	}
	
	public static void onWindowFocusChanged(boolean hasFocus){
		getPlatform().onWindowFocusChanged(hasFocus);
	}
	
	public static void onConfigurationChanged(Configuration newConfig){
		getPlatform().onConfigurationChanged(newConfig);
	}
	
	/**
	 * Unlike dispatchKeyEvent, this only forwards to the platform and sends no CALL_PRESSBACK to
	 * script code.
	 */
	public static void onBackPressed () {
		getPlatform().onBackPressed();
	}
	
	public static void onNewIntent(Intent intent) {
		getPlatform().onNewIntent(intent);
	} 
	
	/**
	 * Arguments pass through unchanged, so the platform must match requestCode itself against
	 * requests it started.
	 */
	public static void onActivityResult (int requestCode, int resultCode, Intent data) {
		getPlatform().onActivityResult(requestCode, resultCode, data);
	}
	
	public static void onSaveInstanceState (Bundle outState) {
		getPlatform().onSaveInstanceState(outState);
	}
	
	public static void onRestoreInstanceState (Bundle savedInstanceState) {
		getPlatform().onRestoreInstanceState(savedInstanceState);
	}
}
