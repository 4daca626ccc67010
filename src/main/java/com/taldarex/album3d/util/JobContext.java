package com.taldarex.album3d.util;

/**
 * What a running {@link Job} can ask of the pool: whether it was cancelled, and which resource
 * mode it holds (0 = none).
 */
public interface JobContext {
    /**
     * True once the Future returned by submit was cancelled.
     */
    boolean isCancelled();

    void setMode(int mode);
}
