/*
 * Single-method, no-argument callback for a button click, usable as a lambda.
 */
package com.zallato.center.listener;

public interface OnBtnClickListener {

	public void onBtnClick();
	
}
