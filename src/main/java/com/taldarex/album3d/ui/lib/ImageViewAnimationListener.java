/*
 * Handles the end of a TaldarexImageView press animation: it clears the animation if the finger
 * has already lifted, and otherwise marks it finished so the later up or cancel clears it.
 */
package com.taldarex.album3d.ui.lib;

import android.view.animation.Animation;

final class ImageViewAnimationListener implements Animation.AnimationListener
{

    private TaldarexImageView imageView;

    ImageViewAnimationListener(TaldarexImageView taldarexImageView)
    {
        imageView = taldarexImageView;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (imageView.animationFinished)
        {
            imageView.clearAnimation();
        }
        imageView.animationFinished = true;
    }

}
