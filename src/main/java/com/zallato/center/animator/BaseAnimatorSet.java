/*
 * Subclasses fill the shared AnimatorSet in setAnimation. playOn then applies the duration (500 ms
 * unless a subclass changes it), adds any listener and starts the set.
 */
package com.zallato.center.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
	protected long duration = 500;
	protected AnimatorSet animatorSet = new AnimatorSet();

	public abstract void setAnimation(View view);

	public void playOn(View view) {
		playOn(view, null);
	}

	public void playOn(View view, Animator.AnimatorListener listener) {
		setAnimation(view);
		animatorSet.setDuration(duration);
		if (listener != null) {
			// Listeners are never removed, so they accumulate on the same set across repeated
			// playOn calls.
			animatorSet.addListener(listener);
		}
		animatorSet.start();
	}
}
