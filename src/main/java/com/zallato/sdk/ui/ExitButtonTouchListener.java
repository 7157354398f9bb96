/*
 * Darkens the exit button while it is pressed and restores a lighter blue when it is released.
 */
package com.zallato.sdk.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class ExitButtonTouchListener implements View.OnTouchListener { 
	ExitButtonTouchListener(GameExitDialog dialog) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.parseColor("#5E9AE2"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.parseColor("#6BABF7"));
		}
		// Returning false leaves the touch unconsumed, so the view's click handling still runs.
		return false;
	}
}
