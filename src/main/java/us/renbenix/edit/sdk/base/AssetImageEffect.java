/*
 * Loads an overlay image from the app's assets into image slot 1. updateContext and
 * updateEffectName must be called before prepareEffect, which opens mOverlayPath through
 * mContext's AssetManager. updateRotate can turn the decoded bitmap before its pixels are loaded.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * @ClassName: 资源文件渲染器
 * 
 */
public final class AssetImageEffect extends EffectRenderer {
	private String mOverlayPath;
	private int mRotate;
	private Context mContext;

	private AssetImageEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
	}

	private void updateRotate(int rotate) {
		mRotate = rotate;
	}
	
	private void updateContext(Context context) {
		mContext = context;
	}
	
	private void updateEffectName(String name) {
		mOverlayPath = name;
	}

	@Override
	protected final void resetImage() {
		super.resetImage();
		// Slot 1 is cleared only when an overlay path is set, which matches what prepareEffect
		// loads.
		if(null != mOverlayPath){
			clearImage(1);
		}
	}

	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		try {
			InputStream cStream = mContext.getAssets().open(mOverlayPath);
			Bitmap bitmap = BitmapFactory.decodeStream(cStream);
			cStream.close();
			// A rotation of 0 skips the matrix. Otherwise a rotated copy replaces the decoded
			// bitmap; for example, 90 turns a 400x300 image into 300x400.
			if(0 != mRotate) {
				Matrix m = new Matrix();
				m.postRotate(mRotate);
				Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				bitmap.recycle();
				bitmap = rotateBitmap;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] ints = PGEditTools.getARGB(bitmap);
			bitmap.recycle();
			if (!setImageFromARGB(1, ints, width, height)) {
				SdkLog.i(logTag, "setValueForImageFromARGB is fail");
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			SdkLog.i(logTag, "setValueForImageFromARGB is IOException");
			return false;
		}
		return true;
	}

	@Override
	public final Object clone() {
		return super.copy();
	}

}
