package com.taldarex.album3d.app;

import com.taldarex.album3dphoto.R;

/**
 * 执行页面上对所选项目的动作
 */
final class ActionDispatcher {

    private final ActivityPage page;

    ActionDispatcher(ActivityPage page) {
        this.page = page;
    }

    // Runs the action on the current selection, leaves selection mode, then calls the listener.
    void dispatch(int actionId, Runnable listener) {
        // Only the cancel-collect action does work; any other id just leaves selection mode and
        // runs the listener.
        switch (actionId) {
            case R.id.favorite_action_cancel_collect_pic:
                page.activity.getDataStore().removeFavorites(page.selection.getSelectedItems(false));
                page.loadItems();
                break;
        }
        // Runs after the action, which has already read the selection this clears.
        page.selection.exitSelectionMode();
        if (listener != null) {
            listener.run();
        }
    }
}
