package us.renbenix.edit.sdk.core.utils;

import android.graphics.Bitmap;
import android.imagecache.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the SDK.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Creates the folder (and its parents) when missing. */
    public static boolean checkFolder(String path) {
        File dir = new File(path);
        // True when the folder already exists or was just created; false when a plain file holds
        // the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Reads a whole UTF-8 text file. */
    public static String getFileContent(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads until the end of the stream; the whole content is held in memory.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        // listFiles gives null for a plain file, so recursion stops there. Children go first
        // because only an empty folder can be deleted. Only the top-level result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void copySingleFile(String srcPath, String destPath) throws IOException {
        FileUtils2.copyFile(srcPath, destPath);
    }

    /** Saves the bitmap as JPEG with the given quality. */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
