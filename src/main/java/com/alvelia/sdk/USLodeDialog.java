/*
 * Shows and dismisses a loading dialog built from resources that ResUtil looks up by name.
 * showWaitingDialog inflates the loading layout, starts the loading animation on its image and
 * places the layout in a dialog with the named style. It then shows that dialog and returns it, so
 * the caller can later hand it to cancelDialog.
 */
package com.alvelia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obvifen.sdk.common.utils.ResUtil;

/**
 * 用于在等待的时候显示一个自定义的ProgressDialog
 */
class USLodeDialog {

	/**
	 * Does nothing for null or for a dialog that is no longer showing.
	 */
	static void cancelDialog(Dialog dlg) {
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}

	static Dialog showWaitingDialog(Context context) {
		return showWaitingDialog(context, null);
	}

	/**
	 * cancelListener may be null; it runs when the back key or a touch outside cancels the dialog.
	 */
	static Dialog showWaitingDialog(Context context,
			DialogInterface.OnCancelListener cancelListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(
				ResUtil.getLayoutId(context, "alvelia_loading_dialog"), null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(ResUtil.getId(
				context, "alvelia_loading_dialog_layout"));// 加载布局
		// 加载图片的ImageView
		ImageView loadingImage = (ImageView) v.findViewById(ResUtil.getId(
				context, "alvelia_loading_img"));
		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				context,
				ResUtil.getAnimId(context, "alvelia_loading_anim"));
		// 使用ImageView显示动画
		loadingImage.startAnimation(loadingAnimation);

		Dialog loadingDialog = new Dialog(
				context,
				ResUtil.getStyleId(context, "alvelia_loading_dialog"));// 创建自定义样式dialog
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 设置布局
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setOnCancelListener(cancelListener);
		// FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
		loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		loadingDialog.setCanceledOnTouchOutside(true);

		loadingDialog.show();
		// 它的大小是和里面显示的View Dialog的参数的布局有关
		return loadingDialog;
	}

}
