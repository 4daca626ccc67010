/*
 * Renderer with no preparation step; prepareEffect always returns true. The size-only constructor
 * uses the Effect=Normal chain and calls resetState, which the constructor that takes a path does
 * not do.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

/**
 * @ClassName: 普通级渲染器. <br/>
 * 
 */
public final class NormalEffect extends EffectRenderer {

	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		return true;
	}
	
	private NormalEffect(int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super("Effect=Normal", oriWidth, oriHeight, oriBitmap);
		resetState();
	}
	@Override
	public final Object clone() {
		return super.copy();
	}

	private NormalEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
	}

}
