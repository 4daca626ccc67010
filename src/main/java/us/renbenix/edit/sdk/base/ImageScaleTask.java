/*
 * Prepares the source image before the editor opens: onPreExecute shows the shared progress
 * dialog, doInBackground copies or downscales the file to the output path off the UI thread, and
 * onPostExecute starts the editor activity with that path. State is shared through PGEditSDK
 * fields, and once the task ends the activity, class, source path and dialog references are
 * cleared.
 */
package us.renbenix.edit.sdk.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;

import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.edit.sdk.core.utils.FileUtils;

final class ImageScaleTask extends AsyncTask {

    private PGEditSDK sdk;

	ImageScaleTask(PGEditSDK sdk) {
		this.sdk = sdk;
	}

    /**
     * Returns outputFile on success and null when the image is under 1000 pixels or the save or
     * copy fails.
     */
    private String resizeImage(String... params) {
        String filePath = params[0];
        String outputFile = params[1];
        String thumbPath = null;
        int maxPixels = PGEditCoreAPI.getPixel(sdk.mActivity);
        // getPixel is scaled by 10000, so a value of 100 allows 1,000,000 pixels.
        maxPixels = maxPixels * 10000;
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        // Only the dimensions are read here; no pixel data is loaded, so the bitmap stays unused.
        localOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, localOptions);
        int size = localOptions.outWidth * localOptions.outHeight;
        if (1000 <= size) {
            if (size > maxPixels) {
                float ratio = localOptions.outWidth * 1f / localOptions.outHeight;
                // Example: 4000x3000 with a 2,000,000 limit gives ratio 1.333, outWidth
                // round(sqrt(1,500,000)) = 1225 and outHeight 1633; the larger, 1633, is what
                // scalePicture receives.
                int outWidth = (int) Math.round(Math.sqrt(maxPixels / ratio));
                int outHeight = Math.round(outWidth * ratio);
                if (outWidth < outHeight) {
                    outWidth = outHeight;
                }
                bitmap = BitmapUtils.scalePicture(filePath, outWidth, true);
                try {
                    FileUtils.saveBitmap(outputFile, bitmap, 95);
                } catch (IOException e) {
                    e.printStackTrace();
                    return thumbPath;
                }
            } else {
                try {
                    FileUtils.copySingleFile(filePath, outputFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return thumbPath;
                }
            }
            // 返回输出文件路径
            thumbPath = outputFile;
        }

        return thumbPath;
    }

    /**
     * The editor is started only on success, and before mActivity is cleared; on failure the
     * dialog simply closes and nothing opens.
     */
    private void returnResult(String result) {
        // 传递缩略图生成的路径
        if (result != null) {
            Intent intent = new Intent(sdk.mActivity, sdk.mClazz);
            intent.putExtra("input", result);
            intent.putExtra("output_file", sdk.mDestFilePath);
            sdk.mActivity.startActivityForResult(intent, PGEditSDK.PG_EDIT_SDK_REQUEST_CODE);
        }

        sdk.mActivity = null;
        sdk.mClazz = null;
        sdk.mFilePath = null;
        if (sdk.mProgressDialog != null) {
            sdk.mProgressDialog.dismiss();
            sdk.mProgressDialog = null;
        }
    }

    /**
     * Expects two strings: the source path, then the output path.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return resizeImage((String) params[0], (String) params[1]);
    }

    @Override
    protected void onPostExecute(Object result) {
        returnResult((String) result);
    }

    /**
     * Runs on the UI thread before the background work; the dialog is created lazily and shown
     * only if it isn't already showing.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (sdk.mProgressDialog == null) {
            sdk.mProgressDialog = new EditProgressDialog(sdk, sdk.mActivity);
        }

        if (!sdk.mProgressDialog.isShowing()) {
            sdk.mProgressDialog.show();
        }
    }
}
