/*
 * Render action that reads the made image back as a PGColorBuffer and builds an ARGB_8888 Bitmap
 * from its pixels, width and height. A null buffer is only logged.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/** 读取渲染结果并生成位图 */
public final class ColorBufferRenderer extends PGRendererMethod {

	private static void resetEffect() {
	}

	@Override
	public final void rendererAction() {
		PGColorBuffer cBuffer = getMakedImage2Buffer();
		if (cBuffer == null) {
			SdkLog.i(EffectRenderer.logTag, "getMakedImage2Buffer fail");
		} else {
			Bitmap.createBitmap(
					cBuffer.getColorBuffer(), cBuffer.getImageWidth(),
					cBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
		}
	}
	
}
