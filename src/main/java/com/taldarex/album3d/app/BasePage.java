package com.taldarex.album3d.app;

import android.view.Menu;

/**
 * 页面基类：GalleryActivity所显示的页面，随Activity的生命周期被调用
 */
public class BasePage {

    protected GalleryActivity activity;

    // Binds the page to its activity; called once before the page is shown.
    protected void onCreate(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * No-op hooks for pages with nothing to do on resume or pause.
     */
    protected void onResume() {
    }

    protected void onPause() {
    }

    protected boolean onPrepareMenu(Menu menu) {
        // Returning true lets the menu show.
        return true;
    }

    // True when the page handled the back press.
    public boolean onBackPressed() {
        return false;
    }
}
