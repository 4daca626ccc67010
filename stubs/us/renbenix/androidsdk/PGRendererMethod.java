package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the maker's native image SDK (not available): one render job. Subclasses put their
 * work in {@link #rendererAction()}, which a {@link PGImageSDK} or {@link PGGLSurfaceView} runs
 * on its render thread; the calls below work on that target's image slots. Images are decoded and
 * encoded for real and adjustImage's geometry is real, but effects pass the pixels through
 * unchanged: make() only records (log tag "PGImageSDK") the chain and params it was asked for.
 */
public abstract class PGRendererMethod {

    static final String TAG = "PGImageSDK";

    /** An ARGB image; never changed once made, so slots and results may share one. */
    static final class Image {
        final int[] argb;
        final int width;
        final int height;

        Image(int[] argb, int width, int height) {
            this.argb = argb;
            this.width = width;
            this.height = height;
        }

        static Image of(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] argb = new int[w * h];
            bitmap.getPixels(argb, 0, w, 0, 0, w, h);
            return new Image(argb, w, h);
        }

        Bitmap toBitmap() {
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /** The state of one render target: image slots, the effect chain and the last made image. */
    static final class Engine {
        final Map<Integer, Image> slots = new HashMap<Integer, Image>();
        final List<String> effects = new ArrayList<String>();
        final Map<String, Map<String, String>> params = new LinkedHashMap<String, Map<String, String>>();
        Image result;
        boolean needCleanColor = true;
        final PGGLSurfaceView view;

        Engine(PGGLSurfaceView view) {
            this.view = view;
        }
    }

    private Engine engine;

    /** One daemon render thread, so a target left open does not keep the process alive. */
    static ExecutorService newRenderThread(final String name) {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public abstract void rendererAction();

    /** Runs this job on the target's state; called on the target's render thread. */
    final void runOn(Engine target) {
        engine = target;
        try {
            rendererAction();
        } finally {
            engine = null;
        }
    }

    private boolean put(int slot, Image image) {
        if (engine == null || image == null) {
            return false;
        }
        engine.slots.put(slot, image);
        return true;
    }

    public boolean setImageFromARGB(int slot, int[] argb, int width, int height) {
        if (argb == null || width <= 0 || height <= 0 || argb.length < width * height) {
            return false;
        }
        return put(slot, new Image(Arrays.copyOf(argb, width * height), width, height));
    }

    public boolean setImageFromPath(int slot, String path) {
        return setImageFromPath(slot, path, 0);
    }

    public boolean setImageFromPath(int slot, String path, int maxLength) {
        return put(slot, scaleDown(decodeFile(path), maxLength));
    }

    /** Loads a PNG file only; other formats fail so the caller can try its other loader. */
    public boolean setSupportImageFromPNGPath(int slot, String path) {
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) != 8 || head[0] != (byte) 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G') {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return put(slot, decodeFile(path));
    }

    public boolean setImageFromJPEG(int slot, byte[] jpeg) {
        return setImageFromJPEG(slot, jpeg, 0);
    }

    public boolean setImageFromJPEG(int slot, byte[] jpeg, int maxLength) {
        return put(slot, scaleDown(Image.of(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)), maxLength));
    }

    /** NV21 camera data (a full-size Y plane, then interleaved V/U at half size). */
    public boolean setImageFromYUV420SP(int slot, byte[] yuv, int width, int height) {
        if (width <= 0 || height <= 0 || yuv == null || yuv.length < width * height * 3 / 2) {
            return false;
        }
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            int uv = width * height + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (yuv[j * width + i] & 0xff) - 16);
                int v = (yuv[uv + (i & ~1)] & 0xff) - 128;
                int u = (yuv[uv + (i & ~1) + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * y + 1.596f * v));
                int g = clamp((int) (1.164f * y - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * y + 2.018f * u));
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return put(slot, new Image(argb, width, height));
    }

    /** A GL texture cannot be read without a GPU, so this always fails. */
    public boolean setImageFromTexture(int slot, int textureId, int width, int height) {
        Log.w(TAG, "no GPU: texture " + textureId + " cannot be read");
        return false;
    }

    /**
     * Crops (crop in parts of the image, null for none), rotates clockwise by a multiple of 90
     * degrees (90 and 270 swap width and height, so swapWH only follows the rotation), mirrors, then
     * scales down so the long side is at most maxLength (0 for no limit). The last flag changes
     * nothing here.
     */
    public boolean adjustImage(int slot, boolean swapWH, int rotation, PGRect crop, boolean mirrorX,
                               boolean mirrorY, int maxLength, boolean flag) {
        Image image = engine == null ? null : engine.slots.get(slot);
        int degree = ((rotation % 360) + 360) % 360;
        if (image == null || degree % 90 != 0) {
            return false;
        }
        if (crop != null) {
            int x0 = Math.round(crop.left * image.width);
            int y0 = Math.round(crop.top * image.height);
            int x1 = Math.min(image.width, Math.round(crop.right * image.width));
            int y1 = Math.min(image.height, Math.round(crop.bottom * image.height));
            if (x0 < 0 || y0 < 0 || x1 <= x0 || y1 <= y0) {
                return false;
            }
            int[] argb = new int[(x1 - x0) * (y1 - y0)];
            for (int y = y0; y < y1; y++) {
                System.arraycopy(image.argb, y * image.width + x0, argb, (y - y0) * (x1 - x0), x1 - x0);
            }
            image = new Image(argb, x1 - x0, y1 - y0);
        }
        if (degree != 0 || mirrorX || mirrorY) {
            int w = image.width;
            int h = image.height;
            boolean swap = degree % 180 != 0;
            int nw = swap ? h : w;
            int nh = swap ? w : h;
            int[] argb = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int nx;
                    int ny;
                    if (degree == 90) {
                        nx = h - 1 - y;
                        ny = x;
                    } else if (degree == 180) {
                        nx = w - 1 - x;
                        ny = h - 1 - y;
                    } else if (degree == 270) {
                        nx = y;
                        ny = w - 1 - x;
                    } else {
                        nx = x;
                        ny = y;
                    }
                    if (mirrorX) {
                        nx = nw - 1 - nx;
                    }
                    if (mirrorY) {
                        ny = nh - 1 - ny;
                    }
                    argb[ny * nw + nx] = image.argb[y * w + x];
                }
            }
            image = new Image(argb, nw, nh);
        }
        engine.slots.put(slot, scaleDown(image, maxLength));
        return true;
    }

    /** Sets the chain "Effect=A|Effect=B"; its params start empty. */
    public boolean setEffect(String chain) {
        if (engine == null || chain == null) {
            return false;
        }
        List<String> names = new ArrayList<String>();
        for (String part : chain.split("\\|", -1)) {
            if (!part.startsWith("Effect=") || part.length() == "Effect=".length()) {
                return false;
            }
            names.add(part.substring("Effect=".length()));
        }
        engine.effects.clear();
        engine.effects.addAll(names);
        engine.params.clear();
        return true;
    }

    /** Sets "k=v" params (several joined by ';') of an effect in the current chain. */
    public boolean setEffectParams(String effect, String params) {
        if (engine == null || params == null || !engine.effects.contains(effect)) {
            return false;
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String pair : params.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                return false;
            }
            values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        Map<String, String> current = engine.params.get(effect);
        if (current == null) {
            engine.params.put(effect, values);
        } else {
            current.putAll(values);
        }
        return true;
    }

    /** Makes the result from slot 0 with the current chain (pixels pass through unchanged). */
    public boolean make() {
        if (engine == null || engine.effects.isEmpty() || engine.slots.get(0) == null) {
            return false;
        }
        engine.result = engine.slots.get(0);
        Log.i(TAG, "make " + engine.effects + " " + engine.params + " " + engine.result.width + "x" + engine.result.height);
        return true;
    }

    public boolean setResultImageToInput(int slot) {
        return engine != null && put(slot, engine.result);
    }

    /** Empties a slot; clearing slot 0 also drops the made image. */
    public void clearImage(int slot) {
        if (engine != null) {
            engine.slots.remove(slot);
            if (slot == 0) {
                engine.result = null;
            }
        }
    }

    /** The stand-in keeps no shader cache; accepted either way. */
    public boolean setAutoClearShaderCache(boolean autoClear) {
        return engine != null;
    }

    /** The screen is cleared before the next image is drawn on it. */
    public void setCleanColor() {
        if (engine != null) {
            engine.needCleanColor = true;
        }
    }

    public void toggleNeedCleanColor(boolean needCleanColor) {
        if (engine != null) {
            engine.needCleanColor = needCleanColor;
        }
    }

    public PGColorBuffer getMakedImage2Buffer() {
        Image result = engine == null ? null : engine.result;
        return result == null ? null : new PGColorBuffer(result.argb.clone(), result.width, result.height);
    }

    public boolean getMakedImage2JpegFile(String path, int quality) {
        return write(path, Bitmap.CompressFormat.JPEG, quality);
    }

    public boolean getMakedImage2JpegFileEx(String path, int quality) {
        return write(path, Bitmap.CompressFormat.JPEG, quality);
    }

    public boolean getMakedImage2PngFile(String path, boolean withAlpha) {
        return write(path, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Draws the made image into (x, y, width, height) of the target view (mirrored left to right
     * when mirror is not 0). A target without a view only records the request.
     */
    public boolean getMakedImage2Screen(int mirror, int x, int y, int width, int height) {
        Image result = engine == null ? null : engine.result;
        if (result == null || width <= 0 || height <= 0) {
            return false;
        }
        Log.i(TAG, "screen " + x + "," + y + " " + width + "x" + height + " mirror " + mirror);
        if (engine.view != null) {
            engine.view.show(result.toBitmap(), mirror != 0, x, y, width, height, engine.needCleanColor);
        }
        return true;
    }

    private boolean write(String path, Bitmap.CompressFormat format, int quality) {
        Image result = engine == null ? null : engine.result;
        if (result == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return result.toBitmap().compress(format, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "write " + path + " failed", e);
            return false;
        }
    }

    private static Image decodeFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return Image.of(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    private static Image scaleDown(Image image, int maxLength) {
        if (image == null || maxLength <= 0 || Math.max(image.width, image.height) <= maxLength) {
            return image;
        }
        float scale = maxLength / (float) Math.max(image.width, image.height);
        int w = Math.max(1, Math.round(image.width * scale));
        int h = Math.max(1, Math.round(image.height * scale));
        return Image.of(Bitmap.createScaledBitmap(image.toBitmap(), w, h, true));
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
