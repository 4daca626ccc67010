/*
 * Tests how the scheduler chooses transition styles and feeds them photos. Each round takes a data
 * demand, fills it with generated photos and hands it back through onDataReady. The round then
 * reads the private current field by reflection to see which style was installed. setUp registers
 * six styles in a fixed order at 480x800. The tests cover photo counts, rotation through the list,
 * chaining of the previous style, replacement when a class repeats, and fallback when fewer photos
 * arrive.
 */
package com.taldarex.album3d.ui.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taldarex.album3d.app.PhotoItem;
import com.taldarex.album3d.data.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class StyleSchedulerTest {

    /**
     * Demands cycle through this order, so the i-th demand maps to STYLES[i % 6];
     * AnimationStyleTest also loops over this array.
     */
    static final Class[] STYLES = {ScatterStyle.class, FilmStripStyle.class,
            CascadeTransition.class, ScatterTransition.class, SwapTransition.class,
            TimelineTransition.class};

    private StyleScheduler scheduler;

    static List<PhotoItem> photos(int n) {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        List<PhotoItem> list = new ArrayList<PhotoItem>();
        for (int i = 0; i < n; i++) {
            // Photos alternate between landscape 300x200 and portrait 200x300. Indexes 1, 4, 7 and
            // so on carry a 90-degree rotation, and each photo's date is its index.
            Bitmap b = Bitmap.createBitmap(i % 2 == 0 ? 300 : 200, i % 2 == 0 ? 200 : 300,
                    Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i % colors.length]);
            list.add(new PhotoItem(b, new MediaItem("/p" + i + ".jpg", i, i % 3 == 1 ? 90 : 0)));
        }
        return list;
    }

    @Before
    public void setUp() {
        scheduler = new StyleScheduler(RuntimeEnvironment.getApplication());
        for (Class c : STYLES) {
            scheduler.addStyle(c);
        }
        scheduler.setSize(480, 800);
    }

    private AnimationStyle current() throws Exception {
        // current is private, so it is read by reflection, and renaming the field breaks these
        // tests.
        Field f = StyleScheduler.class.getDeclaredField("current");
        f.setAccessible(true);
        return (AnimationStyle) f.get(scheduler);
    }

    private AnimationStyle deliver(int photoCount) throws Exception {
        StyleRequest r = scheduler.getDataDemand();
        // Delivers at most what was asked, and fewer when photoCount is smaller, to trigger the
        // fallback.
        r.data = photos(Math.min(photoCount, r.count));
        scheduler.onDataReady(r);
        return current();
    }

    @Test
    public void demandsRotateThroughTheStylesAndChainTheOldOneBehind() throws Exception {
        // These are the photo counts each style asks for in registration order. The seventh demand
        // wraps back to the first style's single photo.
        int[] counts = {1, 3, 5, 2, 2, 3, 1};
        AnimationStyle previous = null;
        for (int i = 0; i < counts.length; i++) {
            StyleRequest r = scheduler.getDataDemand();
            assertEquals(counts[i], r.count);
            r.data = photos(r.count);
            scheduler.onDataReady(r);
            AnimationStyle style = current();
            assertSame(STYLES[i % STYLES.length], style.getClass());
            // the next demand comes 200 ms before this style ends
            assertEquals(style.getDuration() - 200, r.getHoldDuration());
            // Each new style links to the one it replaces; the first has no predecessor, so null
            // is expected.
            assertSame(previous, style.getNext());
            previous = style;
        }
    }

    @Test
    public void sameStyleAgainReplacesInsteadOfChaining() throws Exception {
        StyleScheduler single = new StyleScheduler(RuntimeEnvironment.getApplication());
        single.addStyle(ScatterStyle.class);
        // Reassigning the field makes deliver and current work on the one-style scheduler.
        scheduler = single;
        AnimationStyle first = deliver(1);
        AnimationStyle second = deliver(1);
        assertNotSame(first, second);
        // When the incoming style has the same class as the running one, a new instance is
        // installed with no chain.
        assertNull(second.getNext());
    }

    @Test
    public void fewerPhotosThanAskedPickAStyleThatFits() throws Exception {
        // one photo: every request falls back to the one-photo style
        for (int i = 0; i < 4; i++) {
            // Whatever each demand asked for, a single photo only ever gets the one-photo style.
            assertSame(ScatterStyle.class, deliver(1).getClass());
        }
        // Calling setUp again builds a fresh scheduler, so demands restart at the first style.
        setUp();
        deliver(2);  // ScatterStyle asked for 1
        // The second demand asks for three photos; with only two delivered, the chosen style must
        // need two or fewer.
        assertTrue(deliver(2).getCount() <= 2);  // FilmStripStyle asked for 3
        assertTrue(deliver(2).getCount() <= 2);
    }
}
