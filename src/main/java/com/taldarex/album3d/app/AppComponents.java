/*
 * Declares the application services that app code fetches through a single object: the data store
 * and data manager, the download cache, the thread pool, and the Android context, content
 * resolver, main looper and resources.
 */
package com.taldarex.album3d.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.taldarex.album3d.data.DataManager;
import com.taldarex.album3d.data.DataStore;
import com.taldarex.album3d.data.cache.DownloadCache;
import com.taldarex.album3d.util.ThreadPool;

/**
 * App组件的访问接口。
 */
public interface AppComponents {
	
	// 获取DataStore
	public DataStore getDataStore();

	// 用来获取本应用程序的下载缓存实例
    public DownloadCache getDownloadCache();

    // 获取DataManager
    public DataManager getDataManager();
    
    // 用来获取本应用程序的线程池
    public ThreadPool getThreadPool();
    
    public Context getAppContext();
    
    public ContentResolver getContentResolver();
    
    /**
     * The main looper lets callers build handlers that run on the UI thread.
     */
    public Looper getMainLooper();
    
    public Resources getResources();
}
