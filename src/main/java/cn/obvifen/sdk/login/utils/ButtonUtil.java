/*
 * Switches a single Button between start, download and install looks: each method resolves a
 * string and a drawable by resource name through ResUtil, sets the button's text and background,
 * then zeroes its padding.
 */
package cn.obvifen.sdk.login.utils;

import android.content.Context;
import android.widget.Button;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;

public class ButtonUtil {

	public static void setButtonStateStart(Context context, Button button) {
		button.setText(ResourceUtil
				.getStringFromRes(
						context,
						ResUtil.getStringId(context,
								"obvifen_start_game")));
		button.setBackgroundResource(ResUtil.getDrawableId(context,
				"obvifen_reg_btn_s"));
		// Runs after the background is set because assigning a drawable background can replace the
		// view's padding with the drawable's own; zeroing it last keeps the three states laid out
		// alike.
		button.setPadding(0, 0, 0, 0);
	}

	/**
	 * 将按钮显示为下载
	 * 
	 * @param button
	 */
	public static void setButtonStateDownload(Context context, Button button) {
		button.setText(ResourceUtil
				.getStringFromRes(
						context,
						ResUtil.getStringId(context,
								"obvifen_start_download")));
		button.setBackgroundDrawable(context.getResources().getDrawable(
				ResUtil.getDrawableId(context, "obvifen_login_bt_s")));

		button.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * 将按钮显示为安装
	 * 
	 * @param button
	 */
	public static void setButtonStateInstall(Context context, Button button) {
		button.setText(ResourceUtil
				.getStringFromRes(
						context,
						ResUtil.getStringId(context,
								"obvifen_start_install")));
		button.setBackgroundResource(ResUtil.getDrawableId(context,"obvifen_install_btn_s"));

		button.setPadding(0, 0, 0, 0);
	}
}
