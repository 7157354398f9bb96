/*
 * Darkens the cancel button to a deeper grey while it is pressed and restores the lighter grey
 * when it is released.
 */
package com.zallato.sdk.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class ExitCancelTouchListener implements View.OnTouchListener {   
	ExitCancelTouchListener(GameExitDialog dialog) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.parseColor("#B5B5B5"));
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.parseColor("#CCCCCC"));
		}
		// Returning false lets the click listener still receive the gesture.
		return false;
	}
}
