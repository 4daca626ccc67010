/*
 * Unpacks a zip archive into a folder by streaming its entries one after another through a
 * ZipInputStream. Directory entries become folders, and each file entry is read whole with
 * FileUtils.readAll and written to the same relative path below outputDir. Any IOException ends
 * the whole unpack and returns false.
 */
package us.renbenix.edit.sdk.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public final class UnzipUtils {
    private UnzipUtils() {
    }

    /**
     * Unpacks every entry of the zip below outputDir; false when the zip cannot be read.
     */
    public static boolean unzip(String zipPath, String outputDir) {
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry entry;
                // getNextEntry positions the stream at the next entry's data, and reads then stop
                // at that entry's end, so readAll returns only this entry's bytes.
                while ((entry = in.getNextEntry()) != null) {
                    File target = new File(outputDir, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // Parents are created here because an archive may list a file before, or
                    // without, an entry for its folder.
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // The entry is held fully in memory before it is written, so memory use
                        // grows with the largest entry.
                        out.write(FileUtils.readAll(in));
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
