/*
 * Loads the latest frame from a SurfaceTexture into input slot 0 of the renderer. It then rotates,
 * resizes or crops that frame according to settings read from the extras bundle, and logs the time
 * each step takes. When an adjustment runs, its result is returned; otherwise the result of the
 * texture load is returned.
 */
package us.renbenix.edit.sdk.core.render.input;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class TextureInputSetter implements InputSetter {
    @Override
    public final boolean apply(PGRendererMethod renderer, Object data, Bundle extras) {
        SurfaceTexture surfaceTexture = (SurfaceTexture) data;
        long startTime = System.currentTimeMillis();
        surfaceTexture.updateTexImage();    //不断取最新的数据
        SdkLog.i("22222222", "Set clean color time:" + (System.currentTimeMillis() - startTime));

        startTime = System.currentTimeMillis();
        // extras must not be null, and a missing key reads as 0.
        int textureId = extras.getInt("texture_id");
        int previewWidth = extras.getInt("preview_width");
        int previewHeight = extras.getInt("preview_height");
        SdkLog.i("22222222", "Get width height time:" + (System.currentTimeMillis() - startTime) + "/" + previewWidth + "/" + previewHeight);

        startTime = System.currentTimeMillis();
        boolean result = renderer.setImageFromTexture(0, textureId, previewWidth, previewHeight);
        SdkLog.i("22222222", "Set Image time:" + (System.currentTimeMillis() - startTime));
        int orientation = extras.getInt("orientation", 0);
        int maxSize = extras.getInt("max_length", 0);
        PGRect rect = (PGRect) extras.getSerializable("input_adjust_rect");
        // Only one adjustment runs, checked in this order: orientation, then max size, then rect.
        // Orientation 90 sets the swap flag because 90 % 180 != 0, while 180 leaves it false.
        if (orientation != 0) {
            result = renderer.adjustImage(0, orientation % 180 != 0, orientation, rect, false, false, 0, false);
            if (!result) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if(maxSize != 0){
            result = renderer.adjustImage(0,false, 0, rect, false, false, maxSize, false);
            if(!result) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if(rect != null) {
            // maxSize is 0 in this branch, so only the rect is applied.
            result = renderer.adjustImage(0,false, 0, rect, false, false, maxSize, false);
            if(!result) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }
        // result here may come from the adjustment rather than the texture load, even though the
        // message names only the texture.
        if (!result) {
            SdkLog.e("", "Set image from texture failed:" + textureId);
        }
        return result;
    }
}
