/*
 * Rotates and flips image slot 0 using the values stored by updateRotate, updateFlipX and
 * updateFlipY. All three are applied together in one adjustImage call when the effect is prepared.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * @ClassName: 旋转镜像
 * @Description:更新旋转角度，镜像标示位
 */
public final class RotateMirrorEffect extends EffectRenderer {

	private int mRotate;
	private boolean mFlipx;
	private boolean mFlipy;
	
	
	private RotateMirrorEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
	}
	
	private void updateRotate(int rotate) {
		mRotate = rotate;
	}

	private void updateFlipX(boolean mirror) {
		mFlipx = mirror;
	}
	
	private void updateFlipY(boolean mirror) {
		mFlipy = mirror;
	}
	
	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		// The second argument is true for any angle other than 0 or 180, for example 90. Unset
		// fields leave rotation at 0 and both flips false.
		if(!adjustImage(0, 180 != mRotate && 0 != mRotate, mRotate, null, mFlipx,
				mFlipy, 0, true)) {
			SdkLog.i(logTag, "rotateMirror is fail");
			return false;
		}
		return true;
	}
	
	@Override
	public final Object clone() {
		return super.copy();
	}
}
