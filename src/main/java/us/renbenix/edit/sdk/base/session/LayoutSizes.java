/*
 * Works out the editor's on-screen image area from display metrics and the bar and margin
 * dimension resources, then fits an image's aspect ratio inside it. The constructor derives the
 * content box. fit stores a fitted size, the box and a centring offset, which the getters read
 * back. computeFitSize returns the same fitted size without storing anything. cacheFile separately
 * builds a cache file path on external or internal storage.
 */
package us.renbenix.edit.sdk.base.session;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

import us.renbenix.edit.sdk.base.PGEditTools;

public final class LayoutSizes {
    /**
     * Screen height minus the top and bottom bars, in pixels.
     */
    private int availHeight;
    private int screenWidth;
    /**
     * contentHeight and contentWidth form the box an image must fit in, after the centre margins
     * are taken off.
     */
    private int contentHeight;
    private int contentWidth;
    private int fittedHeight;
    private int fittedWidth;
    private int maxDimension;
    private DisplayMetrics metrics;
    private float offsetX;
    private float offsetY;
    private int boxHeight;
    private int scaledWidth;
    private int scaledHeight;
    private int boxWidth;

    public LayoutSizes() {

    }

    public LayoutSizes(DisplayMetrics displaymetrics, Context context) {
        metrics = displaymetrics;
        float topHeight = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_top_height"));
        float bottomHeight = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_bottom_height"));
        float marginTop = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_center_margin_top"));
        float marginBottom = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_center_margin_bottom"));
        float marginSide = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_center_margin_left_right"));
        // For example, 1920 px of height with bars of 150 and 170 px gives 1600; with top and
        // bottom margins of 40 px each, contentHeight is 1520.
        availHeight = Math.round((float) displaymetrics.heightPixels - topHeight - bottomHeight);
        screenWidth = displaymetrics.widthPixels;
        contentHeight = Math.round(((float) displaymetrics.heightPixels - topHeight - bottomHeight - marginTop) - marginBottom);
        contentWidth = displaymetrics.widthPixels - Math.round(2.0F * marginSide);
        maxDimension = Math.max(displaymetrics.widthPixels, contentHeight);
    }

    private static File externalCacheDir(Context context) {
        String str = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append(str).toString());
    }

    public static File cacheFile(Context context, String name) {
        String dirPath;
        // External storage is used only when it is mounted; otherwise the path falls back to the
        // app's internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Wrapping the path in File and taking getPath drops the trailing slash, so the
            // File.separator appended below is not doubled; the directory itself is not created.
            dirPath = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Android/data/").append(context.getPackageName()).append("/cache/").toString()).getPath();
        } else {
            dirPath = context.getCacheDir().getPath();
        }
        return new File((new StringBuilder(String.valueOf(dirPath))).append(File.separator).append(name).toString());
    }

    private int getContentHeight() {
        return contentHeight;
    }

    private int getContentWidth() {
        return contentWidth;
    }

    private float getOffsetX() {
        return offsetX;
    }

    private float getOffsetY() {
        return offsetY;
    }

    private int getScaledWidth() {
        return scaledWidth;
    }

    private int getScaledHeight() {
        return scaledHeight;
    }

    public final int getMaxDimension() {
        return maxDimension;
    }

    /**
     * Fits width x height into contentWidth x contentHeight, keeping the aspect ratio. With a 1000
     * x 1500 box, a 2000 x 1000 image scales to height 500, which is within 1500, so it fits as
     * 1000 x 500. A 1000 x 3000 image scales to width 500, which is within 1000, so it fits as 500
     * x 1500.
     */
    public final void fit(int width, int height) {
        boxHeight = contentHeight;
        // Float division means a zero size throws no exception: Math.round turns infinity into
        // Integer.MAX_VALUE and NaN into 0.
        scaledWidth = Math.round(((float) width * (float) boxHeight) / (float) height);
        boxWidth = contentWidth;
        scaledHeight = Math.round(((float) height * (float) boxWidth) / (float) width);
        if (height >= width) {
            if (scaledWidth > boxWidth) {
                fittedHeight = scaledHeight;
                fittedWidth = boxWidth;
            } else {
                fittedHeight = boxHeight;
                fittedWidth = scaledWidth;
            }
        } else if (scaledHeight <= boxHeight) {
            fittedHeight = scaledHeight;
            fittedWidth = boxWidth;
        } else {
            fittedHeight = boxHeight;
            fittedWidth = scaledWidth;
        }
        // The offsets centre the fitted image in the whole area between the bars (availHeight by
        // screenWidth), not in the margin box. With availHeight 1600, screenWidth 1080 and a 500 x
        // 1500 fit, they come to 290 and 50.
        offsetY = (float) (availHeight - fittedHeight) / 2.0F;
        offsetX = (float) (screenWidth - fittedWidth) / 2.0F;
    }

    public final int getFittedWidth() {
        return fittedWidth;
    }

    /**
     * Uses the same rule as fit and returns {width, height}; a square source takes the portrait
     * branch.
     */
    public final int[] computeFitSize(int srcWidth, int srcHeight) {
        int size[] = new int[2];
        int maxHeight = contentHeight;
        int widthAtMaxHeight = Math.round(((float) srcWidth * (float) maxHeight) / (float) srcHeight);
        int maxWidth = contentWidth;
        int heightAtMaxWidth = Math.round(((float) srcHeight * (float) maxWidth) / (float) srcWidth);
        if (srcHeight >= srcWidth) {
            if (widthAtMaxHeight > maxWidth) {
                size[1] = heightAtMaxWidth;
                size[0] = maxWidth;
                return size;
            }
        } else if (heightAtMaxWidth <= maxHeight) {
            size[1] = heightAtMaxWidth;
            size[0] = maxWidth;
            return size;
        }
        // Reached when the height-limited size fits: a portrait image that stays within the width,
        // or a landscape image that would be too tall at full width.
        size[1] = maxHeight;
        size[0] = widthAtMaxHeight;
        return size;
    }

    public final int getFittedHeight() {
        return fittedHeight;
    }

    public final DisplayMetrics getMetrics() {
        return metrics;
    }

    public final int getAvailHeight() {
        return availHeight;
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    public final int getBoxHeight() {
        return boxHeight;
    }

    public final int getBoxWidth() {
        return boxWidth;
    }
}
