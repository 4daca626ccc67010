/*
 * Holds the size, paint and ImageBuffer for one date label. LabelJob reads the width, height and
 * paint to render a title into the buffer's bitmap.
 */
package com.taldarex.album3d.ui.grid;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.photos.data.ImageBuffer;

public final class DateLabel {
	int width;
	int height;
	ImageBuffer buffer;
	TextPaint paint;
	public DateLabel(int w,int h){
		final int labelFontSize = MathUtils.dpToPixel(14); // in pixels
		this.paint = new TextPaint();
		
		paint.setTextSize(labelFontSize);
		paint.setAntiAlias(true);
		paint.setColor(0xff2b2244);
		paint.setFilterBitmap(true);
		
		// The size is measured from a fixed sample text plus 4 px of padding on each axis, then
		// clamped to w and h. LabelJob reads width and height under this same lock.
		synchronized(this){
			String desc = "dd-mm,yyyy";
			int textWidth = Float.valueOf(paint.measureText(desc) + 4.0f).intValue();
	        this.width = Math.min(w, textWidth);
	        
	        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
	        int textHeight = Float.valueOf((fmi.descent - fmi.ascent) + fmi.leading + 4.0f).intValue();
	        this.height = Math.min(h, textHeight);
		}
		// The buffer is created only after the size is known, so its dimensions match width and
		// height.
		this.buffer = new ImageBuffer(this.width, this.height);
	}
	
	public final void recycle() {
        if (this.buffer != null) {
            this.buffer.recycle();
        }
    }
	
	public final void setBitmap(Bitmap bitmap) {
        if (this.buffer != null) {
            this.buffer.setBitmap(bitmap);
        }
    }
}
