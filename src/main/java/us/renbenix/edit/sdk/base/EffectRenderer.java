/*
 * Applies a named effect to one image through the PGRendererMethod pipeline, taking the input
 * either from a Bitmap's ARGB pixels or from a photo file. rendererAction branches on renderState.
 * The default bitmap mode draws the result at the screen size given at construction. The file mode
 * set by prepareFileRender loads photoPath, rotates it by the degree PGEditTools.getRotatedDegree
 * reports, and writes a JPEG to destPath. Every mode runs renderEffect, which calls setEffect, the
 * subclass's prepareEffect and make in that order, and cancelled is tested between stages so a
 * cancel stops work before the next step.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

import java.io.File;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public abstract class EffectRenderer extends PGRendererMethod implements Cloneable {

    /**
     * the message tag
     */
    static final String logTag = EffectRenderer.class.getSimpleName();

    /**
     * the source bmp from argb
     */
    protected Bitmap sourceBitmap;

    /**
     * the screen width
     */
    protected int screenWidth;

    /**
     * the screen height
     */
    protected int screenHeight;

    /**
     * the source photo path
     */
    protected String photoPath;


    /**
     * JPEG output path for file mode; only prepareFileRender sets it, and its parent folder is
     * created before writing if it is absent.
     */
    private String destPath;


    private EffectListener effectListener;

    private int jpegQuality;

    /**
     * the effect name
     */
    protected String effectName;

    private static boolean verbose, strict;

    /**
     * Set only by cancelAndCheckEnabled and never cleared, so once it is cancelled this renderer,
     * and any copy made after that, stops right after clearing the image.
     */
    private boolean cancelled;

    /**
     * Chooses the branch in rendererAction. It is STATE_FROM_ARGB at start and after resetState,
     * and STATE_FROM_PATH after prepareFileRender; any other value makes rendererAction do
     * nothing.
     */
    protected int renderState = STATE_FROM_ARGB;

    private static int STATE_FROM_ARGB = 1;

    private static int STATE_FROM_PATH = 2;

    private static int retryCount;

    private boolean enabled = true;

    public EffectRenderer(String filterName, int screenWidth, int screenHeight,
                          Bitmap sourceBitmap) {
        this.effectName = filterName;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.sourceBitmap = sourceBitmap;
    }

    private void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    /**
     * Call before rendererAction to switch from screen output to writing a JPEG of photoPath at
     * jpgQuality into destPath.
     */
    private void prepareFileRender(String photoPath, String destPath, int jpgQuality) {
        this.photoPath = photoPath;
        this.destPath = destPath;
        this.jpegQuality = jpgQuality;
        this.renderState = STATE_FROM_PATH;
    }

    /**
     * Returns enabled, which starts true and which nothing in this class changes, so the result is
     * true.
     */
    private boolean cancelAndCheckEnabled() {
        this.cancelled = true;
        return this.enabled;
    }

    private static void noopF() {
        /* Do nothing */
    }

    private boolean renderFromBitmap() {
        boolean makeResultSuccess = false;
        resetImage();
        // A recycled bitmap has no readable pixels, so rendering is skipped and false is returned.
        if (!cancelled && !sourceBitmap.isRecycled()) {
            final int BITMAP_DATA_OFFSET = 0;
            boolean setImageResult = setImageFromARGB(BITMAP_DATA_OFFSET,
                    PGEditTools.getARGB(sourceBitmap),
                    sourceBitmap.getWidth(),
                    sourceBitmap.getHeight());

                if (!setImageResult) {
                    SdkLog.i(logTag, "setImageFromARGB is fail");
                } else if (!cancelled && renderEffect(true) && !cancelled){
                    makeResultSuccess = getMakedImage2Screen(0, 0, 0, screenWidth, screenHeight);
                    if (!makeResultSuccess) {
                        SdkLog.i(logTag, "getMakedImage2Screen failed");
                    }
                }
        }
        return makeResultSuccess;
    }

    private boolean renderFromFile() {
        boolean makeResultSuccess = false;
        resetImage();
        if (!cancelled) {
            final int FILE_DATA_OFFSET = 0;
            boolean setImageResult = setImageFromPath(FILE_DATA_OFFSET, photoPath);
            if (!setImageResult) {
                SdkLog.i(logTag, "setImageFromPath is fail");
            } else if (!cancelled) {
                // The second argument to adjustImage is true for angles other than 0 and 180: 90
                // or 270 give true, and 180 gives false.
                final int ROTATE_DEGREE = PGEditTools.getRotatedDegree(photoPath);
                boolean rotateResult = true;
                if (ROTATE_DEGREE != 0) {
                    rotateResult = adjustImage(0, ROTATE_DEGREE != 180 && ROTATE_DEGREE != 0, ROTATE_DEGREE,
                            null, false, false, 0, true);
                }

                if (!rotateResult) {
                    SdkLog.i(logTag, "rotateMirror is fail");
                } else if (!cancelled && renderEffect(false) && !cancelled){
                    File file = new File(destPath);
                    // Parent folders are made before getMakedImage2JpegFile, so output aimed at a
                    // new directory can be written.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                        SdkLog.i(logTag, "mkdirs " + file.getParent());
                    }
                    makeResultSuccess = getMakedImage2JpegFile(destPath, jpegQuality);
                }
            }
        }
        return makeResultSuccess;
    }


    private static void noopI() {
        /* Do nothing */
    }

    /**
     * Object.clone copies the fields by reference, so the copy shares sourceBitmap and the
     * listener, and it keeps the current renderState and cancelled values; if cloning is refused,
     * null is returned.
     */
    public final EffectRenderer copy() {
        EffectRenderer copy;
        try {
            copy = (EffectRenderer) super.clone();
        } catch (CloneNotSupportedException e) {
            copy = null;
            // can't be here
        }
        return copy;
    }

    /**
     * isFromRenderImage is passed straight to prepareEffect: the bitmap paths use true and the
     * file paths use false. The result is true only when setEffect, prepareEffect and make all
     * succeed.
     */
    protected final boolean renderEffect(boolean isFromRenderImage) {
        boolean makeResultSuccess = false;
        boolean setEffectResult = setEffect(effectName);
        if (!setEffectResult) {
            SdkLog.i(logTag, "setEffect is fail");
        } else if (prepareEffect(isFromRenderImage)){
            makeResultSuccess = make();
            if (!makeResultSuccess) {
                SdkLog.i(logTag, "make is fail");
            }
        }
        return makeResultSuccess;
    }

    protected abstract boolean prepareEffect(boolean isFromRenderImage);


    /**
     * Called first in every render path; it is protected so subclasses can replace it.
     */
    protected void resetImage() {
        clearImage(0);
    }


    /**
     * Returns to bitmap-to-screen mode; photoPath, destPath and jpegQuality keep their old values
     * until a later prepareFileRender replaces them.
     */
    public final void resetState() {
        this.renderState = STATE_FROM_ARGB;
    }


    /**
     * Delegates to copy, so clone returns null instead of throwing CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Returns no result. Setup failures are only logged through SdkLog, so the caller cannot tell
     * whether any output was produced.
     */
    @Override
    public void rendererAction() {
        if (renderState == STATE_FROM_ARGB) {
            resetImage();
            if (!(cancelled || sourceBitmap.isRecycled())) {
                //* change data
                final int BITMAP_DATA_OFFSET = 0;
                boolean setImageResult = setImageFromARGB(BITMAP_DATA_OFFSET,
                        PGEditTools.getARGB(sourceBitmap), sourceBitmap.getWidth(),
                        sourceBitmap.getHeight());
                if (!setImageResult) {
                    SdkLog.i(logTag, "setImageFromARGB is fail");
                } else if (!cancelled && renderEffect(true)){
                    //* add filter
                    if (!cancelled) {
                        boolean makeResultSuccess = getMakedImage2Screen(0, 0, 0,
                                screenWidth, screenHeight);
                        if (!makeResultSuccess) {
                            SdkLog.i(logTag, "getMakedImage2Screen failed");
                        }
                    }
                }
            }
        } else if (renderState == STATE_FROM_PATH) {
            resetImage();
            if (!cancelled) {
                final int FILE_DATA_OFFSET = 0;
                boolean setImageResult = setImageFromPath(FILE_DATA_OFFSET, photoPath);
                if (!setImageResult) {
                    SdkLog.i(logTag, "setImageFromPath is fail");
                } else if (!cancelled){
                    final int ROTATE_DEGREE = PGEditTools.getRotatedDegree(photoPath);
                    boolean rotateResult = true;
                    if (ROTATE_DEGREE != 0) {
                        rotateResult = adjustImage(0, ROTATE_DEGREE != 180 && ROTATE_DEGREE != 0, ROTATE_DEGREE,
                                null, false, false, 0, true);
                    }

                    if (!rotateResult) {
                        SdkLog.i(logTag, "rotateMirror is fail");
                    } else if (!cancelled && renderEffect(false)){
                        //* add filter
                        if (!cancelled) {
                            File file = new File(destPath);
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                                SdkLog.i(logTag, "mkdirs " + file.getParent());
                            }
                            getMakedImage2JpegFile(destPath, jpegQuality);
                        }
                    }
                }
            }
        }
    }
}
