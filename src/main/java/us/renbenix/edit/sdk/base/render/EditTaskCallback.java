package us.renbenix.edit.sdk.base.render;

/**
 * Told on the render thread whether a render task succeeded.
 */
public interface EditTaskCallback {
    /**
     * Called after the output step has finished.
     */
    void onSuccess();

    /**
     * Called when loading, making or writing fails.
     */
    void onFailure();
}
