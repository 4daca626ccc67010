/*
 * Contract for a value seek bar with a random button; unlike the plain bar it has no cancel and no
 * image view.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;

public interface IPGEditRandomSeekBarView {

    void initView(Activity activity);

    void setListener(IPGEditRandomSeekBarViewListener listener);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void confirm();

    void showValueSeekLayout(int min, int max, int def, float step, float value);
}
