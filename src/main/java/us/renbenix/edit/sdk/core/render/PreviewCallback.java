package us.renbenix.edit.sdk.core.render;

/**
 * Renderer callback for render action
 */
public interface PreviewCallback {
    /**
     * Mode constants shared by implementors; LIVE_MODE is the only other value declared besides
     * the default.
     */
    int DEFAULT_MODE = 0;
    int LIVE_MODE = 1;

    void onPrepared();
}
