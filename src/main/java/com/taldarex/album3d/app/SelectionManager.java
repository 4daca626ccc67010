/*
 * Keeps the page's selected items in pick order and reports every change to
 * ActivityPage.onModeChanged: 1 on entering selection mode, 2 on leaving, 3 on each toggle.
 */
package com.taldarex.album3d.app;

import com.taldarex.album3d.data.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 页面的选择集：进入/退出选择模式，切换项目的选中状态，并通知页面模式变化
 */
final class SelectionManager {

    private final ActivityPage page;
    /**
     * MediaItem does not override equals, so membership is by object identity. Items from a later
     * loadItems are new objects and do not match older selections.
     */
    private final Set<MediaItem> selected = new LinkedHashSet<MediaItem>();
    private boolean inSelectionMode;

    SelectionManager(ActivityPage page) {
        this.page = page;
    }

    boolean isInSelectionMode() {
        return inSelectionMode;
    }

    void enterSelectionMode() {
        inSelectionMode = true;
        page.onModeChanged(1);
    }

    void exitSelectionMode() {
        inSelectionMode = false;
        // The set is cleared before the page is notified, so the page sees an empty selection in
        // mode 2.
        selected.clear();
        page.onModeChanged(2);
    }

    void toggle(MediaItem item) {
        // remove returns false when the item was absent, so one call both deselects and selects.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        page.onModeChanged(3);
    }

    boolean isItemSelected(MediaItem item) {
        return selected.contains(item);
    }

    // The selected items in the order they were picked; the flag is not used.
    ArrayList<MediaItem> getSelectedItems(boolean expand) {
        return new ArrayList<MediaItem>(selected);
    }
}
