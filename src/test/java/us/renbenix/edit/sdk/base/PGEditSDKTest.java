/*
 * Tests three entry points of the photo-edit SDK under Robolectric. A large source photo must be
 * shrunk to the device's pixel budget before the edit screen starts. A result intent without an
 * output file must give empty fields. The effect DAO must insert, update and clear rows. startEdit
 * initialises the SDK, asks it to start the edit activity and polls the main looper, since
 * preparation may post back from another thread. Photos are solid-colour JPEGs in a JUnit
 * temporary folder that is deleted after each test.
 */
package us.renbenix.edit.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import us.renbenix.edit.sdk.base.session.EffectDao;
import us.renbenix.edit.sdk.base.view.PGEditActivity;
import us.renbenix.edit.sdk.core.FreshProcess;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.db.helper.store.EftDao;
import us.renbenix.edit.sdk.core.model.EffectItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PGEditSDKTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        // The file name comes from the size, so a second photo of the same size in one test makes
        // newFile throw.
        File file = tmp.newFile(width + "x" + height + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    /** Runs startEdit until the edit activity is started. */
    private ShadowActivity.IntentForResult startEdit(Activity activity, String src, String dst) throws Exception {
        // initSDK runs on every call so each test starts the SDK with the current application.
        PGEditSDK.instance().initSDK(RuntimeEnvironment.getApplication());
        PGEditSDK.instance().startEdit(activity, PGEditActivity.class, src, dst);
        // Up to 500 rounds 20 ms apart, about 10 s: idle runs posted main-thread work, and the
        // sleep gives any worker thread time to finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("edit activity not started");
    }

    @Test
    public void aLargePhotoIsScaledWithinThePixelBudget() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The budget is getPixel times 10000 pixels. The 3000x1500 source, 4.5 million pixels,
        // must exceed it or the scaling check would prove nothing.
        int budget = PGEditCoreAPI.getPixel(activity) * 10000;
        String src = photo(3000, 1500);
        assertTrue(3000 * 1500 > budget);

        // The edit activity is expected to receive the prepared copy's path in the input extra.
        String input = startEdit(activity, src, null).intent.getStringExtra("input");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so the size is read without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input, options);
        assertTrue(options.outWidth * options.outHeight <= budget);
        // The scaled size must land between 90% and 100% of the budget and keep the 2:1 shape
        // within 0.01. With budget B that means a width near the square root of 2B.
        assertTrue(options.outWidth * options.outHeight > budget * 0.9);
        assertEquals(2.0, options.outWidth / (double) options.outHeight, 0.01);
    }

    @Test
    public void handleEditResultWithoutAnOutputFileGivesNothing() {
        // A bare intent carries no output path, and the result must report a null path and
        // thumbnail rather than throw.
        PGEditResult none = PGEditSDK.instance().handleEditResult(new Intent());
        assertNull(none.getReturnPhotoPath());
        assertNull(none.getThumbNail());
    }

    @Test
    public void effectDaoWritesUpdatesAndClearsEffectRows() throws Exception {
        Application app = FreshProcess.reset();
        EffectItem item = new EffectItem();
        item.eftKey = "E1";
        item.eftPkgKey = "P1";
        item.gpuCmd = "Normal";
        List<EffectItem> items = Collections.singletonList(item);
        EffectDao dao = new EffectDao(app);
        // Lookups match on the eft_key column with the item's key E1.
        ContentValues key = new ContentValues();
        key.put("eft_key", "E1");
        dao.insert(items);
        // A separate EftDao reads the row back, so the check goes through stored data rather than
        // the item object.
        assertEquals("Normal", new EftDao(app).queryOne(key).gpuCmd);
        item.gpuCmd = "Sepia";
        // The same list is written again after changing gpuCmd, and the stored row for E1 must now
        // read Sepia.
        dao.update(items);
        assertEquals("Sepia", new EftDao(app).queryOne(key).gpuCmd);
        dao.clear();
        // After clear, the lookup must return null rather than an empty item.
        assertNull(new EftDao(app).queryOne(key));
    }
}
