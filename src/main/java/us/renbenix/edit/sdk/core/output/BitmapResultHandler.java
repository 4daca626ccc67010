package us.renbenix.edit.sdk.core.output;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class BitmapResultHandler implements ResultHandler {
    @Override
    public final Object apply(PGRendererMethod renderer, Object data, Bundle extras) {
        Bitmap ret = (Bitmap) data;
        // On a null buffer there is no output (null); otherwise a new ARGB_8888 bitmap is built
        // from the buffer's pixels and dimensions.
        PGColorBuffer colorBuffer = renderer.getMakedImage2Buffer();
        if (colorBuffer == null) {
            SdkLog.e("", "pgColorBuffer is null");
            ret = null;
        } else {
            ret = Bitmap.createBitmap(colorBuffer.getColorBuffer(), colorBuffer.getImageWidth(),
                    colorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        }
        return ret;
    }
}
