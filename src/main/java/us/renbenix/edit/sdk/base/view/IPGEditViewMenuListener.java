package us.renbenix.edit.sdk.base.view;

/**
 * Events of the second-level menu: ends of its animations and the effect back button.
 */
public interface IPGEditViewMenuListener {

    /**
     * PGEditActivity calls this on a later pass of the UI loop, not inside the show call.
     */
    void onShowSecondAnimationEnd();

    void onEffectBackClick();

    void onChangeSecondBottomLayoutWithAnimationFinish();

    void onHideBottomSecondMenuWithAnimationFinish();

    void onResetSecondBottomLayoutWithAnimationFinish();
}
