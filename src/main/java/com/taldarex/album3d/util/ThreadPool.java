/*
 * Runs Job instances on a fixed pool of four threads and reports each result to an optional
 * listener on the worker thread. submit wraps the job in a FutureTask whose callable runs it with
 * its own JobState as the JobContext, calls the listener, then returns the result. Cancelling
 * through the returned Future sets that JobState's flag, so a running job that polls isCancelled
 * can stop early.
 */
package com.taldarex.album3d.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The app's background pool: runs {@link Job}s and hands their results to a listener.
 */
public class ThreadPool {

    /**
     * Called on the worker thread that ran the job, not on the submitting thread.
     */
    public interface FutureListener<T> {
        void onFutureDone(T result);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public <T> Future<T> submit(final Job<T> job, final FutureListener<T> listener) {
        // One JobState per submission, shared by the callable and the cancel override, so a cancel
        // reaches only this job.
        final JobState state = new JobState();
        FutureTask<T> task = new FutureTask<T>(new Callable<T>() {
            @Override
            public T call() {
                // If the flag is already set, the job is skipped and the listener gets null.
                T result = state.cancelled ? null : job.run(state);
                if (listener != null) {
                    listener.onFutureDone(result);
                }
                return result;
            }
        }) {
            // The running job sees the cancel through its JobContext.
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // The flag is set before super.cancel, so a running job sees it even when no
                // interrupt is requested.
                state.cancelled = true;
                return super.cancel(mayInterruptIfRunning);
            }
        };
        executor.execute(task);
        return task;
    }

    private static final class JobState implements JobContext {
        /**
         * Volatile because the cancelling thread writes it and the worker thread reads it.
         */
        volatile boolean cancelled;
        volatile int mode;

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
