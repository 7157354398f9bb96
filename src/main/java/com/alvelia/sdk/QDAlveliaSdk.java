/*
 * Public facade of the SDK. It forwards each call to package-level static helpers and uses the
 * switch and readiness flags in USCheckStatus to decide whether UI entry points may open. Until a
 * remote check or setOn has marked the status ready, getStatus reports NOT_READY, and the page and
 * chat starters show a toast instead of opening. initCore starts the remote status check and init
 * does not, so after init alone only setOn can make the SDK ready. The status lives in static
 * fields of USCheckStatus, so every instance of this class sees the same status.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.Map;

public class QDAlveliaSdk {
	private static final String TAG = QDAlveliaSdk.class.getSimpleName();

	/**
	 * Codes returned by getStatus.
	 */
	public static int IS_OFF = 0;
	public static int IS_ON = 1;
	public static int NOT_READY = 2;

	/**
	 * Returns true only when the status is both ready and switched on. Otherwise it shows a short
	 * toast and returns false: one text when the status is ready but off, another while it is not
	 * yet ready.
	 */
	private boolean decideNext(Context packContext) {
		boolean valid = false;
		if (USCheckStatus.getReadyStatus()) {
			if (USCheckStatus.getSwitchStatus()) {
				valid = true;
			} else {
				Toast.makeText(packContext, "功能未开放，请稍后再试~",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(packContext, "功能初始化中，请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}

		return valid;
	}

	/**
	 * 获取状态：2 未就绪，1 开启，0 关闭
	 */
	public int getStatus() {
		int status = 0;
		// Readiness is tested first, so a switch that is still off before the first check finishes
		// reports NOT_READY rather than IS_OFF.
		if(!USCheckStatus.getReadyStatus())
		{
			status = NOT_READY;
		}else if(USCheckStatus.getSwitchStatus())
		{
			status = IS_ON;
		}else{
			status = IS_OFF;
		}
		return status;
	}

	/**
	 * 开启服务器
	 */
	public void enterServer(Context packContext) {
		enterServer(packContext, null);
	}

	public void enterServer(Context packContext, View btnClick) {
		enterServer(packContext, btnClick, 0);
	}

	public void enterServer(Context packContext, View btnClick, int menuItemId) {
		enterServer(packContext, btnClick, menuItemId, 0);
	}

	public void enterServer(Context packContext, View btnClick,
			int menuItemId, int msgNum) {
		// Unlike the page starters, this tests only the switch, not readiness, and does nothing
		// and shows no toast when the switch is off.
		if (USCheckStatus.getSwitchStatus()) {
			USMessage.startChecking(packContext, btnClick, menuItemId, msgNum);
		}
	}

	/**
	 * 设置消息监听
	 */
	public void setMessageListener(final USListener listener) {
		USMessage.setCallFunc(listener);
	}

	/**
	 * 设置开关监听
	 */
	public void setSwitchListener(final USListener listener) {
		USCheckStatus.setCallFunc(listener);
	}

	/**
	 * 根据开关状态，获取消息数量
	 */
	public int getMsgNum() {
		int msgNum = 0;
		// Returns 0 while the switch is off, whatever count USMessage holds.
		if(USCheckStatus.getSwitchStatus())
		{
			msgNum = USMessage.getMsgNum();
		}
		return msgNum;
	}

	/**
	 * 启动聊天界面
	 */
	public void startChatPage(Context packContext) {
		if (decideNext(packContext)) {
			USWebview.start(packContext, USUrlEnvSet.genChatPageURL(), "",
					false, false);
		}
	}

	/**
	 * 启动问题页面
	 */
	public void startQuesPage(Context packContext) {
		startQuesPage(packContext, "");
	}

	public void startQuesPage(Context packContext, String customItem) {
		if (decideNext(packContext)) {
			USWebview.start(packContext, USUrlEnvSet.genQuesPageURL(),
					customItem, true, true);
		}
	}

	/**
	 * 启动SVIP页面
	 */
	public void startSVIPPage(Context packContext) {
		if (decideNext(packContext)) {
			USWebview.start(packContext, USUrlEnvSet.genSVIPPageURL(), "",
					false, false);
		}
	}

	/**
	 * 启动QQ聊天对话框
	 */
	public void startChatView(Context packContext) {
		startChatView(packContext, true);
	}

	public void startChatView(Context packContext, boolean popFirst) {
		if (decideNext(packContext)) {
			USChatDialog.start(packContext, popFirst);
		}
	}

	/**
	 * 实例化
	 */
	public void init(Context packContext, String gameName, String queryData) {
		USUserInfo.setContext(packContext, gameName, queryData);
		USChatDialog.getServiceNumber(packContext);
	}

	/**
	 * USUserInfo.setContext runs before startChecking because startChecking builds its signed
	 * request parameters from USUserInfo values.
	 */
	public void initCore(Context packContext, String gameName, String queryData) {
		USUserInfo.setContext(packContext, gameName, queryData);
		USCheckStatus.startChecking(packContext);
		USChatDialog.getServiceNumber(packContext);
	}

	/**
	 * 向sdk设置用户信息
	 */
	public void setParams(final Map<String, String> userParam) {
		USUserInfo.setUserInfo(userParam);
	}

	/**
	 * 向sdk设置用户信息中的一个用户信息,参数见 setParams
	 */
	public void setSingleParam(String type, String content)
	{
		USUserInfo.setSingleParam(type, content);
	}

	/**
	 * 用户注销
	 */
	public void logout() {
		// Clears message state first and then user info; onDestory goes through this same path.
		USMessage.onDestroy();
		USUserInfo.resetInfo();
	}

	/**
	 * 关闭
	 */
	public void onDestory(){
		this.logout();
	}

	/**
	 * 手动设置 on or off
	 */
	public void setOn(boolean isOn)
	{
		USMakeLog.d(TAG, "setOn " + isOn);
		// setStatus also marks the status ready, so getStatus and decideNext act on this value
		// without any remote check; a later remote result can still overwrite it.
		USCheckStatus.setStatus(isOn);
	}

}
