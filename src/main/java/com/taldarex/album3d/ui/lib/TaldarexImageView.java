/*
 * Plays a press effect on touch: on ACTION_DOWN the view grows to 115% around its centre and fades
 * to 30% opacity over 200 ms, then holds that look through fill-after. The effect is removed only
 * once both the animation end and the finger up or cancel have happened, coordinated with
 * ImageViewAnimationListener through animationFinished.
 */
package com.taldarex.album3d.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class TaldarexImageView extends ImageView
{
	/**
	 * Package-private so ImageViewAnimationListener can read and set it.
	 */
	boolean animationFinished = false;
	private AnimationSet animationSet;
	private ScaleAnimation scaleAnimation;
	private AlphaAnimation alphaAnimation;

	public TaldarexImageView(Context con)
	{
		super(con);
		// The scale and alpha animations are built once per view and added to each new set.
		scaleAnimation = new ScaleAnimation(1.0f, 1.15f,
		            1.0f, 1.15f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
		            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
	}

	public TaldarexImageView(Context con, AttributeSet attrs)
	{
		super(con, attrs);
		scaleAnimation = new ScaleAnimation(1.0f, 1.15f,
		            1.0f, 1.15f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
		            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
	}

	public TaldarexImageView(Context con, AttributeSet attrs, int defStyle)
	{
		super(con, attrs, defStyle);
		scaleAnimation = new ScaleAnimation(1.0f, 1.15f,
		            1.0f, 1.15f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
		            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A new set and listener per down, with the flag reset, so an earlier press's
			// completion does not count for this one.
			animationFinished = false;
			animationSet = new AnimationSet(true);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setAnimationListener(new ImageViewAnimationListener(this));
			animationSet.setFillEnabled(true);
            animationSet.setFillAfter(true);
			animationSet.setDuration(200);
			startAnimation(animationSet);
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// animationFinished is shared with ImageViewAnimationListener. Whichever comes second,
			// the animation end or the finger up (or a cancel), clears the animation. The pressed look therefore
			// stays until both have happened.
			if (animationSet != null)
			{
				if (animationFinished)
				{
					clearAnimation();
				}
				animationFinished = true;
			}
		}
		// The event still goes to the superclass, so normal click handling is unaffected.
		return super.dispatchTouchEvent(ev);
	}
}
