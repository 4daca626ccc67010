/*
 * Plain holder pairing a source bitmap with its result bitmap.
 */
package us.renbenix.edit.sdk.base.session;

import android.graphics.Bitmap;

public final class BitmapPair {
    public Bitmap source;
    public Bitmap result;
}
