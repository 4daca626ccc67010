/*
 * Makes the activity's label view visible and then starts its reveal animator, so the animation
 * plays on a view that is shown.
 */
package com.taldarex.album3d.app;

import android.view.View;

final class RevealRunnable implements Runnable {

	private GalleryActivity activity;
	
	RevealRunnable(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.labelView.setVisibility(View.VISIBLE);
        this.activity.revealAnimator.start();
	}

}
