package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

/**
 * What the edit screen returned: the saved photo's path and a thumbnail of it.
 */
public class PGEditResult {
    /**
     * Both stay null until set; the same Bitmap object is kept as given.
     */
    private String returnPhotoPath;
    private Bitmap thumbNail;

    public String getReturnPhotoPath() {
        return returnPhotoPath;
    }

    public void setReturnPhotoPath(String returnPhotoPath) {
        this.returnPhotoPath = returnPhotoPath;
    }

    public Bitmap getThumbNail() {
        return thumbNail;
    }

    public void setThumbNail(Bitmap thumbNail) {
        this.thumbNail = thumbNail;
    }
}
