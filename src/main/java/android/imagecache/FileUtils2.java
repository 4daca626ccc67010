/*
 * Static helpers that copy one file to another through buffered streams, creating the destination
 * folder first, and that write a Bitmap to a path as JPEG. The public copy checks both paths for
 * null and passes File objects to the private copy. Both copy and save close their streams through
 * the null-tolerant close overloads.
 */
package android.imagecache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * 文件操作帮助类
 */
public final class FileUtils2 {

  private FileUtils2() {}

  /**
   * Fails with IOException before opening any stream when the destination has no parent folder, or
   * when that folder is missing and cannot be created.
   */
  private static void copyFile(final File from, final File to)
      throws IOException {
    final File parent = to.getParentFile();
    if (null == parent || (!parent.isDirectory() && !parent.mkdirs())) {
      throw new IOException("Create Folder("
          + (null == parent ? null : parent.getAbsolutePath())
          + ") Failed!");
    } // if
    final BufferedInputStream is =
        new BufferedInputStream(new FileInputStream(from));
    BufferedOutputStream os = null;
    try {
      os = new BufferedOutputStream(new FileOutputStream(to));
      int bytesRead = 0;
      final byte[] buffer = new byte[8192];
      while ((bytesRead = is.read(buffer)) != -1) {
        os.write(buffer, 0, bytesRead);
      }
      os.flush();
    } finally {
      try {
        // The nested finally closes the output before the input, and still closes the input if
        // closing the output throws.
        close(os);
      } finally {
        close(is);
      }
    }
  }

  private static void close(final InputStream input)
      throws IOException {
    if (input != null) {
      input.close();
    }
  }

  private static void close(final OutputStream output)
      throws IOException {
    if (output != null) {
      output.close();
    }
  }

  /**
   * 拷贝文件
   * 
   * @param srcPath
   *          ：源文件路径
   * @param destPath
   *          ：目标文件路径
   */
  public static void copyFile(final String srcPath, final String destPath)
      throws IOException {
    if (null == srcPath || null == destPath) {
      throw new IOException("path is Null, srcPath=" + srcPath + ",destPath="
          + destPath);
    }
    copyFile(new File(srcPath), new File(destPath));
  }

  /**
   * 保存Bitmap对象到文件
   * 
   * @param path
   *          ：保存路径
   * @param bitmap
   *          ：bitmap对象
   */
  @SneakyThrows(IOException.class)
  public static boolean saveBitmap(final String path, final Bitmap bitmap) {
    boolean result = false;
    if (!TextUtils.isEmpty(path) && null != bitmap) {
      OutputStream os = null;
      try {
        os = new FileOutputStream(path);
        // Quality 95 of 100; the stream is flushed only when compression reports success.
        result = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        if (result) {
          os.flush();
        }
      } catch (final FileNotFoundException e) {
        // A path that cannot be opened for writing only prints the trace and leaves the result
        // false. An IOException thrown by close in the finally block still propagates unchecked
        // through SneakyThrows.
        e.printStackTrace();
      } finally {
        close(os);
      }
    } // if
    return result;
  }
}
