/*
 * Off the UI thread, runs the app's background setup and then initializes the photo-edit SDK's
 * image loader and the SDK itself; it returns no result.
 */
package com.taldarex.album3d.app;

import android.os.AsyncTask;

import us.renbenix.edit.sdk.PGEditImageLoader;
import us.renbenix.edit.sdk.base.PGEditSDK;

final class InitSdkTask extends AsyncTask<Object, Object, Object> {

	private GalleryAppImpl app;
	
	InitSdkTask(GalleryAppImpl app) {
		super();
		this.app = app;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// The app's own setup runs before the two SDK calls.
		this.app.initInBackground();
        PGEditImageLoader.initImageLoader(this.app);
        PGEditSDK.instance().initSDK(app);
		return null;
	}

}
