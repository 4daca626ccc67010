/*
 * Exposes only a context and the shared thread pool, for code that needs nothing more.
 */
package com.taldarex.album3d.app;

import android.content.Context;

import com.taldarex.album3d.util.ThreadPool;

/**
 * 提供上下文和线程池的接口
 */
public interface AppContextProvider {
	
	public Context getAppContext();
	
	public ThreadPool getThreadPool();
}
