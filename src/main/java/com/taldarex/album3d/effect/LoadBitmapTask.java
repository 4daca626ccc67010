package com.taldarex.album3d.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import android.imagecache.FileUtils2;
import com.taldarex.album3d.provider.PathProvider;

import java.io.File;

/**
 * Loads the photo for the share screen: decodes it upright (turned by the activity's rotation),
 * hands it to the renderer and saves it as the share file. Afterwards shareStatus leaves 0 and a
 * click held meanwhile (shareStatus 2) is replayed. On failure bitmap stays null, so the original
 * file is shared.
 */
final class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

	private TaldarexShareActivity activity;

	LoadBitmapTask(TaldarexShareActivity activity) {

		this.activity = activity;
	}

	@Override
	protected final Bitmap doInBackground(Void... params) {

		Bitmap bitmap = BitmapFactory.decodeFile(activity.path);
		if (bitmap == null) {
			return null;
		}
		// 0 and 360 skip the turn; -90 % 360 is -90, so a negative rotation still turns.
		if (activity.rotation % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(activity.rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		// The renderer gets the bitmap before the save, so it shows even when saving fails.
		activity.renderer.setBitmap(bitmap);
		File shareFile = new File(PathProvider.sharePath);
		shareFile.getParentFile().mkdirs();
		// A failed save returns null although the renderer already holds the bitmap.
		return FileUtils2.saveBitmap(shareFile.getPath(), bitmap) ? bitmap : null;
	}

	@Override
	protected final void onPostExecute(Bitmap result) {

		activity.bitmap = result;
		// Read before shareStatus is set to 1, so a held click is replayed once.
		boolean clickHeld = activity.shareStatus == 2;
		activity.shareStatus = 1;
		if (clickHeld) {
			activity.share(activity.clickedViewId);
		}
	}
}
