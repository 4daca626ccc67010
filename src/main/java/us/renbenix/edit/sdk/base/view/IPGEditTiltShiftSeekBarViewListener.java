package us.renbenix.edit.sdk.base.view;

public interface IPGEditTiltShiftSeekBarViewListener {

    void onCancelBtnClick();

    void onConfirmBtnClick();

    void onEffectBackClick();

    /**
     * @param tag   the strength tag the bar stands at
     * @param value its index in the strength tags
     */
    void onSeekValueChanged(String tag, int value);

    /**
     * Called when the drag stops; tag and value mean the same as in onSeekValueChanged.
     */
    void onSeekStopped(String tag, int value);
}
