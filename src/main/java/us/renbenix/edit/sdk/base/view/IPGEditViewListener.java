package us.renbenix.edit.sdk.base.view;

import javax.microedition.khronos.opengles.GL10;

/**
 * Events of the edit screen's main buttons and its GL surface.
 */
public interface IPGEditViewListener {

    void onNextStepClick();

    void onLastStepClick();

    void onBackClick();

    void onQuitClick();

    void onQuitDialogConfirm();

    void onSavePhotoClick();

    void onSaveEffectClick();

    /**
     * Called when the GL surface is created, passed on from PGGLSurfaceView's listener.
     */
    void onGLCreated(GL10 gl);
}
