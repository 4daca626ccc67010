/*
 * Callbacks for the three-bar view: the shared buttons, one value change per bar, and one click
 * per text. Each bar reports its value and step.
 */
package us.renbenix.edit.sdk.base.view;

public interface IPGEditThreeSeekBarViewListener {

    void onCancelBtnClick();

    void onConfirmBtnClick();

    void onEffectBackClick();

    void onFirstSeekValueChanged(float value, float step);

    void onSecondSeekValueChanged(float value, float step);

    void onThirdSeekValueChanged(float value, float step);

    void onTextFirstClick(String text);

    void onTextSecondClick(String text);

    void onTextThirdClick(String text);
}
