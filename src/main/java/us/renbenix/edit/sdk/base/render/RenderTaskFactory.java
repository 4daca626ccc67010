/*
 * Builds GlRenderer jobs whose RenderConfig reads a source file and writes a JPEG. Every builder
 * goes through bind, which sets source, destination, bean and callback on a config and wraps it in
 * a new renderer. Renderers are only built here; running them is left to the caller. createTask
 * points the render at a temporary JPEG and overrides output so that the finished file gets its
 * EXIF data and is copied on.
 */
package us.renbenix.edit.sdk.base.render;

import android.content.Context;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Builds the renderers that turn a photo file into a JPEG file.
 */
public final class RenderTaskFactory {
    private static final String TAG = RenderTaskFactory.class.getSimpleName();

    private RenderTaskFactory() {
    }

    /**
     * Uses RenderConfig's package-private path setters, so the file wiring stays inside this
     * package.
     */
    private static GlRenderer bind(RenderConfig config, String src, String dst, MakePhotoBean bean,
                                   EditTaskCallback callback) {
        config.setSourcePath(src);
        config.setDestPath(dst);
        config.setPhotoBean(bean);
        config.setCallback(callback);
        GlRenderer renderer = new GlRenderer();
        renderer.setRenderConfig(config);
        return renderer;
    }

    /**
     * Renders src with the bean into dst.
     */
    public static GlRenderer create(String src, String dst, MakePhotoBean bean, EditTaskCallback callback) {
        return bind(new RenderConfig(), src, dst, bean, callback);
    }

    /**
     * Renders src into tmpJpg, writes the EXIF tags (exifData: tag to value) and the save time into
     * it and copies it to dst.
     */
    public static GlRenderer createTask(String src, final String dst, MakePhotoBean bean, EditTaskCallback callback,
                                        final long time, final Map<String, String> exifData, final String tmpJpg, Context context) {
        RenderConfig config = new RenderConfig() {
            @Override
            protected boolean output() {
                // The base output writes the JPEG to tmpJpg, because bind below passes tmpJpg as
                // the destination. If that write fails, nothing else runs.
                if (!super.output()) {
                    return false;
                }
                try {
                    ExifInterface exif = new ExifInterface(tmpJpg);
                    for (Map.Entry<String, String> entry : exifData.entrySet()) {
                        exif.setAttribute(entry.getKey(), entry.getValue());
                    }
                    // Set after the copied tags, so the save time replaces any date-time tag taken
                    // from exifData. Locale.US keeps the digits ASCII whatever the device locale.
                    exif.setAttribute(ExifInterface.TAG_DATETIME,
                            new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(time)));
                    exif.saveAttributes();
                    new File(dst).getAbsoluteFile().getParentFile().mkdirs();
                    // Replaces any existing dst; tmpJpg is left in place.
                    Files.copy(new File(tmpJpg).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return true;
                } catch (IOException e) {
                    SdkLog.e(TAG, "save fail: " + dst);
                    return false;
                }
            }
        };
        return bind(config, src, tmpJpg, bean, callback);
    }

    /**
     * Two-pass tilt-shift render of src into dst, the first pass at most firstMaxSize.
     */
    public static GlRenderer createMakePhotoRenderer(String src, String dst, TiltShiftMakePhotoBean bean,
                                                     int firstMaxSize, EditTaskCallback callback) {
        // The bean carries the first-pass limit, so it is set before the task is bound.
        bean.setFirstMaxMakeSize(firstMaxSize);
        return bind(new TiltShiftRotatedPreviewTask(), src, dst, bean, callback);
    }
}
