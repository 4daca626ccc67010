package com.taldarex.album3d.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b;
import com.taldarex.album3d.data.DataStore;
import com.taldarex.album3d.data.MediaItem;
import com.taldarex.album3d.ui.GLRootView;
import com.taldarex.album3dphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowTest {

    /**
     * Centre colour of the loading indicator, used to tell it apart from a photo.
     */
    private static final int LOADER_GREY = 0xFFB0B0B0;
    private GalleryActivity activity;

    /**
     * Adds up to five coloured photos as favourites, opens the gallery and presses the slideshow
     * button.
     */
    private void start(int photos) throws Exception {
        b.events.clear();
        // the slideshow renders on every animation frame: frames follow the clock, ten a second
        ShadowChoreographer.setPaused(true);
        // Paused frames only advance when the looper is idled, so each idle(ms) yields ms / 100
        // frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        DataStore store = ((GalleryAppImpl) RuntimeEnvironment.getApplication()).getDataStore();
        // Five colours, so a test can start with at most five photos.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < photos; i++) {
            Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(dir, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The photos are one second apart, so the last one (magenta) is the newest. Photo 1
            // carries a 90° rotation.
            store.addFavorite(new MediaItem(f.getPath(), 1700000000000L + i * 1000, i == 1 ? 90 : 0));
        }
        activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.getActionBarController().getCustomView().findViewById(R.id.taldarex_edit)
                .performClick();
        // 100 ms of clock time: two 50 ms steps.
        idle(100);
    }

    // Runs the main looper for ms of clock time, leaving the decoding thread real time too.
    private void idle(int ms) throws InterruptedException {
        // Each 50 ms of clock time gets 15 ms of real time. For example, idle(2600) is 52 steps
        // and about 0.8 s of real waiting.
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private GLRootView slideshow() {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.page_container);
        // The slideshow is added on top of the page, so it is always the last child of the
        // container.
        View top = container.getChildAt(container.getChildCount() - 1);
        // the page's grid is the first child; the slideshow plays over it
        return top instanceof GLRootView && top != activity.page.contentView ? (GLRootView) top : null;
    }

    /**
     * Saves the whole screen as a PNG under target for inspection, but returns only the slideshow
     * view's pixels.
     */
    private Bitmap frame(String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/slideshow-" + name + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Assumes a slideshow is showing. If it is not, view is null and this throws.
        GLRootView view = slideshow();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2 + 2);
    }

    @Test
    public void slideshowButtonPlaysTheFavouritesThroughTheStyles() throws Exception {
        start(5);
        GLRootView view = slideshow();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        // Pressing the slideshow button records favor_1_0.
        assertTrue(b.events.toString().contains("favor_1_0"));
        // the loading indicator shows for its round, then the first style plays the newest photo
        assertEquals(LOADER_GREY, centre(frame("0-loading")));
        // After the loading round, the first style shows the newest photo, which is magenta.
        idle(2600);
        Bitmap first = frame("1-first");
        int c = centre(first);
        assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) > 200);
        List<Bitmap> frames = new ArrayList<Bitmap>();
        for (int i = 0; i < 12; i++) {
            idle(1000);
            frames.add(frame("2-" + i));
        }
        // Over twelve seconds, no two frames a second apart may look the same, so the show keeps
        // moving.
        for (int i = 1; i < frames.size(); i++) {
            assertFalse("frame " + i + " is like the one before",
                    frames.get(i).sameAs(frames.get(i - 1)));
        }
        // back ends it and leaves the page
        activity.onBackPressed();
        // Back removes the slideshow view but keeps the gallery open.
        assertEquals(null, slideshow());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnreadableNewestFavouriteIsSkipped() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        // A zero-length file, dated after all five photos, so it is the newest favourite and lands
        // in the first batch.
        empty.createNewFile();
        ((GalleryAppImpl) RuntimeEnvironment.getApplication()).getDataStore()
                .addFavorite(new MediaItem(empty.getPath(), 1700000009000L, 0));
        start(5);
        // the empty file's batch shows nothing; the next batch plays after the loading round
        idle(5000);
        // Five seconds on, a photo from a later batch must have replaced the loading indicator.
        int c = centre(frame("skipped"));
        assertNotEquals(Integer.toHexString(c), LOADER_GREY, c);
    }

    @Test
    public void withoutFavouritesTheLoadingIndicatorStays() throws Exception {
        start(0);
        Bitmap before = frame("empty");
        assertEquals(LOADER_GREY, centre(before));
        // With no favourites, the loading indicator stays up and the slideshow view remains in
        // place.
        idle(5000);
        assertEquals(LOADER_GREY, centre(frame("empty-later")));
        assertNotEquals(null, slideshow());
    }
}
