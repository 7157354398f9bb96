/*
 * Exit animation that moves a view 250 dp down from its current position while fading it out, both
 * over the same span.
 */
package com.zallato.center.animator;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideBottomExit extends BaseAnimatorSet{

	@Override
	public void setAnimation(View target) {
		DisplayMetrics metrics = target.getContext().getResources().getDisplayMetrics();
		float density = metrics.density;
		animatorSet.playTogether(
			ObjectAnimator.ofFloat(target, "translationY", 0,250*density),
			ObjectAnimator.ofFloat(target, "alpha", 1,0)
			);
	}

}
