/*
 * Shows the yh_layout_login_choice screen with QQ and WeChat buttons. A tap records the chosen
 * type in AppCacheUtils and TencentYSDK._accountTypes, starts the matching YSDK login and closes
 * the screen.
 */
package com.zallato.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zallato.center.utils.AppCacheUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

/**
 * 选择QQ或微信登录(应用宝)
 */
public class ChooseLoginTypeActivity extends Activity implements View.OnClickListener {

	/**
	 * Resolves view IDs by name at runtime, so the host app's resources must define btn_qq and
	 * btn_wx.
	 */
	private int id(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("yh_layout_login_choice", "layout", getPackageName()));
		findViewById(id("btn_qq")).setOnClickListener(this);
		findViewById(id("btn_wx")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 0=QQ 1=微信，"201314"表示尚未缓存登录信息
		int loginType = v.getId() == id("btn_qq") ? 0 : 1;
		AppCacheUtils.get(this).put("logintype", loginType);
		AppCacheUtils.get(this).put("loginmessage", "201314");
		// HttpRequestTask later reads this static; a value of 0 makes it send the pay token as
		// openKey.
		TencentYSDK._accountTypes = loginType;
		// The login runs only after both cache entries and the static are set, so the result
		// handling sees the new type.
		YSDKApi.login(loginType == 0 ? ePlatform.QQ : ePlatform.WX);
		finish();
	}
}
