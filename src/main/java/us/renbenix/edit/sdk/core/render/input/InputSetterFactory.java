/*
 * Picks an InputSetter from the runtime type of the input. A Bitmap, a String path, a byte array
 * and a SurfaceTexture each get their own setter, and any other type is rejected.
 */
package us.renbenix.edit.sdk.core.render.input;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public final class InputSetterFactory {

    public static InputSetter createInputSetter(Object inputData) {
        // A null input throws NullPointerException here, before any type test.
        Class clazz = inputData.getClass();
        if (inputData instanceof Bitmap) {
            return new BitmapInputSetter();
        } else if (inputData instanceof String) {
            return new PathInputSetter();
        } else if (clazz.isArray() && byte.class.isAssignableFrom(clazz.getComponentType())) {
            return new ByteArrayInputSetter();
        } else if (inputData instanceof SurfaceTexture) {
            return new TextureInputSetter();
        } else {
            throw new IllegalArgumentException("Unsupported data format:" + clazz.getSimpleName());
        }
    }
}
