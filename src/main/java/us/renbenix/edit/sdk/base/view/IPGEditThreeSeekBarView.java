/*
 * Contract for a view with three seek bars, each set up with its own range, default, step and
 * value, plus three texts and a line colour. PGEditActivity creates it for HSL.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;

public interface IPGEditThreeSeekBarView {

    void initView(Activity activity);

    void setListener(IPGEditThreeSeekBarViewListener listener);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void confirm();

    void showSeekLayout();

    void selectFirstText();

    void setLineColor(String color);

    void initFirstSeekBar(int min, int max, int def, float step, float value);

    void initSecondSeekBar(int min, int max, int def, float step, float value);

    void initThirdSeekBar(int min, int max, int def, float step, float value);
}
