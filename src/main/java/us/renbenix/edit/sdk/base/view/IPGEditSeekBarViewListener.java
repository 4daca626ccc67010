package us.renbenix.edit.sdk.base.view;

/**
 * Events of a seek bar; the random listener adds the random button.
 */
public interface IPGEditSeekBarViewListener {

    void onCancelBtnClick();

    void onConfirmBtnClick();

    void onEffectBackClick();

    /**
     * @param value the value the bar stands at
     * @param step  the value of one step of the bar
     */
    void onSeekValueChanged(float value, float step);
}
