/*
 * Holds one event queued by StatsReporter.reportEvent; run passes the context, id and label to
 * com.b.a.b.a and skips the call when context is null.
 */
package com.taldarex.album3d.stats;

import android.content.Context;

final class EventTask implements Runnable {
	
	private Context context;
	private String eventId;
	private String eventLabel;
	
	EventTask(Context context,String eventId,String eventLabel){
		
		this.context = context;
		this.eventId = eventId;
		this.eventLabel = eventLabel;
	}

	@Override
	public final void run() {
		
		if(context != null){
			
			com.b.a.b.a(context,eventId,eventLabel);
		}
	}
}
