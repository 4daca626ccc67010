/*
 * Activity base class. It builds an ActionBarController in onCreate and reports each resume and
 * pause to StatsReporter after the framework call. It serves the app components by delegating
 * every getter to the GalleryAppImpl application object, which creates each component on first
 * request.
 */
package com.taldarex.album3d.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.taldarex.album3d.data.DataManager;
import com.taldarex.album3d.data.DataStore;
import com.taldarex.album3d.data.cache.DownloadCache;
import com.taldarex.album3d.stats.StatsReporter;
import com.taldarex.album3d.util.ThreadPool;

/**
 * 相册Activity基类：提供App组件，持有ActionBarController，并上报resume/pause统计
 */
public abstract class AbstractGalleryActivity extends Activity implements AppComponents, AppContextProvider {

    private ActionBarController actionBarController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only here, so getActionBarController returns null until onCreate has run.
        actionBarController = new ActionBarController(this);
    }

    public ActionBarController getActionBarController() {
        return actionBarController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.reportResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsReporter.reportPause(this);
    }

    private GalleryAppImpl app() {
        // Requires the application object to be a GalleryAppImpl; any other application class
        // makes every component getter throw ClassCastException.
        return (GalleryAppImpl) getApplication();
    }

    @Override
    public DataStore getDataStore() {
        return app().getDataStore();
    }

    @Override
    public DownloadCache getDownloadCache() {
        return app().getDownloadCache();
    }

    @Override
    public DataManager getDataManager() {
        return app().getDataManager();
    }

    @Override
    public ThreadPool getThreadPool() {
        return app().getThreadPool();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }
}
