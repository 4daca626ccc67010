package com.taldarex.album3d.util;

/**
 * A unit of background work run by {@link ThreadPool}.
 */
public interface Job<T> {
    /**
     * Runs on a pool thread and should poll jc.isCancelled() to stop early.
     */
    T run(JobContext jc);
}
