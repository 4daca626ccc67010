package com.taldarex.album3d.provider;

import android.os.Environment;

/**
 * Where the app keeps the files it hands to other apps.
 */
public final class PathProvider {

	// The image the share screen sends; on shared storage so the receiving app can read it.
	public static String sharePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Album3D/share/share.jpg";

	/**
	 * Holder only; sharePath is computed once, when the class loads.
	 */
	private PathProvider() {
	}
}
