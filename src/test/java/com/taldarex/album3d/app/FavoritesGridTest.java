/*
 * Drives the favourites grid the way a user would and reads the result back from rendered pixels.
 * launch writes one JPEG per photo, each filled with its own hue, registers the photos as
 * favourites four to a day, and starts GalleryActivity. Thumbnails are then located in the drawn
 * grid by colour. The test long-presses and taps to select photos, drags to scroll and checks that
 * the date label matches the section at the top, then spreads two fingers and checks that a single
 * photo spans the grid's width. settle has to run after each step that starts background work.
 */
package com.taldarex.album3d.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taldarex.album3d.data.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

// The favourites page's grid, driven through its GL root view as a user would.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesGridTest {
    /**
     * Kept long, so (i / 4) * DAY is computed in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private GalleryActivity launch(int count) throws Exception {
        GalleryAppImpl app = (GalleryAppImpl) RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "photos");
        dir.mkdirs();
        // A photo's date is base - (i / 4) * DAY - i * 1000. For example i = 5 gives base minus
        // one day minus 5 s, so photos 4 to 7 share a day and a higher index within a day is a few
        // seconds earlier.
        long base = 1_700_000_000_000L;
        for (int i = 0; i < count; i++) {
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colour(i, count));
            File file = new File(dir, "p" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // four photos a day
            app.getDataStore().addFavorite(new MediaItem(file.getPath(), base - (i / 4) * DAY - i * 1000, 0));
        }
        // setup() takes the activity through create, start, resume and becoming visible.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        settle();
        return activity;
    }

    // Lets the pool's thumbnail and label jobs finish and the frames run.
    private static void settle() throws InterruptedException {
        // Fifteen rounds of a real 30 ms sleep, which lets the pool's threads run, each followed
        // by 100 ms of virtual time on the main looper.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // The same downTime on every event of one gesture marks them as one gesture; metaState is
        // 0.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    // The photos' colours, a hue each.
    private static int colour(int index, int count) {
        // Hues are spread evenly over the circle: with 24 photos they are 15 degrees apart, for
        // example index 2 gives hue 30, at saturation 0.8 and value 0.9.
        return Color.HSVToColor(new float[] {index * 360f / count, 0.8f, 0.9f});
    }

    // The grid as it shows, in its own coordinates.
    private static Bitmap grid(View grid) {
        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Which of the count photos shows at x, y, by its colour; -1 for none.
    private static int photoAt(Bitmap grid, int x, int y, int count) {
        // The mask drops alpha and keeps the top four bits of each channel, so small JPEG and
        // scaling errors still match: 0xFF3A7C and 0xFF3D70 both become 0x303070.
        int pixel = grid.getPixel(x, y) & 0xF0F0F0;
        for (int i = 0; i < count; i++) {
            if (pixel == (colour(i, count) & 0xF0F0F0)) {
                return i;
            }
        }
        return -1;
    }

    // Where the photo's thumbnail shows in the grid, by its colour.
    private static Rect find(Bitmap grid, int index, int count) {
        // The whole grid is scanned and every matching pixel is joined into one bounding
        // rectangle; for the first pixel the union changes nothing.
        int w = grid.getWidth(), h = grid.getHeight();
        int[] pixels = new int[w * h];
        grid.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = colour(index, count) & 0xF0F0F0;
        Rect rect = null;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] & 0xF0F0F0) == target) {
                    if (rect == null) {
                        rect = new Rect(x, y, x + 1, y + 1);
                    }
                    rect.union(new Rect(x, y, x + 1, y + 1));
                }
            }
        }
        assertNotNull("photo " + index + " shows", rect);
        return rect;
    }

    private static Bitmap screen(GalleryActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A PNG of the screen is written to the target folder for looking at the result; only the
        // returned bitmap is used by the test.
        try (OutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    @Test
    public void longPressSelectsAndScrollShowsDate() throws Exception {
        GalleryActivity activity = launch(24);
        FavoritePage page = (FavoritePage) activity.page;
        View grid = page.contentView;
        Bitmap shown = grid(grid);
        Rect first = find(shown, 0, 24);
        Rect second = find(shown, 1, 24);

        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), down);
        // One second of virtual time with the finger down is longer than the long-press timeout,
        // so the gesture becomes a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), down);
        assertTrue(page.isItemSelected(0));
        assertFalse(page.isItemSelected(1));
        // in selection mode a tap toggles
        down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, second.centerX(), second.centerY(), down);
        // No time passes between down and up, so this is a tap, which in selection mode selects
        // the second photo.
        touch(grid, MotionEvent.ACTION_UP, second.centerX(), second.centerY(), down);
        assertTrue(page.isItemSelected(1));
        settle();
        screen(activity, "grid.png");

        down = SystemClock.uptimeMillis();
        // The finger moves up from y 1100 to 100 in 40 px steps every 50 ms (25 moves), so the
        // content scrolls toward later, older sections.
        touch(grid, MotionEvent.ACTION_DOWN, 100, 1100, down);
        for (int y = 1060; y >= 100; y -= 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(grid, MotionEvent.ACTION_MOVE, 100, y, down);
        }
        touch(grid, MotionEvent.ACTION_UP, 100, 100, down);
        // 300 ms gives the label time to become visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.labelView.getVisibility());
        // the date of the section at the top of the grid
        Bitmap scrolled = grid(grid);
        int index = -1;
        // Walks down the first column from the top until a photo's colour is found; that is the
        // photo at the top of the grid.
        for (int y = 0; index < 0; y++) {
            index = photoAt(scrolled, first.centerX(), y, 24);
        }
        int section = 0;
        // Section ends are inclusive indices in date order, so the first section whose end is not
        // below index holds that photo.
        while (page.sections.get(section).end < index) {
            section++;
        }
        // A section past the first shows that the drag really scrolled.
        assertTrue(section > 0);
        assertEquals(page.sections.get(section).title, activity.labelText.getText().toString());
        screen(activity, "grid-scrolled.png");

        // spreading two fingers zooms in to one column
        down = SystemClock.uptimeMillis();
        pinch(grid, MotionEvent.ACTION_DOWN, down, 600, 600);
        // The pointer index 1 is shifted into the action bits to say that the second finger went
        // down; the fingers start 100 px apart.
        pinch(grid, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, 600, 700);
        for (int d = 120; d <= 500; d += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The fingers sit at 650 - d and 650 + d, so as d runs from 120 to 500 the gap grows
            // from 240 to 1000 px.
            pinch(grid, MotionEvent.ACTION_MOVE, down, 650 - d, 650 + d);
        }
        pinch(grid, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, 150, 1150);
        pinch(grid, MotionEvent.ACTION_UP, down, 150, 1150);
        settle();
        // one column: a photo spans the grid's width
        Bitmap zoomed = grid(grid);
        boolean spans = false;
        // Looks for a row where pixels 2 px inside both edges belong to the same photo, which only
        // a single column gives.
        for (int y = 0; y < zoomed.getHeight() && !spans; y++) {
            int left = photoAt(zoomed, 2, y, 24);
            spans = left >= 0 && left == photoAt(zoomed, zoomed.getWidth() - 3, y, 24);
        }
        assertTrue(spans);
        screen(activity, "grid-zoomed.png");
    }

    // Two fingers at x 200 and the given heights (only the first in a down).
    private static void pinch(View view, int action, long downTime, float y0, float y1) {
        // Down and up carry only the first finger; pointer down, pointer up and move carry both.
        int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 200;
            coords[i].y = i == 0 ? y0 : y1;
        }
        // After the coordinates come metaState, buttonState, xPrecision, yPrecision, deviceId,
        // edgeFlags, source and flags.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
