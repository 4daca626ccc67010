package com.taldarex.album3d.data;

/**
 * A photo on the device: its file, when it was taken and how it is turned.
 */
public class MediaItem {
    /**
     * No equals is defined, so sets and lists compare items by instance.
     */
    public final String path;
    public final long dateTaken;
    private final int rotation;

    public MediaItem(String path, long dateTaken, int rotation) {
        this.path = path;
        this.dateTaken = dateTaken;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
