/*
 * Connects the game's platform calls to a common channel SDK, a secondary service SDK and a
 * sharing helper. Game requests and activity lifecycle events become numbered doCallFunc requests
 * on the common SDK. The SDK's answers come back through the single callback field, which stores
 * login data in fields and reports results to the game through KYPlatform.callback. The secondary
 * SDK is created only after a login success, and the customer-service, SVIP and player-info calls
 * use it from then on. Initialization is reported complete only after both onCreate and initSDK
 * have run, and many calls post their work to the main thread.
 */
package com.fenrelia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;

import com.fenrelia.share.JGShare;
import com.obvifen.commonsdk.CommonSdkFactory;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.QdPlatInfo;
import com.alvelia.sdk.QDAlveliaSdk;
import com.alvelia.sdk.utils.USListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"ShowToast"})
public class XQSDKPlatform extends BasePlatform
{

	private final static String TAG = null;

	private static QDAlveliaSdk alveliaSDK;

	// Set as soon as callInit has sent the init request, not when the SDK confirms it. Together
	// with _needInited it decides when chkComplete reports CALL_INITCOMPLETE.
	private Boolean _initCompelte = false;
	// Set by callback code 101; the next initSDK call then retries the whole init on the main
	// thread.
	private Boolean _initFailed = false;
	// Set when the game calls initSDK, the second half of the completion check.
	private Boolean _needInited = false;

	String CommonSDK_AppID = "";
	String CommonSDK_AppKey = "";

	// sdk登陆后返回的相关状态和信息
	private String sdkUid = "";
	private String sdkUname = "";
	private String sdk_time = "";
	private String sdk_token ="";
	// Default channel id. Each login success replaces it with the "ditchid" extra, and initCore on
	// the secondary SDK receives it.
	private String sdk_channelId = "10638"; // 渠道id
	private String commonGameID = "";
	private String plat_user_name = "";
	// Running totals that only the setPlayerInfo branch of sendData updates. AllChongZhi is also
	// sent as "charge" to the secondary SDK.
	private String nowDiamond = "0"; // 当前钻石
	private String AllChongZhi = "0"; // 当前充值
	private String AllXiaoFei = "0"; // 当前消费

	// Single listener passed to every CommonSdkFactory.getSdk call. It turns SDK result codes into
	// KYPlatform callbacks and captures login state, and it ignores codes that the switch does not
	// list.
	ICommonCallback callback = new ICommonCallback()
	{

		@Override
		public void commonCallFunc(int code, int subCode, String content,
				Bundle extras)
		{
			print("common Call Func");
			switch (code)
			{

				case 100:
					// 初始化成功
					print("sdk do init success");
					// Init success is not reported to the game here; the game learns of completion
					// only through chkComplete.
					CommonSdkFactory.getSdk(_app, callback).doCallFunc(3000, null, null, null);
				break;
				case 101:
					// 初始化失败
					_initFailed = true;
					print("sdk do init fail");
					KYPlatform.callback(KYPlatform.CALL_SDKINITFAILED,"");
					break;
				case 120:
					KYPlatform.callback(KYPlatform.CALL_SDKLOGOUT_SUCCESS,"");
					print("sdk do logout success");
					// The secondary SDK exists only after a login success, so it is checked for
					// null before it is logged out on the main thread.
					Utils.runOnMain(new Handler.Callback()
					{
						@Override
						public boolean handleMessage(Message msg)
						{
							if(alveliaSDK != null){
								alveliaSDK.logout();
							}
							return false;
						}
					});
					break;
				case 121:
					KYPlatform.callback(KYPlatform.CALL_SDKLOGOUT_FAILED,"");
					print("sdk do logout fail");
					break;
				case 111:
					// 登陆失败
					print("sdk do login fail");
					KYPlatform.callback(KYPlatform.CALL_SDKLOGINERROR,"");
					break;
				case 113:
					// 登陆取消
					KYPlatform.callback(KYPlatform.CALL_SDKLOGCANCEL,"");
					print("sdk do login cancel");
					break;
				case 115: // 登陆成功
				{
					print("sdk do login success");
					// Every login overwrites these fields, so a second login replaces the previous
					// account's values everywhere getValue and the pay and role calls read them.
					sdkUid = extras.getString("uid");
					sdkUname = extras.getString("sdk_uid");
					sdk_token = extras.getString("comsdk_token");
					sdk_time = extras.getString("comsdk_time");
					sdk_channelId = extras.getString("ditchid");
					commonGameID = extras.getString("commonGameID"); //账号系统的GameID
					plat_user_name = extras.getString("plat_user_name");
					System.out.println("#login success.plat_user_name："+plat_user_name);
					// The login-success payload is a query string of nine key=value pairs in a
					// fixed order: game_id, uid, comsdk_token, comsdk_time, sdk_id, gcid, sh_ver,
					// ky_id, ky_code. The fields just stored fill it, so a uid of 42 gives
					// "...&uid=42&...", and sdk_id is always 0 here.
					String chkMsg =
							String.format("game_id=%s&uid=%s&comsdk_token=%s&comsdk_time=%s&sdk_id=%s&gcid=%s&sh_ver=%s&ky_id=%s&ky_code=%s",
							CommonSDK_AppID,
							sdkUid,
							sdk_token,
							sdk_time,
							getSDKId(),
							sdk_channelId,
							"0",
							getFenreliaId(),
							getImei(),
							getDeviceName(),
							getMACAddress());
					print("###login uid:"+sdkUid);
					KYPlatform.callback(KYPlatform.CALL_SDKLOGINSUCCESS,chkMsg);

					CommonSdkFactory.getSdk(_app, callback).doCallFunc(
									3001, null, null, null);
					// alveliaInit must run after the fields above are set, because it reads
					// CommonSDK_AppID and sdk_channelId. From this point alveliaSDK stays non-null
					// until onDestroy.
					Utils.runOnMain(new Handler.Callback()
					{
						@Override
						public boolean handleMessage(Message msg)
						{
							alveliaInit();
							CommonSdkFactory.getSdk(_app, callback).doCallFunc(4004, null, null, null);
							return false;
						}
					});

				}
				break;
				case 2001:
					// A null Bundle stops processing here, so CALL_CHK_SERVERLIST never reaches
					// the game.
					if (extras == null)
					{
						Log.e("SELECTS", "game call Do_Can_Select_Server is null");
						return;
					}
					{
						String canselect = extras.getString("canselect");
						KYPlatform.callback(KYPlatform.CALL_CHK_SERVERLIST,canselect);
						print("###canselect:"+canselect);
					}
				break;
				case 4000: // 充值
				{
					// Type and message are joined with the "#@$" separator; for example, type "1"
					// and message "limit" give "1#@$limit".
					String limitType = extras.getString("type");
					String payMsg = extras.getString("pay_msg");
					KYPlatform.callback(KYPlatform.CALL_PAY_LIMIT,
							String.format("%s#@$%s", limitType, payMsg));
				}
				break;
				case 142: // 游戏退出回调
					KYPlatform.callback(KYPlatform.CALL_SDKEXIT_UI_CONTINUE,"");
					print("sdk do game exit");
					break;
				case 143:

					KYPlatform.callback(KYPlatform.CALL_SDKEXIT_UI_CANCEL,"");
					print("sdk do game exit cancel");
					break;
				case 144:

					KYPlatform.callback(KYPlatform.CALL_SDKEXIT_NOUI,"");
					print("sdk do game exit confirm");
					break;
				case 5001:// 防沉迷返回
					print("sdk do Return Anti Sign");
					// Uses the same "#@$" separator as the pay-limit case: user type first, gift
					// qualification second.
					String userType = (String) extras.get("user_type");
					String giftQualification = (String) extras.get("gift_qualification");
					KYPlatform.callback(KYPlatform.CALL_CHK_ANTI_SUCCESS,String.format("%s#@$%s", userType, giftQualification));
					break;
			}
		}
	};

	// 渠道SDK初始化
	private void bzSdkInit()
	{
		// Reads the app id and key from the platform info and sends them as init request 1. The
		// result arrives later in the callback as code 100 or 101, and onNewIntent also re-runs
		// this method.
		CommonSDK_AppID = QdPlatInfo.getCommAppid(_app);
		CommonSDK_AppKey = QdPlatInfo.getCommAppkey(_app);
		Map<String, Object> sdkParams = new HashMap<String, Object>();
		sdkParams.put("appid", CommonSDK_AppID);
		sdkParams.put("appkey", CommonSDK_AppKey);
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(
				1, null, sdkParams, null);

	}

	//初始化综合网综信息
	private void alveliaInit() {
		// Each login success creates a fresh instance that replaces any earlier one. Both
		// listeners are registered before initCore starts it.
		alveliaSDK = new QDAlveliaSdk();
		USListener switchListener = new USListener() {

			@Override
			public void qdServiceCallFunc() {
				// Reports the status to the game as a decimal string. The log line prints the
				// NOT_READY, IS_ON and IS_OFF constants next to it for comparison.
				int stauts = alveliaSDK.getStatus();
				KYPlatform.callback(KYPlatform.CALL_CHK_STATUS,
						String.format("%d", stauts));
				print("###switchListener status:" + stauts +
						", not_ready:"+QDAlveliaSdk.NOT_READY+
						", is_on:" + QDAlveliaSdk.IS_ON +
						", is_off:" + QDAlveliaSdk.IS_OFF);
			}
		};
		USListener messageListener = new USListener() {

			@Override
			public void qdServiceCallFunc() {
				// The pending-message count goes to the game as a decimal string, so 3 becomes
				// "3".
				final int num = alveliaSDK.getMsgNum();
				print("###messageListener,number:"+num);
				KYPlatform.callback(KYPlatform.CALL_SHOWPOP,
						String.format("%d", num));
			}
		};
		alveliaSDK.setSwitchListener(switchListener);
		alveliaSDK.setMessageListener(messageListener);

		// 启动系统
		alveliaSDK.initCore(_app,
				CommonSDK_AppID,
				sdk_channelId
				);
	}

	@Override
	public String initSDK(String[] params)
	{
		// Marks that the game wants init. If callInit in onCreate has already run, chkComplete
		// fires CALL_INITCOMPLETE right away.
		_needInited = true;
		chkComplete();
		// After a failure reported by code 101, the whole init is retried on the main thread
		// through callInit.
		if(_initFailed)
		{
			Utils.runOnMain(new Handler.Callback()
			{
				@Override
				public boolean handleMessage(Message msg)
				{
					callInit();
					return false;
				}
			});


		}
		return super.initSDK(params);
	}

	private void callInit()
	{
		// The failure flag is cleared before the new request so that a fresh code 101 can set it
		// again.
		_initFailed = false;
		bzSdkInit();
		_initCompelte = true;
		chkComplete();
	}

	private void chkComplete()
	{
		print("#chkComplete"+_initCompelte.toString()+","+_needInited.toString());
		// Both flags must be true, so whichever of callInit and initSDK runs second triggers the
		// callback. It fires again if callInit reruns after a failure while _needInited is already
		// set.
		if(_initCompelte && _needInited)
		{
			print("###初始化成功");
			KYPlatform.callback(KYPlatform.CALL_INITCOMPLETE,"");
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Init starts here, before the game has called initSDK, so the SDK request is already
		// under way when the game asks for it.
		callInit();
		// Sharing is set up after SDK init: debug mode is turned on, JShareInterface is
		// initialised with no extra configuration, and JGShare receives the activity it shares
		// from.
		JShareInterface.setDebugMode(true);
    	JShareInterface.init(_app,null);
		JGShare.setActivity(_app);
    	print("###JShare:" + JShareInterface.getPlatformList());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lifecycle events are forwarded as numbered requests: resume 1000, pause 1001, destroy
		// 1002, activity result 1003, start 1005, stop 1006, restart 1007 and new intent 1008.
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(
				1000, null, null, null);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Common SDK teardown and release of the secondary SDK are posted to the main thread. The
		// process is then ended with status 0.
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				CommonSdkFactory.getSdk(_app, callback).doCallFunc(
						1002, null, null, null);

				if (alveliaSDK != null)
				{
					alveliaSDK.onDestory();
					alveliaSDK = null;
				}
				return false;
			}
		});
		System.exit(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(1001, null, null, null);
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(1006, null, null, null);
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(1005, null, null, null);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(1007, null, null, null);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Init is sent again before the new intent is forwarded under the key "intent".
		bzSdkInit();
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("intent", intent);
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(1008, null, params, null);
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode,final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("requestCode", requestCode);
		params.put("resultCode", resultCode);
		params.put("data", intent);
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(1003, null, params, null);
	}

	@Override
	public void pressback(String[] params)
	{
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				// The back press becomes request 17 on the main thread; any exit choice returns as
				// callback code 142, 143 or 144.
				CommonSdkFactory.getSdk(_app, callback).doCallFunc(
						17, null, null, null);
				return false;
			}
		});
	}


	@Override
    public void exit(String[] params)
    {
		print("#exit");
		// Sends exit request 11, then finishes the activity and ends the process at once.
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(
				11, null, null, null);
		_app.finish();
		System.exit(0);
    }

	@Override
	public String showRrevent(String[] params)
	{
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(4003, null, null, null);
		return "";
	}

	@Override
    public String showLogin(String[] params)
    {
		print("showLogin_out");
		// Login request 18 is posted to the main thread, and the superclass result is returned
		// straight away. The outcome arrives in the callback as code 111, 113 or 115.
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				print("showLogin_in");
				CommonSdkFactory.getSdk(_app, callback).doCallFunc(
						18, null, null, null);
				return false;
			}
		});

		return super.showLogin(params);

    }

	@Override
	public String pressCustomerService(String[] paramsIn)
	{
		print("###pressCustomerService");
		super.pressCustomerService(paramsIn);
		// The question page opens only after a login success has created the secondary SDK; before
		// that, the posted work does nothing.
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				String dir = _app.getFilesDir().getAbsolutePath()
						+ File.separator + "bztxLog";
				if (alveliaSDK != null) // 登录成功后才有
				{
					alveliaSDK.startQuesPage(_app);
				}
				return false;
			}
		});

		return "";
	}

	@Override
	public String pressSVIP(String[] paramsIn)
	{
		print("###pressSVIP");
		super.pressSVIP(paramsIn);
		if (alveliaSDK == null) // 登录成功后才有
		{
			return "";
		}
		// The role values come from members not declared in this class. AllChongZhi is the last
		// total that sendData stored.
		alveliaSDK.setSingleParam("username", nick);
		alveliaSDK.setSingleParam("level",level);
			alveliaSDK.setSingleParam("charge", AllChongZhi);
			alveliaSDK.setSingleParam("vip", vipLevel);
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				alveliaSDK.startSVIPPage(_app);
				return false;
			}
		});

		return "";
	}
    @Override
    public String showPayPage(String[] properties)
    {
        // properties must hold at least 18 entries, because indices up to 17 are read. The map is
        // built on the main thread and then sent as pay request 7 through runOnUiThread.
        final String[] datas = properties;
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				final String extraParams = datas[10];
				String roleName = datas[2];
				String roleId = datas[4];
				String serverid = datas[1];
				String goodsId = datas[8];
				String goodsName = datas[9];
				String money = goodsName + goodsId;
				String exchange = datas[16];  // 商品描述
				String PlatformId = datas[17];
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("price", String.valueOf(datas[7]));// 计费点
				params.put("amount", goodsName);// 购买数量
				params.put("rid", String.valueOf(roleName)); // 游戏中角色id号
				params.put("platformUserId", sdkUid); // 平台用户id，SDK登录返回
				params.put("platformUserName", roleId); // 登录用户名
				params.put("sid", String.valueOf(serverid)); // 游戏服务器id号
				params.put("serverName", serverName);// 游戏服务器名字
				params.put("moneyName", goodsId);
				params.put("exchange", PlatformId);
				params.put("roleName", roleId);
				params.put("description", exchange);
				params.put("extra", extraParams);
				_app.runOnUiThread(new Runnable()
				{
					public void run()
					{
						CommonSdkFactory.getSdk(_app, callback).doCallFunc(
								7, null, params, null);
					}
				});
				return false;
			}
		});

        return super.showPayPage(properties);
    }

	@Override
	public String hasUserCenter(String[] paramsIn)
	{
		// Reports that there is no separate user center, so enterUserCenter falls back to the
		// login flow.
		return "false";
	}

	@Override
	public String enterUserCenter(String[] paramsIn)
	{
		return showLogin(paramsIn);
	}

	@Override
	public String sendData(String[] paramsIn)
	{
		super.sendData(paramsIn);
		// Only arrays with an action name at index 1 are handled. The work runs on the main
		// thread, and this method returns "" at once.
		if(paramsIn.length > 1)
		{
			final String[] datas = paramsIn;
			final String form = datas[1];
			Utils.runOnMain(new Handler.Callback()
			{
				@Override
				public boolean handleMessage(Message msg)
				{
					Map<String, Object> params = new HashMap<String, Object>();
					//角色登陆, 创建角色
					params.put("rid", String.valueOf(roleId)); // 游戏中角色id号
					params.put("roleName", String.valueOf(nick)); //游戏中角色名字
					params.put("platformUserId", String.valueOf(sdkUid)); //平台用户id，SDK登录返回
					params.put("platformUserName", String.valueOf(sdkUname)); // 登录用户名
					params.put("sid", String.valueOf(serverId)); //游戏服务器id号
					params.put("serverName", String.valueOf(serverName)); //游戏服务器名字
					params.put("roleLevel", String.valueOf(level)); //游戏角色等级
					params.put("roleCTime", String.valueOf(registerTime)); // 游戏角色创建时间
					print("###createRole time:"+registerTime);
					// setPlayerInfo needs at least 15 entries. When index 13 is "0", the stored
					// totals are kept. Otherwise index 5 sets the diamonds and indices 13 and 14
					// set the totals, so datas[13]="600" updates all three.
					if(form.equals("setPlayerInfo"))
					{
						if(!datas[13].equals("0"))
						{
							nowDiamond = datas[5];
							AllChongZhi = datas[13];
							AllXiaoFei = datas[14];
							print("###AllChongZhi:"+AllChongZhi);
						}

						Map<String,String> gmCfgParams = new HashMap<String,String>();
						gmCfgParams.put("serverid", serverId);
						gmCfgParams.put("uid",sdkUid);
						gmCfgParams.put("username",nick);
						gmCfgParams.put("roleid",roleId);
						gmCfgParams.put("level",level);
						gmCfgParams.put("charge",AllChongZhi);
						gmCfgParams.put("vip",vipLevel);
						// This branch expects that a login success has already created alveliaSDK.
						alveliaSDK.setParams(gmCfgParams);
						Utils.runOnMain(new Handler.Callback()
						{
							@Override
							public boolean handleMessage(Message msg)
							{
								alveliaSDK.enterServer(_app);
								return false;
							}
						});
					}else if(form.equals("enterGameServer")) //角色登陆
					{
						// The other actions forward the shared role map: enterGameServer as 2101,
						// createRole as 2001 and levelChange as 2002. xuanfu and qqvplus send 3002
						// and 170 without parameters, while setAccessToken, rechargeReturn and
						// unknown names do nothing.
						CommonSdkFactory.getSdk(_app, callback).doCallFunc(2101, null, params, null);
					}else if(form.equals("createRole"))
					{
						CommonSdkFactory.getSdk(_app, callback).doCallFunc(2001, null, params, null);
					}else if(form.equals("levelChange"))
					{
						//角色升级
						CommonSdkFactory.getSdk(_app, callback).doCallFunc(2002, null, params, null);
					}else if(form.equals("setAccessToken") ||
							form.equals("rechargeReturn"))
					{
						// 不处理
					}else if(form.equals("xuanfu"))
					{
						CommonSdkFactory.getSdk(_app, callback).doCallFunc(3002, null, null, null);
					}
					else if(form.equals("qqvplus")){
						System.out.println("#调用QQ V+接口, 170");
						CommonSdkFactory.getSdk(_app, callback).doCallFunc(170, null, null, null);
					}
					return false;
				}
			});

		}

		return "";
	}

	@Override
	public String loginOut(String[] paramsIn)
	{
		print("###loginOut");
		Utils.runOnMain(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				// Logout request 10. The outcome returns as callback code 120 or 121, and code 120
				// also logs out the secondary SDK.
				CommonSdkFactory.getSdk(_app, callback).doCallFunc(10, null, null, null);
				return false;
			}
		});
		return super.loginOut(paramsIn);
	}

	@Override
	public String hasLoginOut(String[] paramsIn)
	{
		return "true";
	}

	@Override
	public Boolean isDebug()
	{
		return true;
	}

	@Override
	public String chkANTI(String[] paramsIn)
	{
		//实时防沉迷检测
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(
				4002, null, null, null);
		// The anti-addiction result arrives later as callback code 5001 and is not returned here.
		return "";
	}

	@Override
	public String chkServerlist(String[] paramsIn)
	{
		print("###chkServerlist");
		// The answer arrives as callback code 2001 with a "canselect" extra.
		CommonSdkFactory.getSdk(_app, callback).doCallFunc(
				4001, null, null, null);
		return "";
	}

	@Override
	public String getValue(String[] params)
	{
		String result;
		// A key is needed at index 1, and fewer entries give "". Each known key maps to a stored
		// login or device value, so {"get", "gcid"} returns sdk_channelId; unknown keys go to the
		// superclass.
		if (params.length < 2) return "";
		String key = params[1];
		if (key.equals("game_id"))
		{
			result = CommonSDK_AppID;
		} else if (key.equals("uid"))
		{
			result = sdkUid;
		} else if (key.equals("comsdk_name"))
		{
			result = sdkUname;
		} else if (key.equals("comsdk_token"))
		{
			result = sdk_token;
		} else if (key.equals("comsdk_time"))
		{
			result = sdk_time;
		} else if (key.equals("comsdk_version"))
		{
			result = CommonSdkFactory.getCommonSdkVersion();
		} else if (key.equals("sdk_id"))
		{
			result = String.valueOf(getSDKId());
		} else if (key.equals("gcid"))
		{
			result = sdk_channelId;
		}else if (key.equals("sh_ver"))
		{
			result = getVersionName();
		}
		else if (key.equals("ky_id"))
		{
			result = String.valueOf(getFenreliaId());
		}
		else if (key.equals("ky_code"))
		{
			result = getImei();
		}
		else if (key.equals("commonGameID"))
		{
			result = commonGameID;
		}
		else if (key.equals("plat_user_name"))
		{
			result = plat_user_name;
		}else
		{
			result = super.getValue(params);
		}
		return result;
	}

	// Always 0; this is the sdk_id value in both the login payload and getValue.
	@Override
	public int getSDKId()
	{
		//渠道sdk id
		return 0;
	}

	@Override
	public String getSdkSuffix(String[] params)
	{
    	return "qx";
	}

	@Override
	public String share(String[] params)
	{
		// Each sharing call hands its array to JGShare and returns "" at once; the return value
		// here carries no result.
		JGShare.share(params);
		return "";
	}

	@Override
	public String getUserInfo(String[] userInfos) {
		JGShare.getUserInfo(userInfos);
		return "";
	}

	@Override
	public String getPlatformList(String[] params)
	{
		JGShare.getPlatformList(params);
		return "";
	}

	@Override
	public String authorize(String[] userInfo)
	{
		JGShare.authorize(userInfo);
		return "";
	}

	@Override
	public String isAuthorize(String[] userInfo)
	{
		JGShare.isAuthorize(userInfo);
		return "";
	}

	@Override
	public String removeAuthorize(String[] userInfo)
	{
		JGShare.removeAuthorize(userInfo);
		return "";
	}

	@Override
	public String isSupportAuthorize(String[] userInfo)
	{
		JGShare.isSupportAuthorize(userInfo);
		return "";
	}

	@Override
	public String isClientValid(String[] userInfo)
	{
		JGShare.isClientValid(userInfo);
		return "";
	}

	@Override
	public String isSupport(String[] params)
	{
		String r = super.isSupport(params);
		// params[1] is parsed as an integer only when the superclass reports nothing and a code is
		// given, and a non-numeric value throws NumberFormatException. The anti-addiction view
		// code is echoed back to signal support, so a params[1] equal to JS_SHOW_ANTIVIEW returns
		// the same string.
		if((r.equals(null)||r.length() == 0) && params.length > 1)
		{
			switch(Integer.parseInt(params[1]))
			{
				case KYPlatform.JS_SHOW_ANTIVIEW:
					r = params[1];
					break;
				default:
					break;
			}
		}
		return r;
	}


}
