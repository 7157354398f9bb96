/*
 * Shows and dismisses a full-screen waiting dialog with an animated image. Both show methods
 * inflate the same layout, start the animation, wrap the layout in a styled Dialog and show it at
 * once. The returned Dialog is what a caller later hands to cancelDialog. The two differ only in
 * whether the user can cancel it.
 */
package cn.obvifen.sdk.baseview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obvifen.sdk.common.utils.ResUtil;

public class DialogView {
	
	/**
	 * Does nothing for a null dialog or one already hidden, so it can be called more than once.
	 */
	public static void cancelDialog(Dialog dialog){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Needs a context that can host a window, such as an Activity, because show() is called before
	 * returning.
	 */
	public static Dialog showWaitingDialog(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View loadingView = layoutInflater.inflate(ResUtil.getLayoutId(context, "obvifen_waiting_dialog"), null);
		//加载布局
		LinearLayout layout = (LinearLayout) loadingView.findViewById(ResUtil.getId(context, "obvifen_waiting_dialog_layout"));
		//加载ImageView
	    ImageView spaceshipImage = (ImageView) loadingView.findViewById(ResUtil.getId(context, "obvifen_waiting_img"));
		    
		//加载动画
	    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "obvifen_waiting_anim"));
		    
		//使用ImageView显示动画
	    spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		
		Dialog dialog = new Dialog(context, ResUtil.getStyleId(context, "obvifen_waiting_dialog"));
	
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The back key cannot close it; the caller must dismiss it, for example through
		// cancelDialog.
		dialog.setCancelable(false);
		
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * 可被取消的
	 */
	public static Dialog showWaitingDialog(Context context, DialogInterface.OnCancelListener onCancelListener) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View loadingView = layoutInflater.inflate(ResUtil.getLayoutId(context, "obvifen_waiting_dialog"), null);
		//加载布局
		LinearLayout layout = (LinearLayout) loadingView.findViewById(ResUtil.getId(context, "obvifen_waiting_dialog_layout"));
		//加载ImageView
	    ImageView spaceshipImage = (ImageView) loadingView.findViewById(ResUtil.getId(context, "obvifen_waiting_img"));
		    
		//加载动画
	    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "obvifen_waiting_anim"));
		    
		//使用ImageView显示动画
	    spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		
		Dialog dialog = new Dialog(context, ResUtil.getStyleId(context, "obvifen_waiting_dialog"));
	
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Cancelable, so the back key closes it and onCancelListener runs; a plain dismiss through
		// cancelDialog does not call that listener.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
		
		return dialog;
	}
}
