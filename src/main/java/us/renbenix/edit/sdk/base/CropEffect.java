/*
 * Crops image slot 0 to the rectangle stored by updateCrop. The rectangle goes to adjustImage in a
 * single call with no rotation or flips.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * @ClassName: 裁剪
 * @Description:对传进来的位图进行裁剪 通过updateCrop()更新裁剪矩形
 */
public final class CropEffect extends EffectRenderer {

	private PGRect mRect;
	
	private CropEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
	}
	
	/**
	 * prepareEffect passes mRect as it is, so the rectangle stays null until this method is
	 * called.
	 */
	private void updateCrop(float left, float top, float right, float down) {
		mRect = new PGRect(left, top, right, down);
	}
	
	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		if(!adjustImage(0, false, 0, mRect, false,
				false, 0, true)) {
			SdkLog.i(logTag, "crop is fail");
			return false;
		}
		return true;
	}

	@Override
	public final Object clone() {
		return super.copy();
	}

}
