/*
 * Runs renderers built by RenderTaskFactory end to end under Robolectric with native graphics. A
 * helper writes a small 40x20 JPEG carrying an EXIF orientation and a maker tag. Each renderer is
 * handed to PGImageSDK.renderAction, and the test then waits on a one-slot queue that the shared
 * callback fills with true on success or false on failure. One test checks that a saved photo is
 * turned upright, has its orientation reset to 0 and keeps its other EXIF fields. The other checks
 * that a two-pass tilt-shift keeps full width and that a malformed command fails without writing a
 * file.
 */
package us.renbenix.edit.sdk.base.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.bean.PGExifInfo;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.core.utils.Exif;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderTaskFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Capacity is one because each render reports exactly once. run polls the slot empty before
     * the next render starts, so add never meets a full queue within a test.
     */
    private final BlockingQueue<Boolean> results = new ArrayBlockingQueue<Boolean>(1);

    private final EditTaskCallback callback = new EditTaskCallback() {
        @Override
        public void onSuccess() {
            results.add(true);
        }

        @Override
        public void onFailure() {
            results.add(false);
        }
    };

    /**
     * Compresses a blank 40x20 bitmap to JPEG at quality 90 in a new temp file, then stamps the
     * orientation and maker tags. The stream is closed before ExifInterface opens the file,
     * because saveAttributes rewrites that same file.
     */
    private String photo(int orientation) throws Exception {
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.setAttribute(ExifInterface.TAG_MAKE, "maker");
        exif.saveAttributes();
        return file.getPath();
    }

    /**
     * Starts the render on a new SDK with null extras and waits up to 10 seconds. A null from poll
     * means no callback came in time; assertNotNull catches that before the Boolean is unboxed on
     * return.
     */
    private boolean run(GlRenderer renderer) throws Exception {
        new PGImageSDK(RuntimeEnvironment.getApplication(), null, null).renderAction(renderer);
        Boolean result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    /**
     * inJustDecodeBounds reads only the header, so this returns {width, height} without decoding
     * any pixels.
     */
    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void saveTurnsThePixelsUprightAndKeepsTheExifWithOrientationReset() throws Exception {
        // The stored pixels are 40x20. The rotation read from the source is given to the bean, and
        // the EXIF copy has its orientation set to 0 so that viewers don't turn the
        // already-upright output a second time.
        String src = photo(ExifInterface.ORIENTATION_ROTATE_90);
        String dst = new File(tmp.getRoot(), "out/saved.jpg").getPath();
        MakePhotoBean bean = new MakePhotoBean();
        bean.setGpuCmd("Effect=Normal");
        bean.setRotate(PGEditTools.getRotatedDegree(src));
        PGExifInfo exifInfo = new PGExifInfo(Exif.getExifData(src));
        exifInfo.setOrientation(0);

        // Neither the out/ folder nor the session/ folder exists yet, so this success also
        // requires the task to create the parent folders it writes into.
        assertTrue(run(RenderTaskFactory.createTask(src, dst, bean, callback, 0L, exifInfo.getExifData(),
                new File(tmp.getRoot(), "session/step.jpg").getPath(), RuntimeEnvironment.getApplication())));

        // 40x20 turned by 90 degrees gives 20 wide and 40 high.
        assertEquals(20, size(dst)[0]);
        assertEquals(40, size(dst)[1]);
        ExifInterface saved = new ExifInterface(dst);
        // The -1 default would show a missing tag; expecting 0 shows the tag was written with the
        // reset value.
        assertEquals(0, saved.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        assertEquals("maker", saved.getAttribute(ExifInterface.TAG_MAKE));
    }

    @Test
    public void tiltShiftRendersBothPassesAtFullSizeAndABadCommandFails() throws Exception {
        // With ORIENTATION_NORMAL there is no turn, so the expected width stays 40.
        String src = photo(ExifInterface.ORIENTATION_NORMAL);
        PGEditTiltShiftMenuBean menu = new PGEditTiltShiftMenuBean(RuntimeEnvironment.getApplication());
        menu.setEffect(EffectVariant.round);
        TiltShiftMakePhotoBean bean = new TiltShiftMakePhotoBean();
        bean.setFirstGpuCmd(menu.getFirstGpuCmd());
        bean.setFirstParams(menu.getFirstEffectKey(), menu.getKey(), "0.5,0.5,0.2,0.4");
        // The second pass runs the fast command and the main command joined by "|".
        bean.setGpuCmd(menu.getFastGpuCmd() + "|" + menu.getGpuCmd());
        bean.setParams(menu.getEffectKey(), menu.getKey(), "0.5,0.5,0.2,0.4");
        String dst = new File(tmp.getRoot(), "tilt.jpg").getPath();

        // The first-pass size cap comes from the menu. A final width of 40 shows that the saved
        // photo is still at the source's full size.
        assertTrue(run(RenderTaskFactory.createMakePhotoRenderer(src, dst, bean, menu.getFirstMaxSize(), callback)));
        assertEquals(40, size(dst)[0]);

        MakePhotoBean bad = new MakePhotoBean();
        // Unlike the "Effect=Normal" form used above, this command has no "Effect=" prefix and is
        // expected to fail.
        bad.setGpuCmd("Normal");
        String none = new File(tmp.getRoot(), "none.jpg").getPath();
        assertFalse(run(RenderTaskFactory.create(src, none, bad, callback)));
        // A failed render must leave no partial output file behind.
        assertFalse(new File(none).exists());
    }
}
