package com.taldarex.album3d.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 侧滑菜单布局：第一个子视图是菜单，其后是页面；横向滑动显示或收起菜单
 */
public class SlidingLayout extends LinearLayout {

    // set while the shown page is in action mode; the menu then stays as it is
    public static boolean actionModeActive;

    private final int slop;
    private float downX;
    private float downY;

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three times the system slop, so sideways drift while scrolling a page does not toggle
        // the menu.
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public boolean isMenuShown() {
        // Child 0 must exist. GONE rather than INVISIBLE lets the page take the menu's width.
        return getChildAt(0).getVisibility() == View.VISIBLE;
    }

    public void setMenuShown(boolean shown) {
        getChildAt(0).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the event once a swipe is seen moves the rest of the gesture from the child to
        // onTouchEvent.
        return !actionModeActive && swiped(ev);
    }

    // Touches no child took end here; they can still be a swipe.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!actionModeActive) {
            swiped(ev);
        }
        // Returning true keeps the later events of the gesture coming here, so a swipe can still
        // be detected.
        return true;
    }

    // Follows a mostly horizontal swipe: right shows the menu, left hides it.
    private boolean swiped(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The horizontal move must pass the slop and be more than twice the vertical one:
                // 100 px across with 40 down counts, with 60 down it does not.
                if (Math.abs(dx) > slop && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                    // downX is not reset, so each later move past the threshold sets the menu
                    // again from the same start.
                    setMenuShown(dx > 0);
                    return true;
                }
                break;
        }
        return false;
    }
}
