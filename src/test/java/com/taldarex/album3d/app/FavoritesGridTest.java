package com.taldarex.album3d.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    private static final long DAY = 24 * 3600 * 1000L;

    private GalleryActivity launch(int count) throws Exception {
        GalleryAppImpl app = (GalleryAppImpl) RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "photos");
        dir.mkdirs();
        long base = 1_700_000_000_000L;
        for (int i = 0; i < count; i++) {
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.HSVToColor(new float[] {i * 360f / count, 0.8f, 0.9f}));
            File file = new File(dir, "p" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // four photos a day
            app.getDataStore().addFavorite(new MediaItem(file.getPath(), base - (i / 4) * DAY - i * 1000, 0));
        }
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        settle();
        return activity;
    }

    // Lets the pool's thumbnail and label jobs finish and the frames run.
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Bitmap screen(GalleryActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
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
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        Bitmap shot = screen(activity, "grid.png");
        // the first item's thumbnail shows its photo's colour
        Rect first = page.gridView.getLayout().getItemRect(0, new Rect(), false);
        int pixel = shot.getPixel(at[0] + first.centerX(), at[1] + first.centerY());
        assertEquals(Color.HSVToColor(new float[] {0, 0.8f, 0.9f}) & 0xF0F0F0, pixel & 0xF0F0F0);

        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), down);
        assertTrue(page.isItemSelected(0));
        assertFalse(page.isItemSelected(1));

        down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, 100, 1100, down);
        for (int y = 1060; y >= 100; y -= 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(grid, MotionEvent.ACTION_MOVE, 100, y, down);
        }
        touch(grid, MotionEvent.ACTION_UP, 100, 100, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page.gridView.getLayout().getScrollPosition() > 0);
        assertEquals(View.VISIBLE, activity.labelView.getVisibility());
        // the date of the section at the top of the grid
        int index = -1;
        for (int y = 0; index < 0; y++) {
            index = page.gridView.getLayout().getPositionAt(first.centerX(), y);
        }
        int section = 0;
        while (page.sections.get(section).end < index) {
            section++;
        }
        assertTrue(section > 0);
        assertEquals(page.sections.get(section).title, activity.labelText.getText().toString());
        screen(activity, "grid-scrolled.png");
    }
}
