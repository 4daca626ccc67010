/*
 * Holds one horizontal LinearLayout inside a horizontal scroll view with its scroll bar hidden,
 * hands that row out so callers can add items to it, and finds items by position or scrolls one to
 * the middle.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling row of menu items.
 */
public class PGEditHorizontalLayout extends HorizontalScrollView {

    private LinearLayout container;

    public PGEditHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getLinearContainer() {
        return container;
    }

    public View getItemView(int index) {
        return container.getChildAt(index);
    }

    public void smoothScrollItemToCenter(int index) {
        View item = container.getChildAt(index);
        if (item != null) {
            // Scrolls so the item's centre meets this view's centre; for example, an item at left
            // 400 and width 100 in a view 300 wide gives 400 + 50 - 150 = 300. An index with no
            // child does nothing.
            smoothScrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
        }
    }
}
