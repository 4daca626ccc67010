package us.renbenix.edit.sdk.core.exception;

/**
 * An effect package or index that cannot be used.
 */
public class EffectException extends Exception {
    /**
     * Checked exception: callers must catch or declare it.
     */
    public EffectException(String message) {
        super(message);
    }
}
