package com.taldarex.album3d.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's background pool: runs {@link Job}s and hands their results to a listener.
 */
public class ThreadPool {

    public interface FutureListener<T> {
        void onFutureDone(T result);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public <T> Future<T> submit(final Job<T> job, final FutureListener<T> listener) {
        final JobState state = new JobState();
        return executor.submit(() -> {
            T result = state.cancelled ? null : job.run(state);
            if (listener != null) {
                listener.onFutureDone(result);
            }
            return result;
        });
    }

    private static final class JobState implements JobContext {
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
