/*
 * Chooses which transition style plays next and owns the one currently shown. getDataDemand
 * creates a candidate style only to build a StyleRequest. After the loader fills the request,
 * onDataReady creates the style again, gives it the data and makes it current. When the class
 * differs, the previous style is chained behind the new one so it can be drawn underneath. render
 * draws the current style, or the loading indicator while none is current. Styles rotate
 * round-robin through the registered classes via the shared index cursor, and styleClass is used
 * for the very first pick.
 */
package com.taldarex.album3d.ui.transition;

import android.content.Context;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.glrenderer.GLCanvas;

import java.util.LinkedList;
import java.util.List;

/**
 * 样式调度类
 *
 */
public final class StyleScheduler {

    // 加载等待动画
    private LoadingIndicator loader;

    public StyleScheduler(Context context) {
        loader = new LoadingIndicator(context);
    }

    public final void setSize(int width, int height) {
        // Only a real size change reaches the current style, whose setSize recomputes its layout.
        // The loader is always told and restarts its cycle.
        boolean resized = width != viewWidth || height != viewHeight;
        viewWidth = width;
        viewHeight = height;

        loader.setSize(width, height);
        if (current != null && resized) {
            current.setSize(width, height);
        }
    }

    private Class styleClass;
    public final void setStyleClass(Class style) {
        styleClass = style;
    }

    public final void onDataReady(StyleRequest r) {
        if (r.data != null) {
            List data = r.data;
            // Taking the data out of the request makes any later call with the same request do
            // nothing.
            r.data = null;

            AnimationStyle nextStyle = null;
            try {
                // When exactly the requested count arrived, the style is rebuilt from the recorded
                // index, or from styleClass when the first pick used it and recorded -1. Otherwise
                // the cursor walks the list for the next style that needs no more photos than
                // arrived; for example, 2 photos skip a 3-photo film strip.
                if (data.size() == r.count) {
                    if (r.chooseStyleIndex >= 0 || styleClass == null) {
                        nextStyle = (AnimationStyle) ((Class) styles.get(
                                r.chooseStyleIndex >= 0 ? r.chooseStyleIndex : 0)).newInstance();
                    } else {
                        nextStyle = (AnimationStyle) styleClass.newInstance();
                    }
                } else {
                    for (int i = 0; i < styles.size(); ++i) {
                        index = MathUtils.clamp(index, 0, styles.size() - 1);
                        nextStyle = (AnimationStyle) ((Class) styles.get(index)).newInstance();
                        index = (index + 1) % styles.size();
                        if (nextStyle.getCount() <= data.size()) {
                            break;
                        } else {
                            nextStyle = null;
                        }
                    }
                }
            } catch (Exception e) {
                // Any instantiation failure ends in the RuntimeException below.
                nextStyle = null;
            }

            if (nextStyle == null) {
                // 原则上：样式组里至少有1个count为1的样式
                throw new RuntimeException("style set has no 1 count style");
            }

            nextStyle.setData(data);

            // 新数据到来时，先回收current背后挂着的上一个样式
            if (current != null) {
                // At most one older style stays chained: the current style's own chained style is
                // detached and reset before the chain shifts.
                AnimationStyle cn = current.getNext();
                if (cn != null) {
                    current.setNext(null);  // 隔开
                    cn.reset();
                }
            }

            // 现跟current类型相同的，就不需要承载旧的同类型数据来延时了
            if (current == null || !current.getClass().equals(nextStyle.getClass())) {
                nextStyle.setNext(current);  // 挂起来
                current = nextStyle;
            } else {
                // Same class: nothing is chained behind, and the replaced style is reset so its
                // textures are released.
                AnimationStyle cn = current;
                nextStyle.setNext(null);
                current = nextStyle;
                if (cn != null) {
                    cn.reset();
                }
            }

            if (current != null) {
                // The new style gets the stored view size, which its setSize uses for layout.
                current.setSize(viewWidth, viewHeight);
            }
        }
    }

    public final StyleRequest getDataDemand() {
        return chooseStyle();
    }

    /**
     * Registered style classes in round-robin order. When the list is empty, a pick throws a
     * RuntimeException unless it is the first pick and styleClass supplies the style.
     */
    private LinkedList styles = new LinkedList();
    private int index = -1;  // 当前如何选择下一种默认样式的游标

    // 轮流选取下一个动画样式
    private StyleRequest chooseStyle() {
        AnimationStyle ds = null;

        int nextIndex = -1;
        try {
            // index is -1 only before the first pick. If styleClass is set, that first pick uses
            // it and moves the cursor to 0 without advancing past a list entry.
            if (index >= 0 || styleClass == null) {
                for (int i = 0; i < styles.size(); ++i) {
                    index = MathUtils.clamp(index, 0, styles.size() - 1);

                    ds = (AnimationStyle) ((Class) styles.get(index)).newInstance();
                    nextIndex = index;
                    // The cursor steps past the chosen slot and wraps; with 3 styles, index 2
                    // becomes 0.
                    index = (index + 1) % styles.size();
                    if (ds.getCount() <= Integer.MAX_VALUE) {
                        break;
                    } else {
                        ds = null;
                    }
                }
            } else {
                // 首次且设置了styleClass时，先使用styleClass
                ds = (AnimationStyle) styleClass.newInstance();
                nextIndex = -1;
                index = 0;
            }
        } catch (Exception e) {
        }

        if (ds == null) {
            throw new RuntimeException("style set has no 1 count style");
        }

        int count = ds.getCount() > Integer.MAX_VALUE ? Integer.MAX_VALUE : ds.getCount();
        StyleRequest request = new StyleRequest();
        request.count = count;
        request.swallowData = ds.isRunning();
        request.chooseStyleIndex = nextIndex;

        // Pairs the current style's duration (0 if none) with the candidate's, from which the
        // request derives its wait times.
        request.setDurations(current != null ? current.getDuration() : 0, ds.getDuration());

        return request;
    }

    public final void addStyle(Class style) {
        styles.add(style);
    }

    private AnimationStyle current;
    private int viewWidth;
    private int viewHeight;

    // return: true:改变了显示像素
    public final boolean render(GLCanvas canvas) {
        // The return value tells StyleView whether to schedule another frame.
        return current != null ? current.render(canvas) : loader.draw(canvas);
    }

    // 加载动画剩余的时长
    public final long getDuration() {
        return loader.getDelay();
    }

    /**
     * The chained style is detached and reset first. current is nulled before its own reset, so
     * render falls back to the loader.
     */
    public final void reset() {
        if (current != null) {
            AnimationStyle cn = current.getNext();
            if (cn != null) {
                current.setNext(null);
                cn.reset();
            }

            AnimationStyle style = current;
            current = null;
            style.reset();
        }
    }
}
