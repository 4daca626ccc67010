/*
 * Renderer whose prepareEffect does nothing and always returns true, so rendering uses only the
 * effect chain named at construction.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

/**
 * 不做额外处理的渲染器
 */
public final class PassThroughEffect extends EffectRenderer {

	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		return true;
	}
	
	private PassThroughEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
	}
	
	@Override
	public final Object clone() {
		return super.copy();
	}

}
