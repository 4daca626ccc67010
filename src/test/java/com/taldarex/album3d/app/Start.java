/*
 * Runs the gallery activity under Robolectric on a 360x640 dp xhdpi screen and saves its rendered
 * decor view as a PNG. When a photos folder is given, the photos are copied to device storage and
 * added as favourites before the activity is built. The order matters because setup() runs the
 * activity lifecycle straight away. A loop of real sleeps and main-looper idling then lets
 * background work post its results. Only after that is the screen drawn and the favourite count
 * printed.
 */
package com.taldarex.album3d.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.taldarex.album3d.data.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Starts the app the way the device does, after the host's part: the photos of the folder given
 * with -Dphotos go onto the device storage and into the user's favourites. Writes the screen to
 * target/start.png. Run: mvn -B -q test -Dtest=Start -Dphotos=/path/to/folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Without the photos property the seeding step is skipped and the app starts with nothing
        // added here.
        String photos = System.getProperty("photos");
        if (photos != null) {
            putPhotos(new File(photos));
        }
        // setup() drives create, start and resume in one call, so any seeding has to happen before
        // this line.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Lets the thumbnail and label jobs finish and the items fly in before the screenshot.
        for (int i = 0; i < 15; i++) {
            // The real sleep gives worker threads wall-clock time, and idleFor moves the paused
            // main looper's clock 100 ms so delayed posts run. Fifteen rounds add up to about 450
            // ms of real time and 1.5 s of looper time.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup. A zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, and the stream fails if the target
        // folder does not exist there.
        File png = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started with " + activity.page.items.size() + " favourites; screen: " + png);
    }

    // Copies the folder's JPEG/PNG files to DCIM/Camera and saves them as favourites.
    private static void putPhotos(File folder) throws Exception {
        // This is the public DCIM/Camera folder on Robolectric's simulated external storage.
        // mkdirs returns false without error when the folder already exists.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        GalleryAppImpl app = (GalleryAppImpl) RuntimeEnvironment.getApplication();
        // listFiles gives null when the path is not a readable directory, and that case is turned
        // into a clear error.
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("not a folder: " + folder);
        }
        for (File file : files) {
            // Lower-casing with Locale.ROOT makes the extension check case-insensitive, so
            // PHOTO.JPG passes while the copy keeps its original name.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (!name.endsWith(".jpg") && !name.endsWith(".jpeg") && !name.endsWith(".png")) {
                continue;
            }
            File copy = new File(camera, file.getName());
            // Files.copy without options throws if the target exists, so a second run on the same
            // storage stops at the first repeated name.
            Files.copy(file.toPath(), copy.toPath());
            // The file's modification time is the fallback; JPEGs replace it with the EXIF
            // original date when one is present.
            long dateTaken = file.lastModified();
            int rotation = 0;
            if (!name.endsWith(".png")) {
                ExifInterface exif = new ExifInterface(copy.getPath());
                String date = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                if (date != null) {
                    // The EXIF text is parsed in the JVM's default time zone. A malformed value
                    // throws ParseException and ends the run.
                    dateTaken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ROOT).parse(date).getTime();
                }
                // Only the three plain rotations map to degrees; mirrored or absent orientations
                // fall through and keep 0.
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90: rotation = 90; break;
                    case ExifInterface.ORIENTATION_ROTATE_180: rotation = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270: rotation = 270; break;
                }
            }
            // The favourite stores the copied path, so it points at device storage rather than the
            // host folder.
            app.getDataStore().addFavorite(new MediaItem(copy.getPath(), dateTaken, rotation));
        }
    }
}
