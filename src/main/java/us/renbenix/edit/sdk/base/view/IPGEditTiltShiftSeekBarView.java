package us.renbenix.edit.sdk.base.view;

import android.app.Activity;

/**
 * Seek bar that steps through named strength tags instead of numbers.
 */
public interface IPGEditTiltShiftSeekBarView {

    void initView(Activity activity);

    void setListener(IPGEditTiltShiftSeekBarViewListener listener);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void cancel();

    /**
     * @param tag the strength tag to stand at
     */
    void showValueSeekLayout(String tag);
}
