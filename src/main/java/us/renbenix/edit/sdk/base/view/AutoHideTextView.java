/*
 * Each setTextForShow restarts a one-second timer posted on the view. Repeated calls therefore
 * keep the label visible until one second after the last call.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A label that shows a text for a moment, then hides itself.
 */
public class AutoHideTextView extends TextView {

    private static final long SHOW_MS = 1000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
        }
    };

    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextForShow(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        // Removing the pending hide first keeps an earlier call from hiding the new text too soon.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }
}
