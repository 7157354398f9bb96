/*
 * Entrance animation in which a view fades in while dropping from above and bouncing into place.
 */
package com.zallato.center.animator;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class BounceTopEnter extends BaseAnimatorSet{

	public BounceTopEnter(){
		duration = 1000;
	}
	@Override
	public void setAnimation(View target) {
		DisplayMetrics metrics = target.getContext().getResources().getDisplayMetrics();
		float density = metrics.density;
		// Alpha reaches 1 at the first of three evenly spaced keyframe steps. Translation starts
		// at -250 dp, while the 30 and -10 keyframes are raw pixels.
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 0, 1,1,1),
				ObjectAnimator.ofFloat(target, "translationY", -250*density,30,-10,0)
				);
	}

}
