package us.renbenix.edit.sdk.core.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class PathResultHandler implements ResultHandler {
    @Override
    public final Object apply(PGRendererMethod renderer, Object data, Bundle extras) {
        String outPutFile = (String) data;
        // Writes a JPEG at quality 95; when writing fails there is no output (null).
        if (!renderer.getMakedImage2JpegFileEx(outPutFile, 95)) {
            SdkLog.e("", "Get made image to jpeg file failed:" + outPutFile);
            outPutFile = null;
        }
        return outPutFile;
    }
}
