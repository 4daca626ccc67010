package us.renbenix.edit.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taldarex.album3dphoto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

/**
 * Drives the edit screen as a user would: a photo made here opens, tools apply and the result is
 * saved to output_file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PGEditActivityTest {

    private static final int W = 400;
    private static final int H = 300;

    private ActivityController<PGEditActivity> controller;
    private PGEditActivity activity;
    private File input;
    private File output;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PGEditCoreAPI.init(app);
        input = new File(app.getFilesDir(), "photo.jpg");
        output = new File(app.getFilesDir(), "out/edited.jpg");
        Bitmap photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, W / 2f, H / 2f, paint);
        FileOutputStream out = new FileOutputStream(input);
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        Intent intent = new Intent(app, PGEditActivity.class).putExtra("input", input.getPath())
                .putExtra("output_file", output.getPath());
        controller = Robolectric.buildActivity(PGEditActivity.class, intent).setup();
        activity = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.isInProgressing();
            }
        });
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds, the render threads working meanwhile. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Lets queued renders and their replies finish. */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ViewGroup row(int id) {
        return ((PGEditHorizontalLayout) activity.findViewById(id)).getLinearContainer();
    }

    private View menu(EditToolType type) {
        ViewGroup menus = row(R.id.pg_sdk_edit_first_layout);
        for (int i = 0; i < menus.getChildCount(); i++) {
            if (((PGEditMenuBean) menus.getChildAt(i).getTag()).getEffect() == type) {
                return menus.getChildAt(i);
            }
        }
        return null;
    }

    private void openTool(EditToolType type) throws Exception {
        menu(type).performClick();
        settle();
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Applies the open tool and waits for the new step. */
    private void apply() throws Exception {
        click(R.id.pg_sdk_edit_apply);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.isInProgressing();
            }
        });
    }

    /** Saves and returns the saved photo's size. */
    private int[] save() throws Exception {
        click(R.id.pg_sdk_edit_save);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getStringExtra("output_file"));
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertNotNull(saved);
        return new int[]{saved.getWidth(), saved.getHeight()};
    }

    @Test
    public void opensPhotoWithMenusOfEnabledFunctions() {
        ViewGroup menus = row(R.id.pg_sdk_edit_first_layout);
        // seven tools and About
        assertEquals(8, menus.getChildCount());
        assertNotNull(menu(EditToolType.cropClass));
        TextView about = (TextView) menus.getChildAt(7).findViewById(R.id.pg_sdk_edit_name);
        assertEquals("About", about.getText().toString());
        assertNotNull(activity.getCompareGLSurfaceView().getImageView().getDrawable());
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_next).isEnabled());
    }

    @Test
    public void saveWithoutChangeFinishesWithoutResult() throws Exception {
        click(R.id.pg_sdk_edit_save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(output.exists());
    }
}
