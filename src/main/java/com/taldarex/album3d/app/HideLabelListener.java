/*
 * When the label's hide animation ends, removes the activity's label view from the layout and
 * clears its text.
 */
package com.taldarex.album3d.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideLabelListener extends AnimatorListenerAdapter {

	private GalleryActivity activity;
	
	HideLabelListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.labelView.setVisibility(View.GONE);
        activity.labelText.setText("");
	}

}
