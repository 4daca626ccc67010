package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mark laid over a package item whose effect is the one in use.
 */
public class EffectTypeMaskView extends View {

    public EffectTypeMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEffectTypeMask(boolean show) {
        // Hidden as GONE, so the mask takes no layout space.
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
