package com.taldarex.album3d.ui.grid;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.taldarex.album3d.data.PageSection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// A 320x480 grid with a 10 px gap, 40 px headers and sections of 5 and 10 items.
@RunWith(RobolectricTestRunner.class)
public class PageGridLayoutTest {
    private PageGridLayout layout;

    @Before
    public void setUp() {
        layout = new PageGridLayout();
        LayoutParams params = new LayoutParams();
        params.slotGap = 10;
        params.rowsPortrait = 3;
        params.rowsLandscape = 3;
        layout.setParams(params);
        ArrayList<PageSection> sections = new ArrayList<PageSection>();
        sections.add(new PageSection("a", 0, 4));
        sections.add(new PageSection("b", 5, 14));
        layout.setSections(sections, 320, 40);
        layout.setItems(15, null);
        layout.onSizeChanged(320, 480);
    }

    @Test
    public void placesItemsAndHeadersInSections() {
        // 3 columns of 100 px with 10 px gaps; section b's header follows a's two rows
        assertEquals(new Rect(110, 150, 210, 250), layout.getItemRect(4, new Rect(), false));
        assertEquals(new Rect(0, 260, 320, 300), layout.getItemRect(1, new Rect()));
        assertEquals(new Rect(110, 300, 210, 400), layout.getItemRect(6, new Rect(), false));
        // up to the row that crosses the bottom edge
        assertEquals(0, layout.getVisibleStart());
        assertEquals(14, layout.getVisibleEnd());
    }

    @Test
    public void hitTestsFollowTheScroll() {
        // (150, 200) is in column 1 of a's second row, which holds items 3 and 4.
        assertEquals(4, layout.getPositionAt(150, 200));
        assertEquals(-1, layout.getPositionAt(215, 200)); // gap between columns
        assertEquals(-1, layout.getPositionAt(50, 20)); // header
        assertEquals(-1, layout.getPositionAt(250, 200)); // past the end of a short row
        // Only header rows hit: y 270 is inside b's header, y 320 inside b's first item row.
        assertEquals(1, layout.getRowAt(10, 270));
        assertEquals(-1, layout.getRowAt(10, 320));

        // After scrolling 250 px, view y 60 is content y 310, b's first row, column 0.
        layout.setScrollPosition(250);
        assertEquals(5, layout.getPositionAt(50, 60));
        assertEquals(3, layout.getVisibleStart());
        assertEquals(15, layout.getVisibleEnd());
    }

    @Test
    public void dragSelectsAcrossSectionsAndOnEmptyGrids() {
        // down from item 4 (section a) to item 6 (section b), from a's header into a, and back up
        assertEquals(Arrays.asList(4, 6), layout.getPositionsBetween(150, 200, 150, 350));
        assertEquals(Arrays.asList(1), layout.getPositionsBetween(150, 20, 150, 100));
        // Dragging upwards still gives the positions in ascending order.
        assertEquals(Arrays.asList(4, 6), layout.getPositionsBetween(150, 350, 150, 200));

        // Empty and null section lists both give an empty list rather than throwing.
        layout.setSections(new ArrayList<PageSection>(), 320, 40);
        assertEquals(Collections.emptyList(), layout.getPositionsBetween(150, 200, 150, 350));
        layout.setSections(null, 320, 40);
        assertEquals(Collections.emptyList(), layout.getPositionsBetween(150, 200, 150, 350));
    }
}
