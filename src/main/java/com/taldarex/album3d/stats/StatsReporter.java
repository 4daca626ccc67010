/*
 * reportEvent queues each event as an EventTask on a single background thread, so events go out in
 * order and off the calling thread. reportPause and reportResume call com.b.a.b directly on the
 * caller's thread.
 */
package com.taldarex.album3d.stats;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class StatsReporter {

	/**
	 * A single worker thread made by StatsThreadFactory, created when the class loads.
	 */
	private static Executor executor = Executors.newSingleThreadExecutor(new StatsThreadFactory());
	
	public static void reportEvent(Context context,String eventId,String eventLabel){
		
		executor.execute(new EventTask(context, eventId, eventLabel));
	}
	
	public static void reportPause(Context context){
		
		com.b.a.b.a(context);
	}
	
	public static void reportResume(Context context){
		
		com.b.a.b.b(context);
	}
}
