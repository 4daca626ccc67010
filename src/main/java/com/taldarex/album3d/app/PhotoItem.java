package com.taldarex.album3d.app;

import android.graphics.Bitmap;

import com.taldarex.album3d.data.MediaItem;

/**
 * A decoded photo handed to the slideshow styles: the bitmap and the media item it came from.
 */
public class PhotoItem {
    /**
     * Held as given; this class neither copies nor recycles the bitmap.
     */
    public Bitmap bitmap;
    public MediaItem mediaItem;

    public PhotoItem(Bitmap bitmap, MediaItem mediaItem) {
        this.bitmap = bitmap;
        this.mediaItem = mediaItem;
    }
}
