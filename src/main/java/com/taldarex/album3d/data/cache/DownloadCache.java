package com.taldarex.album3d.data.cache;

/**
 * The app's download cache; nothing in the app reads or writes it yet.
 */
public class DownloadCache {
}
