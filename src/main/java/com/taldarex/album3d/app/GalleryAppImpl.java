/*
 * Application class. It keeps a static reference to itself and creates its components lazily.
 * Every component getter is synchronized, so the background InitSdkTask and UI callers get the
 * same instance. onCreate stores the instance before starting that task.
 */
package com.taldarex.album3d.app;

import android.app.Application;
import android.content.Context;

import com.taldarex.album3d.data.DataManager;
import com.taldarex.album3d.data.DataStore;
import com.taldarex.album3d.data.cache.DownloadCache;
import com.taldarex.album3d.util.ThreadPool;

/**
 * 应用程序类：持有应用级的组件
 */
public class GalleryAppImpl extends Application {

    private static GalleryAppImpl instance;

    private DataStore dataStore;
    private DataManager dataManager;
    private DownloadCache downloadCache;
    private ThreadPool threadPool;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext dereferences this field, so it works only after onCreate has run.
        instance = this;
        new InitSdkTask(this).execute();
    }

    // The application context, for code that has none at hand.
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // Opens the app data off the main thread.
    void initInBackground() {
        // Opening the writable database makes SQLiteOpenHelper create the table on first use, so
        // that cost is paid here rather than on the first page load.
        getDataStore().getWritableDatabase();
    }

    /**
     * The lock makes the null check and the creation one step, so two threads cannot each build a
     * DataStore.
     */
    synchronized DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore(this);
        }
        return dataStore;
    }

    synchronized DataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    synchronized DownloadCache getDownloadCache() {
        if (downloadCache == null) {
            downloadCache = new DownloadCache();
        }
        return downloadCache;
    }

    synchronized ThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }
}
