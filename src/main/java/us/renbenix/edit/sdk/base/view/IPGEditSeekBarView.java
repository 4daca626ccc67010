package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Single-value seek bar. PGEditActivity makes one as PGEditSeekBarView(false); the random variant
 * passes true.
 */
public interface IPGEditSeekBarView {

    void initView(Activity activity);

    void setListener(IPGEditSeekBarViewListener listener);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void confirm();

    void cancel();

    void setAlphaForImageView(ImageView imageView, float alpha);

    /**
     * Shows the bar from min to max in steps of step, standing at value; imageView may be null.
     */
    void showValueSeekLayout(ImageView imageView, int min, int max, int def, float step, float value);
}
