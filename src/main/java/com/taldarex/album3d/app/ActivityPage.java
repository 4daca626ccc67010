/*
 * Favourites page. It reads the store, splits the photos into day sections and shows them in a
 * PageGridView hosted in a GLRootView. Taps and long presses from the grid listener go through
 * SelectionManager, which calls onModeChanged back with a mode code. The edit button opens a
 * slideshow overlay: a StyleScheduler with six styles, drawn by a StyleView in a second GLRootView
 * added to page_container and fed by a PhotoLoader. A back press closes the overlay first, then
 * leaves selection mode.
 */
package com.taldarex.album3d.app;

import android.view.View;
import android.view.ViewGroup;

import com.taldarex.album3d.data.MediaItem;
import com.taldarex.album3d.data.PageSection;
import com.taldarex.album3d.ui.GLRootView;
import com.taldarex.album3d.ui.grid.PageGridView;
import com.taldarex.album3d.ui.lib.TaldarexColorTextView;
import com.taldarex.album3d.ui.transition.CascadeTransition;
import com.taldarex.album3d.ui.transition.FilmStripStyle;
import com.taldarex.album3d.ui.transition.PhotoLoader;
import com.taldarex.album3d.ui.transition.ScatterStyle;
import com.taldarex.album3d.ui.transition.ScatterTransition;
import com.taldarex.album3d.ui.transition.StyleScheduler;
import com.taldarex.album3d.ui.transition.StyleView;
import com.taldarex.album3d.ui.transition.SwapTransition;
import com.taldarex.album3d.ui.transition.TimelineTransition;
import com.taldarex.album3dphoto.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 照片页面：按日期分段显示DataStore中的收藏照片，支持选择模式
 */
public class ActivityPage extends BasePage implements View.OnClickListener, PageGridView.Listener {

    // the page's photos, newest first, and their sections by day
    protected List<MediaItem> items = new ArrayList<MediaItem>();
    protected List<PageSection> sections = new ArrayList<PageSection>();

    protected View contentView;

    // the photo grid shown in contentView
    protected PageGridView gridView;

    // the sliding-menu button lit before this page
    protected TaldarexColorTextView colorView;

    protected SelectionManager selection;

    protected ActionDispatcher actionDispatcher;

    // the 3D slideshow over the page while it plays
    private GLRootView slideshowView;
    private PhotoLoader slideshowLoader;

    @Override
    protected void onCreate(GalleryActivity activity) {
        super.onCreate(activity);
        // selection and actionDispatcher are created before anything can call onModeChanged or
        // dispatch.
        selection = new SelectionManager(this);
        actionDispatcher = new ActionDispatcher(this);
        colorView = (TaldarexColorTextView) activity.findViewById(R.id.pic_photos);
        gridView = new PageGridView(activity, activity.getThreadPool(), this);
        GLRootView root = new GLRootView(activity);
        root.setContentPane(gridView);
        contentView = root;
        // Must come after gridView and contentView are assigned, because loadItems passes its
        // result to gridView and invalidates contentView.
        loadItems();
        // start in basic mode
        onModeChanged(2);
    }

    // Reads the favourites from the store and splits them into one section per day.
    void loadItems() {
        // getFavorites returns items newest first, so photos of the same day are adjacent and one
        // pass can group them.
        items = activity.getDataStore().getFavorites();
        sections = new ArrayList<PageSection>();
        // the day in the form DateLabel is sized for
        DateFormat format = new SimpleDateFormat("dd-MM,yyyy");
        // For example, days A, A, B: at i = 2 the day changes, so section (A, 0, 1) is added and
        // start becomes 2; after the loop, (B, 2, 2) is added. An empty list leaves title null and
        // adds no sections.
        int start = 0;
        String title = null;
        for (int i = 0; i < items.size(); i++) {
            String day = format.format(new Date(items.get(i).dateTaken));
            if (title != null && !title.equals(day)) {
                sections.add(new PageSection(title, start, i - 1));
                start = i;
            }
            title = day;
        }
        if (title != null) {
            sections.add(new PageSection(title, start, items.size() - 1));
        }
        gridView.setItems(items, sections);
        contentView.invalidate();
    }

    // Mode 1 enters and 2 leaves selection mode (subclasses set their bars); 3 is a change of the
    // selection, which the count digits follow.
    public void onModeChanged(int mode) {
        if (mode == 3) {
            // The count comes from a fresh copy of the selection, so it is current after each
            // toggle.
            activity.getActionBarController().setCount(selection.getSelectedItems(false).size());
            contentView.invalidate();
        }
    }

    // Binds the basic bar's buttons to this page.
    void resetActionMode() {
        activity.getActionBarController().getCustomView().findViewById(R.id.taldarex_edit)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // plays the page's photos as a 3D slideshow over the page
        if (v.getId() == R.id.taldarex_edit && slideshowView == null) {
            // Six styles are registered here; the overlay is built only when none is showing, so
            // repeated taps do not stack overlays.
            StyleScheduler scheduler = new StyleScheduler(activity);
            scheduler.addStyle(ScatterStyle.class);
            scheduler.addStyle(FilmStripStyle.class);
            scheduler.addStyle(CascadeTransition.class);
            scheduler.addStyle(ScatterTransition.class);
            scheduler.addStyle(SwapTransition.class);
            scheduler.addStyle(TimelineTransition.class);
            StyleView styleView = new StyleView(scheduler);
            slideshowView = new GLRootView(activity);
            slideshowView.setClickable(true);
            slideshowView.setContentPane(styleView);
            ((ViewGroup) activity.findViewById(R.id.page_container)).addView(slideshowView);
            // The loader receives the same items list that the grid shows.
            slideshowLoader = new PhotoLoader(scheduler, styleView, items, activity.getThreadPool());
            slideshowLoader.start();
        }
    }

    /**
     * Outside selection mode a tap does nothing.
     */
    public void onItemTap(int index) {
        if (selection.isInSelectionMode()) {
            selection.toggle(items.get(index));
        }
    }

    /**
     * Entering selection mode first notifies mode 1; the toggle then notifies mode 3. In selection
     * mode, a long press on a selected item deselects it.
     */
    public void onItemLongPress(int index) {
        if (!selection.isInSelectionMode()) {
            selection.enterSelectionMode();
        }
        selection.toggle(items.get(index));
    }

    public boolean isItemSelected(int index) {
        return selection.isItemSelected(items.get(index));
    }

    /**
     * The label hides itself after the last scroll report, as showLabel schedules.
     */
    public void onSectionScrolled(String title) {
        activity.showLabel(title);
    }

    @Override
    public boolean onBackPressed() {
        // The order is overlay first, then selection. Returning false lets the activity's default
        // back handling run.
        if (slideshowView != null) {
            // The loader is stopped before its view is detached.
            slideshowLoader.stop();
            ((ViewGroup) slideshowView.getParent()).removeView(slideshowView);
            slideshowView = null;
            return true;
        }
        if (selection.isInSelectionMode()) {
            selection.exitSelectionMode();
            return true;
        }
        return false;
    }
}
