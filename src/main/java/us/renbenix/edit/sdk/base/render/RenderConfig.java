/*
 * Runs one render as three steps in a fixed order: inputResources, makePhoto, then output.
 * onFinished then reports the outcome. render stores the renderer it is given as mImageSdk before
 * any step runs, so the steps only work when called from render. The steps short-circuit: the
 * first one that returns false skips the rest, and onFinished still gets the overall result.
 * Subclasses change where the result goes by overriding output and onFinished.
 */
package us.renbenix.edit.sdk.base.render;

import android.graphics.Bitmap;

import java.io.File;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * One render: the input (a bitmap, or a file), the bean applied by makePhoto, and the output (a
 * JPEG file when a destination is set, else the screen at the set size).
 */
public class RenderConfig {
    private static final String TAG = RenderConfig.class.getSimpleName();
    private static final int JPEG_QUALITY = 95;

    /**
     * Set at the start of each render; null until then.
     */
    protected PGRendererMethod mImageSdk;
    protected MakePhotoBean mMakePhotoBean;
    private Bitmap bitmap;
    private String sourcePath;
    private String destPath;
    /**
     * Used only for screen output; both stay 0 if setSize is never called.
     */
    protected int width;
    protected int height;
    private EditTaskCallback callback;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPhotoBean(MakePhotoBean makePhotoBean) {
        this.mMakePhotoBean = makePhotoBean;
    }

    public void setCallback(EditTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Package-private, so only code in this package, such as RenderTaskFactory, sets the file
     * paths.
     */
    final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    final void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    /**
     * Loads the input into slot 0: the bitmap when one is set, else the source file.
     */
    protected boolean inputResources() {
        // A set bitmap takes priority over the source path.
        if (bitmap != null) {
            // A recycled bitmap fails the input instead of being read. Otherwise the pixels go in
            // as an ARGB array with the bitmap's own size.
            return !bitmap.isRecycled() && mImageSdk.setImageFromARGB(0, PGEditTools.getARGB(bitmap),
                    bitmap.getWidth(), bitmap.getHeight());
        }
        // Without a bitmap, a null source path fails the input.
        return sourcePath != null && mImageSdk.setImageFromPath(0, sourcePath);
    }

    /**
     * Single pass: command, rotation/crop/mirror, texture, params, then make.
     */
    public boolean makePhoto() {
        // Each failing SDK call below is logged and ends makePhoto with false, so the later calls
        // and output never run.
        if (!mImageSdk.setEffect(mMakePhotoBean.getGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = " + mMakePhotoBean.getGpuCmd());
            return false;
        }
        int rotate = mMakePhotoBean.getRotate();
        // The second argument is true only for 90 or 270 degree rotations: 270 gives true, 180
        // gives false.
        if (!mImageSdk.adjustImage(0, rotate == 90 || rotate == 270, rotate, mMakePhotoBean.getPGRect(),
                mMakePhotoBean.getMirrorX(), mMakePhotoBean.getMirrorY(), 0, true)) {
            SdkLog.i(TAG, "adjust Image fail");
            return false;
        }
        String texturePath = mMakePhotoBean.getTexturePath();
        if (texturePath != null) {
            // The extension check ignores case, so "A.PNG" takes the PNG loader; any other path
            // takes the ordinary loader into the texture index.
            boolean textureSet = texturePath.toLowerCase().endsWith("png")
                    ? mImageSdk.setSupportImageFromPNGPath(mMakePhotoBean.getTextureIndex(), texturePath)
                    : mImageSdk.setImageFromPath(mMakePhotoBean.getTextureIndex(), texturePath);
            if (!textureSet) {
                SdkLog.i(TAG, "set texture fail, path = " + texturePath);
                return false;
            }
        }
        // Per-effect params are sent in the map's iteration order, and the first one rejected
        // stops the render.
        for (ParamsBean pair : mMakePhotoBean.getParamsMap().values()) {
            if (!mImageSdk.setEffectParams(pair.getEffectKey(), pair.getParams())) {
                SdkLog.i(TAG, "setEffectParams fail, effectKey = " + pair.getEffectKey()
                        + ", params = " + pair.getParams());
                return false;
            }
        }
        // gpu params go to every effect of the command
        for (String effect : mMakePhotoBean.getGpuCmd().split("\\|")) {
            for (java.util.Map.Entry<String, String> entry : mMakePhotoBean.getGpuParamsMap().entrySet()) {
                // Each part of the command split on '|' loses its first seven characters, the
                // length of "Effect=", to give the effect name. For example,
                // "Effect=TiltShiftLine_Single" gives "TiltShiftLine_Single".
                if (!mImageSdk.setEffectParams(effect.substring("Effect=".length()), entry.getKey() + "=" + entry.getValue())) {
                    SdkLog.i(TAG, "set gpu params fail, effect = " + effect + ", key = " + entry.getKey());
                    return false;
                }
            }
        }
        if (!mImageSdk.make()) {
            SdkLog.i(TAG, "make fail");
            return false;
        }
        return true;
    }

    protected boolean output() {
        if (destPath != null) {
            // Creates any missing parent folders before the JPEG is written at quality 95.
            new File(destPath).getParentFile().mkdirs();
            return mImageSdk.getMakedImage2JpegFile(destPath, JPEG_QUALITY);
        }
        // With no destination, the result is drawn to the screen using the width and height from
        // setSize.
        return mImageSdk.getMakedImage2Screen(0, 0, 0, width, height);
    }

    /**
     * Called once per render, after the steps, on the same thread.
     */
    protected void onFinished(boolean succeed) {
        if (callback != null) {
            if (succeed) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Runs on the render thread of the SDK or view that runs the renderer.
     */
    final void render(PGRendererMethod imageSdk) {
        // Stored first because every step below reads mImageSdk.
        mImageSdk = imageSdk;
        // The && chain stops at the first failing step: a failed input skips both makePhoto and
        // output.
        boolean succeed = inputResources() && makePhoto() && output();
        if (!succeed) {
            SdkLog.i(TAG, "render fail");
        }
        onFinished(succeed);
    }
}
