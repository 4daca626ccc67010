/*
 * On each frame of a float animator, applies the animated value as both the horizontal and the
 * vertical scale of the activity's label view, so the label keeps its proportions.
 */
package com.taldarex.album3d.app;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private GalleryActivity activity;
	
	ScaleUpdateListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// 读取当前的缩放值并设置
        float scale = (Float) animation.getAnimatedValue();
        this.activity.labelView.setScaleX(scale);
        this.activity.labelView.setScaleY(scale);
	}

}
