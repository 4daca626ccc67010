/*
 * Renders one section title into a DateLabel's bitmap, on a Job. It reuses the buffer's bitmap
 * when one exists and otherwise allocates an ARGB_8888 bitmap of the label size. The text is
 * centred on both axes with the label's paint. run() returns the bitmap, or null if the job was
 * cancelled after the clear.
 */
package com.taldarex.album3d.ui.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.taldarex.album3d.data.PageSection;
import com.taldarex.album3d.util.Job;
import com.taldarex.album3d.util.JobContext;

final class LabelJob implements Job {
    private DateLabel label;
    private String text;

    
    public LabelJob(DateLabel label, PageSection pageSection) {
    	super();
        this.label = label;
        this.text = pageSection.title;
    }

    private Bitmap renderLabel(JobContext jobContext) {
    	jobContext.setMode(0);
    	int width;
        int height;
    	
        // The size is read under the label's lock, the same lock DateLabel's constructor holds
        // while setting it.
        synchronized(label) {
            width = label.width;
            height = label.height;
        }
        
        // Draw the date on a bitmap.
        Bitmap bitmap = label.buffer.getBitmap();
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width, height);
        
        canvas.translate(0.0f, 0.0f);
        // SRC mode replaces every pixel with transparent instead of blending, so a reused bitmap
        // keeps no earlier text.
        canvas.drawColor(0, PorterDuff.Mode.SRC);
        if (jobContext.isCancelled()) {
            bitmap = null;
        } else {
            canvas.save();
            
            float textWidth = label.paint.measureText(text);
            Paint.FontMetricsInt pmt = label.paint.getFontMetricsInt();
            float ascent = pmt.ascent;
            // If the text is wider than the label, x is negative and the edges are cut by the
            // clip.
            float x2 = (width - textWidth) / 2.0f;
            // This gives the baseline. With height 40, ascent -16, descent 4 and leading 0, the
            // result is (40-20)/2 + 0 + 16 = 26. The halving is integer division.
            float y2 = (((height - (pmt.descent - pmt.ascent)) / 2) + pmt.leading) - ascent;
            label.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, x2, y2, label.paint);
            canvas.restore();
        }

        return bitmap;
    }
    
    @Override
    public final Object run(JobContext jobContext) {
        return this.renderLabel(jobContext);
    }
}
