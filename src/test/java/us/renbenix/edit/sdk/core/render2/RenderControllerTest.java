/*
 * Drives RenderController through each kind of input (bitmap, file path, JPEG bytes, param
 * objects) and each kind of output (bitmap, JPEG file, screen rectangle of a PGGLSurfaceView). The
 * synthetic photo makes turns and mirroring checkable by sampling a few pixels. render installs a
 * listener, starts the pass and blocks on a latch until the result code and the output arrive.
 * makes collects the "make " lines that PGImageSDK logs, so each test can check how many GPU
 * passes ran, with which commands, params and size.
 */
package us.renbenix.edit.sdk.core.render2;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.core.FreshProcess;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.params.MirrorParams;
import us.renbenix.edit.sdk.core.params.OrientationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class RenderControllerTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own SDK.
     */
    private final PGImageSDK sdk = new PGImageSDK(RuntimeEnvironment.getApplication(), null, null);

    /** Left half red, right half blue, with a green square at the top left. */
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The mark covers the left fifth and the top fifth of the image.
                boolean mark = x < w / 5 && y < h / 5;
                // a little noise keeps the JPEG of it above 1 KB
                int n = (x * 7 + y * 13) % 16;
                // Strong channels are 240 to 255 and weak ones 0 to 15. After JPEG loss they stay
                // well past isColor's thresholds of 180 and 90.
                b.setPixel(x, y, mark ? Color.rgb(n, 255 - n, n) : x < w / 2 ? Color.rgb(255 - n, n, n) : Color.rgb(n, n, 255 - n));
            }
        }
        return b;
    }

    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static File jpegFile(Bitmap b, String name) throws Exception {
        // Writes into the app's cache folder under the given name, replacing any earlier file with
        // that name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(jpeg(b));
        }
        return f;
    }

    static EffectParam param(String effect, String key, String value) {
        EffectParam p = new EffectParam();
        p.effectKey = effect;
        p.paramKey = key;
        p.value = value;
        return p;
    }

    /**
     * Params are keyed by effect key plus param key, so the same param name under two effects
     * keeps two entries. The TreeMap keeps them in sorted key order.
     */
    static EffectItem item(String key, String cmd, EffectParam... params) {
        EffectItem item = new EffectItem();
        item.eftKey = key;
        item.gpuCmd = cmd;
        item.previewCmd = cmd;
        item.params = new TreeMap<String, EffectParam>();
        for (EffectParam p : params) {
            item.params.put(p.effectKey + p.paramKey, p);
        }
        return item;
    }

    /** Runs the pass and returns {result, output} as the listener got them. */
    static Object[] render(RenderController controller, Object target, Object effect) throws Exception {
        // The listener may run on another thread. It fills the array before counting down, so the
        // await makes both values visible here.
        final Object[] got = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        controller.setCallback(new ResultListener() {
            @Override
            public void onResult(int result, Object output) {
                got[0] = result;
                got[1] = output;
                done.countDown();
            }
        });
        // A view target renders to the screen; the SDK target renders offscreen.
        if (target instanceof PGGLSurfaceView) {
            controller.renderTo((PGGLSurfaceView) target, effect);
        } else {
            controller.renderTo((PGImageSDK) target, effect);
        }
        assertTrue("no result", done.await(20, TimeUnit.SECONDS));
        return got;
    }

    static List<String> makes() {
        List<String> list = new ArrayList<String>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("PGImageSDK")) {
            // Keeps only the pass lines, in the order they were logged.
            if (log.msg.startsWith("make ")) {
                list.add(log.msg);
            }
        }
        return list;
    }

    /**
     * channel is 0 for red, 1 for green and 2 for blue. It must be above 180 while both other
     * channels are below 90.
     */
    static boolean isColor(int pixel, int channel) {
        int[] c = {Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
        return c[channel] > 180 && c[(channel + 1) % 3] < 90 && c[(channel + 2) % 3] < 90;
    }

    @Test
    public void effectItemFromBitmapToBitmap() throws Exception {
        Bitmap source = photo(60, 40);
        RenderController controller = new RenderController();
        controller.setInput(source);
        // The result comes back at the source's 60x40, so the 1x1 bitmap given here does not set
        // the output size.
        controller.setOutput(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        Object[] got = render(controller, sdk, item("F_Sepia", "Sepia", param("Sepia", "EffectOpacity", "80")));

        assertEquals(0, got[0]);
        Bitmap out = (Bitmap) got[1];
        assertEquals(60, out.getWidth());
        assertEquals(40, out.getHeight());
        // The log shows the command list, the params grouped by effect, and the pass size.
        assertEquals(Arrays.asList("make [Sepia] {Sepia={EffectOpacity=80}} 60x40"), makes());
    }

    @Test
    public void chainFromRotatedFileToJpegFile() throws Exception {
        File in = jpegFile(photo(80, 40), "in.jpg");
        File out = new File(in.getParent(), "out.jpg");
        Bundle extras = new Bundle();
        // The extra turns the 80x40 input by 90 degrees, giving 40x80.
        extras.putInt("orientation", 90);
        RenderController controller = new RenderController();
        controller.setInput(in.getPath(), extras);
        controller.setOutput(out.getPath());

        Object[] got = render(controller, sdk, Arrays.asList(item("A", "Sepia"), item("B", "Normal")));

        assertEquals(0, got[0]);
        assertEquals(out.getPath(), got[1]);
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(out));
        assertEquals(40, written.getWidth());
        assertEquals(80, written.getHeight());
        // turned clockwise: the top-left mark is now top right
        assertTrue(isColor(written.getPixel(36, 3), 1));
        // After a clockwise turn the old bottom-left, which was red, is now the top left.
        assertTrue(isColor(written.getPixel(3, 3), 0));
        // From file to file, each of the two chained items ran its own pass.
        assertEquals(2, makes().size());
    }

    @Test
    public void jpegBytesToMirroredScreenRect() throws Exception {
        byte[] data = jpeg(photo(200, 100));
        Bundle extras = new Bundle();
        extras.putString("image_format", "input_format_file_path");
        // The longer side is capped at 100, so 200x100 renders at 100x50.
        extras.putInt("max_length", 100);
        Bundle outExtras = new Bundle();
        outExtras.putInt("mirror", 1);
        PGGLSurfaceView view = new PGGLSurfaceView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        // The view is 100x60 and the rect is its bottom 50 rows, so the top strip from y 0 to 10
        // must stay transparent.
        Rect rect = new Rect(0, 10, 100, 60);
        RenderController controller = new RenderController();
        controller.setInput(data, extras);
        controller.setOutput(rect, outExtras);

        Object[] got = render(controller, view, Arrays.asList(item("A", "Sepia"), item("B", "Normal")));

        assertEquals(0, got[0]);
        assertEquals(rect, got[1]);
        // one combined pass at the limited size
        assertEquals(Arrays.asList("make [Sepia, Normal] {} 100x50"), makes());
        Bitmap screen = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals(0, Color.alpha(screen.getPixel(50, 5)));
        // mirrored: blue on the left, the green mark at the top right
        assertTrue(isColor(screen.getPixel(20, 50), 2));
        assertTrue(isColor(screen.getPixel(80, 50), 0));
        // The green mark at the top right sits 3 pixels below the rect's top edge at y = 10.
        assertTrue(isColor(screen.getPixel(96, 13), 1));
    }

    @Test
    public void tiltShiftRendersTwoPasses() throws Exception {
        File source = jpegFile(photo(1000, 600), "wide.jpg");
        RenderController controller = new RenderController();
        controller.setInput(source.getPath());
        controller.setOutput(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        Object[] got = render(controller, sdk, item("TiltShift_All", "TiltShift",
                param("TiltShiftCircle_BBlur", "tiltShiftCircleParam", "0.5,0.5,0.3"),
                param("TiltShiftCircle_BBlur", "Strong", "0.6"),
                param("FastSharpen_AutoFit", "sharpness", "0.9"),
                param("TiltShiftCircle_Single", "tiltShiftCircleParam", "0.5,0.5,0.2")));

        assertEquals(0, got[0]);
        // The blur runs first at half size, 500x300. The sharpen and the single-circle effect then
        // run together at full size, 1000x600, which is also the output size.
        assertEquals(Arrays.asList(
                "make [TiltShiftCircle_BBlur] {TiltShiftCircle_BBlur={tiltShiftCircleParam=0.5,0.5,0.3, Strong=0.6}} 500x300",
                "make [FastSharpen_AutoFit, TiltShiftCircle_Single] {FastSharpen_AutoFit={sharpness=0.5}, "
                        + "TiltShiftCircle_Single={tiltShiftCircleParam=0.5,0.5,0.2}} 1000x600"), makes());
        Bitmap out = (Bitmap) got[1];
        assertEquals(1000, out.getWidth());
        assertEquals(600, out.getHeight());
    }

    @Test
    public void installedEffectOnPhotoGivesBitmapAndJpeg() throws Exception {
        // init installs the shipped packages so that buildMakeEft can find C360_Film; its default
        // opacity of 100 then shows in the log.
        PGEditCoreAPI.init(FreshProcess.reset());
        PGFilterEffect film = new PGFilterEffect();
        film.setEffectKey("C360_Film");
        EffectItem item = film.buildMakeEft();
        File photo = jpegFile(photo(120, 80), "photo.jpg");
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bundle extras = new Bundle();
        int orientation = new ExifInterface(photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        // The EXIF value is turned into the degrees that the controller reads from the extras.
        extras.putInt("orientation", orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : 0);
        File out = new File(photo.getParent(), "film.jpg");

        RenderController controller = new RenderController();
        controller.setInput(photo.getPath(), extras);
        controller.setOutput(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        Object[] toBitmap = render(controller, sdk, item);
        // Only the output changes, so the same input and the same item are rendered a second time,
        // this time to a JPEG file.
        controller.setOutput(out.getPath());
        Object[] toFile = render(controller, sdk, item);

        assertEquals(0, toBitmap[0]);
        assertEquals(0, toFile[0]);
        // The first pass already runs at the turned size, 80x120.
        assertEquals("make [C360_Film] {C360_Film={EffectOpacity=100}} 80x120", makes().get(0));
        Bitmap bitmap = (Bitmap) toBitmap[1];
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(out));
        for (Bitmap b : new Bitmap[]{bitmap, written}) {
            assertEquals(80, b.getWidth());
            assertEquals(120, b.getHeight());
            // upright: the photo's top-left mark is now top right
            assertTrue(isColor(b.getPixel(76, 4), 1));
            assertTrue(isColor(b.getPixel(4, 4), 0));
        }
    }

    @Test
    public void failingInputReportsMinusOne() throws Exception {
        RenderController controller = new RenderController();
        // The file does not exist, so the pass must fail before any GPU work.
        controller.setInput(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg").getPath());
        controller.setOutput(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        Object[] got = render(controller, sdk, item("A", "Sepia"));

        // Failure is reported as -1 with a null output, and no pass is logged.
        assertEquals(-1, got[0]);
        assertNull(got[1]);
        assertTrue(makes().isEmpty());
    }

    @Test
    public void paramsGiveTheInputAndItsBundle() throws Exception {
        OrientationParams turn = new OrientationParams();
        turn.setFormat(jpegFile(photo(80, 40), "turn.jpg").getPath());
        turn.setOrientation(90);
        RenderController controller = new RenderController();
        // The param object supplies both the input data and its extras bundle.
        controller.setInput(turn.getData(), turn.getBundle());
        controller.setOutput(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        Bitmap turned = (Bitmap) render(controller, sdk, item("A", "Normal"))[1];
        // The 80x40 photo turned by 90 degrees gives 40x80.
        assertEquals(40, turned.getWidth());
        assertEquals(80, turned.getHeight());

        MirrorParams mirror = new MirrorParams();
        mirror.setData(jpeg(photo(100, 50)));
        mirror.setFormat("input_format_file_path");
        mirror.setMirrorMode(1);
        PGGLSurfaceView view = new PGGLSurfaceView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);
        controller.setInput(mirror.getData(), mirror.getBundle());
        // The same bundle serves as the input extras and as the output extras that carry the
        // mirror mode.
        controller.setOutput(new Rect(0, 0, 100, 50), mirror.getBundle());
        assertEquals(0, render(controller, view, Arrays.asList(item("B", "Normal")))[0]);
        Bitmap screen = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // mirrored: blue on the left
        assertTrue(isColor(screen.getPixel(20, 40), 2));
    }
}
