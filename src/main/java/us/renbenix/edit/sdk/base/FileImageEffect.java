/*
 * Loads an overlay image file from mOverlayPath into the image slot chosen by updateImageSlot. In
 * state 3, set by the constructor, rendererAction loads sourceBitmap into slot 0, calls
 * renderEffect(true) and builds an ARGB_8888 Bitmap from the made buffer. Any other state goes to
 * the superclass.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * @ClassName: 在文件渲染器
 */
public final class FileImageEffect extends EffectRenderer {
	private String mOverlayPath;
	private int mFlagSlot;
	/**
	 * This is the initial renderState, which makes rendererAction take the file-image branch.
	 */
	private static int FLAG_UPDATE_RESET_FILE_IMAGE = 3;

	private FileImageEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
		renderState = FLAG_UPDATE_RESET_FILE_IMAGE;
	}

	private void updateImageSlot(int flag) {
		mFlagSlot = flag;
	}

	private void updateEffectName(String name) {
		mOverlayPath = name;
	}

	@Override
	protected final void resetImage() {
		super.resetImage();
		if(null != mOverlayPath){
			// Clears the same slot that prepareEffect fills.
			clearImage(mFlagSlot);
		}
	}

	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		// With no path, or with a file that does not decode, nothing is loaded and the method
		// still returns true.
		if(null != mOverlayPath){
			Bitmap bitmap = BitmapFactory.decodeFile(mOverlayPath);
			if(null != bitmap){
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int[] ints = PGEditTools.getARGB(bitmap);
				bitmap.recycle();
				if(!setImageFromARGB(mFlagSlot, ints, width, height)){
					SdkLog.i(logTag, "PGEditEffectRendererMethod setImageFromARGB is fail");
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public final Object clone() {
		return super.copy();
	}


	
	private static void resetEffect(){};
	@Override
	public final void rendererAction() {
		if(renderState == FLAG_UPDATE_RESET_FILE_IMAGE){
			resetImage();
			// A recycled source skips the whole branch.
			if(!sourceBitmap.isRecycled()){
 				// A failed load is only logged, and renderEffect still runs.
 				if(!setImageFromARGB(0, PGEditTools.getARGB(sourceBitmap), sourceBitmap.getWidth(), sourceBitmap.getHeight())){
					SdkLog.i(logTag, "setImageFromARGB is fail");
				}
 				renderEffect(true);
				PGColorBuffer cBuffer = getMakedImage2Buffer();
				if (cBuffer == null) {
					return;
				} else {
					Bitmap.createBitmap(
							cBuffer.getColorBuffer(), cBuffer.getImageWidth(),
							cBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
				}
			}
		}else{
			super.rendererAction();
		}
	}
}
