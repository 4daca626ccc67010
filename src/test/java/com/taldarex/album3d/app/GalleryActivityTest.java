/*
 * Tests GalleryActivity with three favourites stored in the application's DataStore before each
 * launch. It checks the opening page (items newest first, grouped into day sections, action bar
 * title and lit menu button), selection through long press and tap with the count in the bar,
 * removing favourites and its persistence across a restart, the cases of no selection and back
 * press, and the scrolled date label's show-and-hide timing. Entries in b.events are checked after
 * each action, so they are cleared first.
 */
package com.taldarex.album3d.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.b.a.b;
import com.github.adnansm.timelytextview.TimelyView;
import com.taldarex.album3d.data.DataStore;
import com.taldarex.album3d.data.MediaItem;
import com.taldarex.album3d.ui.SlidingLayout;
import com.taldarex.album3dphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static final long DAY = 24L * 3600 * 1000;
    private ActivityController<GalleryActivity> controller;
    private GalleryActivity activity;

    @Before
    public void setUp() {
        // Cleared so entries from earlier tests cannot satisfy the contains checks.
        b.events.clear();
        DataStore store = ((GalleryAppImpl) RuntimeEnvironment.getApplication()).getDataStore();
        // b and c are one second apart, so they share a day and form the first section, while a,
        // three days earlier, forms the second, as the section assertions check.
        long now = 1700000000000L;
        store.addFavorite(new MediaItem("/sdcard/DCIM/a.jpg", now - 3 * DAY, 0));
        store.addFavorite(new MediaItem("/sdcard/DCIM/b.jpg", now, 90));
        store.addFavorite(new MediaItem("/sdcard/DCIM/c.jpg", now - 1000, 0));
        // setup() runs the activity through resume, so the page and the bar exist when the tests
        // start.
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        activity = controller.get();
    }

    private View bar() {
        return activity.getActionBarController().getCustomView();
    }

    private void click(int id) {
        bar().findViewById(id).performClick();
    }

    private static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<String>();
        for (MediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    @Test
    public void startShowsFavouritesByDayWithBarAndLitMenu() {
        ActivityPage page = activity.page;
        assertTrue(page instanceof FavoritePage);
        assertEquals(List.of("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"), paths(page.items));
        assertEquals(2, page.sections.size());
        assertEquals(0, page.sections.get(0).start);
        // Section ends are inclusive: section 0 covers items 0 and 1.
        assertEquals(1, page.sections.get(0).end);
        assertEquals(2, page.sections.get(1).start);
        assertTrue(activity.getActionBar().isShowing());
        assertEquals("My Favourites", ((TextView) bar().findViewById(R.id.album_title)).getText().toString());
        assertNotNull(bar().findViewById(R.id.taldarex_edit));
        View collect = activity.findViewById(R.id.pic_collect);
        // The collect button shows the highlight colour while the activity is resumed and goes
        // back to the default colour on pause.
        assertEquals(activity.getColor(R.color.sliding_menu_btn_highlight_color),
                ((ColorDrawable) collect.getBackground()).getColor());
        assertTrue(page.contentView.getParent() == activity.findViewById(R.id.page_container));
        assertTrue(b.events.contains("resume:GalleryActivity"));

        controller.pause();
        assertEquals(activity.getColor(R.color.sliding_menu_btn_default_color),
                ((ColorDrawable) collect.getBackground()).getColor());
        assertTrue(b.events.contains("pause:GalleryActivity"));
    }

    @Test
    public void selectionCountsAndUnfavouriteRemovesExactlyTheSelected() throws Exception {
        ActivityPage page = activity.page;
        // Outside selection mode a tap does not select anything.
        page.onItemTap(0);
        assertFalse(page.isItemSelected(0));

        page.onItemLongPress(0);
        // SlidingLayout.actionModeActive is static, so its state outlives a single activity; later
        // it is checked to be false again after the removal.
        assertTrue(SlidingLayout.actionModeActive);
        assertNotNull(bar().findViewById(R.id.cancel_select));
        page.onItemTap(2);
        assertTrue(page.isItemSelected(0) && page.isItemSelected(2) && !page.isItemSelected(1));
        // A count of 2 shows only the units digit, and the tens digit is hidden.
        assertEquals(2, ((TimelyView) bar().findViewById(R.id.pic_count_units)).b());
        assertEquals(View.GONE, bar().findViewById(R.id.pic_count_tens).getVisibility());

        // Items 0 (b) and 2 (a) are selected, so only c is left, alone in its day, which leaves
        // one section.
        click(R.id.favorite_action_cancel_collect_pic);
        assertEquals(List.of("/sdcard/DCIM/c.jpg"), paths(page.items));
        assertEquals(1, page.sections.size());
        assertEquals("Removed from favourites", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_content)).getText().toString());
        assertFalse(SlidingLayout.actionModeActive);
        assertEquals("My Favourites", ((TextView) bar().findViewById(R.id.album_title)).getText().toString());
        // reported on the stats thread
        for (int i = 0; i < 50 && !b.events.contains("event:favor_1_1:点击取消收藏按钮次数"); i++) {
            Thread.sleep(100);
        }
        assertTrue(b.events.contains("event:favor_1_1:点击取消收藏按钮次数"));

        // stays removed after a restart
        controller.pause().stop().destroy();
        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(List.of("/sdcard/DCIM/c.jpg"), paths(again.page.items));
    }

    @Test
    public void unfavouriteWithNothingSelectedDoesNothing() throws Exception {
        ActivityPage page = activity.page;
        // A long press selects item 1 and the tap clears it, leaving selection mode open with
        // nothing selected.
        page.onItemLongPress(1);
        page.onItemTap(1);
        click(R.id.favorite_action_cancel_collect_pic);
        assertEquals(3, page.items.size());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(page.selection.isInSelectionMode());
        // Waits 300 ms real time so that a report made off the main thread would show up before
        // its absence is checked.
        Thread.sleep(300);
        assertFalse(b.events.toString().contains("favor_1_1"));

        click(R.id.cancel_select);
        assertFalse(page.selection.isInSelectionMode());
        assertEquals("My Favourites", ((TextView) bar().findViewById(R.id.album_title)).getText().toString());

        page.onItemLongPress(1);
        // In selection mode back only leaves the selection, and the activity does not finish.
        activity.onBackPressed();
        assertFalse(page.selection.isInSelectionMode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scrolledSectionShowsDateLabelThenHidesIt() {
        // Calls the page's callback directly instead of scrolling.
        activity.page.onSectionScrolled(activity.page.sections.get(1).title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.labelView.getVisibility());
        assertEquals(activity.page.sections.get(1).title, activity.labelText.getText().toString());
        // After 300 ms the label is fully scaled in.
        assertEquals(1f, activity.labelView.getScaleX(), 0.01f);
        // Another 2000 ms hides the label and clears its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, activity.labelView.getVisibility());
        assertEquals("", activity.labelText.getText().toString());
    }
}
