/*
 * Tests FileUtils2.copyFile and saveBitmap under Robolectric with native graphics, so JPEG
 * encoding and decoding really run. copyFile must create missing destination folders, copy bytes
 * exactly and throw IOException when the source is absent. saveBitmap must write JPEG content
 * whatever the file name, and return false instead of throwing for an empty path or a null bitmap.
 */
package android.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class) // the library needs no app start
public class FileUtils2Test {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void copyFileCreatesTheFolder() throws Exception {
    File src = tmp.newFile("a.bin");
    // Casting i to byte wraps every 256 values, for example 256 becomes 0, so the 20000 bytes
    // repeat a 0..255 pattern and a dropped or shifted chunk would change the content.
    byte[] data = new byte[20000];
    for (int i = 0; i < data.length; i++) {
      data[i] = (byte) i;
    }
    Files.write(src.toPath(), data);
    // Neither "new" nor "deeper" exists yet, so the copy must create two levels of folders.
    File dst = new File(tmp.getRoot(), "new/deeper/b.bin");
    FileUtils2.copyFile(src.getPath(), dst.getPath());
    assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
  }

  @Test(expected = IOException.class)
  public void copyFileFailsWithoutSource() throws Exception {
    FileUtils2.copyFile(new File(tmp.getRoot(), "none").getPath(), tmp.getRoot() + "/x/y");
  }

  @Test
  public void saveBitmapWritesJpeg() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    // The ".png" name checks that the written format comes from saveBitmap rather than from the
    // extension.
    String path = new File(tmp.getRoot(), "out.png").getPath();
    assertTrue(FileUtils2.saveBitmap(path, bitmap));
    BitmapFactory.Options opts = new BitmapFactory.Options();
    Bitmap back = BitmapFactory.decodeStream(new java.io.FileInputStream(path), null, opts);
    assertEquals("image/jpeg", opts.outMimeType);
    assertEquals(40, back.getWidth());
    // JPEG is lossy, so the centre pixel of the 40 by 30 image is checked against thresholds
    // rather than exact red.
    assertTrue(Color.red(back.getPixel(20, 15)) > 245 && Color.green(back.getPixel(20, 15)) < 10);
    assertFalse(FileUtils2.saveBitmap("", bitmap));
    assertFalse(FileUtils2.saveBitmap(path, null));
  }
}
