package com.taldarex.album3d.stats;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the one background thread that sends stats reports.
 */
final class StatsThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "stats");
        // Daemon, so a pending report never keeps the process from exiting.
        thread.setDaemon(true);
        return thread;
    }
}
