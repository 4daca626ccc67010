package com.github.adnansm.timelytextview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the third-party TimelyView digit view (not on a reachable registry). It shows one
 * digit and changes digits by cross-fading the old one out and the new one in.
 */
public class TimelyView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int from;
    private int digit;
    private float ratio = 1f;

    public TimelyView(Context context) {
        this(context, null);
    }

    public TimelyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFFFFFFFF);
    }

    // the digit shown once the running change ends
    public int b() {
        return digit;
    }

    // an animator (not started) that morphs the view from one digit to another
    public ObjectAnimator a(int from, int to) {
        this.from = from;
        this.digit = to;
        this.ratio = 0f;
        invalidate();
        return ObjectAnimator.ofFloat(this, "ratio", 0f, 1f);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(getHeight() * 0.7f);
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        if (ratio < 1f) {
            paint.setAlpha((int) (255 * (1f - ratio)));
            canvas.drawText(String.valueOf(from), getWidth() / 2f, y, paint);
        }
        paint.setAlpha((int) (255 * ratio));
        canvas.drawText(String.valueOf(digit), getWidth() / 2f, y, paint);
    }
}
