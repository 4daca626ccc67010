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
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import us.renbenix.edit.sdk.base.PGEditResult;
import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.core.db.EffectManager;

/**
 * Drives the edit screen as a user would: a photo made here opens, tools apply and the result is
 * saved to output_file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PGEditActivityTest {

    /**
     * A 3:2 landscape photo, so turns and crops visibly change its shape.
     */
    private static final int W = 240;
    private static final int H = 160;

    private ActivityController<PGEditActivity> controller;
    private PGEditActivity activity;
    private File input;
    private File output;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // installed afresh for each test, which has its own files and database
        EffectManager.getInstance().setContext(app);
        EffectManager.getInstance().installAll();
        input = new File(app.getFilesDir(), "photo.jpg");
        output = new File(app.getFilesDir(), "out/edited.jpg");
        writePhoto(input, W, H);
        launch(input);
    }

    /** Blue with a red top-left quarter. */
    private static void writePhoto(File file, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The red quarter makes turns and mirrors checkable by sampling pixels.
        canvas.drawRect(0, 0, width / 2f, height / 2f, paint);
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    private void launch(File photo) throws Exception {
        // With "output_file" the save goes there; without it the photo is saved beside the input.
        launch(new Intent(RuntimeEnvironment.getApplication(), PGEditActivity.class)
                .putExtra("input", photo.getPath()).putExtra("output_file", output.getPath()));
    }

    private void launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(PGEditActivity.class, intent).setup();
        activity = controller.get();
        // Opening the photo is done once isInProgressing turns false.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.isInProgressing();
            }
        });
    }

    @After
    public void tearDown() {
        // Tests that relaunch destroy the first controller themselves, so only the latest is torn
        // down here.
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds, the render threads working meanwhile. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of 10 ms, about four seconds, before failing.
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
        // A fixed 30 rounds of idle and 10 ms sleep, about 300 ms; no condition is checked.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ViewGroup row(int id) {
        // Each row is a PGEditHorizontalLayout whose items sit in its inner linear container.
        return ((PGEditHorizontalLayout) activity.findViewById(id)).getLinearContainer();
    }

    private View menu(EditToolType type) {
        ViewGroup menus = row(R.id.pg_sdk_edit_first_layout);
        for (int i = 0; i < menus.getChildCount(); i++) {
            // Menu items carry a PGEditMenuBean tag naming their tool; returns null when none
            // matches.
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
        // The new step exists once the activity leaves its in-progress state.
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
        // A save with a change finishes with RESULT_OK and echoes the output path.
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
        // Undo and redo start disabled, since there is no step yet.
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_next).isEnabled());
    }

    @Test
    public void saveWithoutChangeFinishesWithoutResult() throws Exception {
        click(R.id.pg_sdk_edit_save);
        assertTrue(activity.isFinishing());
        // Without any step, save finishes cancelled and writes no file.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(output.exists());
    }

    private void clickItem(int rowId, int index) throws Exception {
        row(rowId).getChildAt(index).performClick();
        settle();
    }

    @Test
    public void cropEachRatioFlipsAndApplies() throws Exception {
        openTool(EditToolType.cropClass);
        PGEditCropView crop = null;
        ViewGroup center = (ViewGroup) activity.findViewById(R.id.pg_sdk_edit_center);
        for (int i = 0; i < center.getChildCount(); i++) {
            if (center.getChildAt(i) instanceof PGEditCropView) {
                crop = (PGEditCropView) center.getChildAt(i);
            }
        }
        assertNotNull(crop);
        // item 0 (1:1) is picked on opening
        android.graphics.RectF rect = crop.getCropRectF();
        // The rect is in fractions of the photo: 1:1 on 240x160 is 160/240 = 0.67 wide and full
        // height.
        assertEquals((float) H / W, rect.width(), 0.01f);
        assertEquals(1f, rect.height(), 0.01f);
        // 2:3, then a second tap flips it to 3:2
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        // The pixel aspect is width fraction x W over height fraction x H.
        assertEquals(2 / 3f, crop.getCropRectF().width() * W / (crop.getCropRectF().height() * H), 0.02f);
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        assertEquals(1.5f, crop.getCropRectF().width() * W / (crop.getCropRectF().height() * H), 0.02f);
        TextView name = (TextView) row(R.id.pg_sdk_edit_second_layout).getChildAt(1).findViewById(R.id.pg_sdk_edit_name);
        // The item's label shows the flipped ratio.
        assertEquals("3:2", name.getText().toString());
        // free crop takes the whole photo
        clickItem(R.id.pg_sdk_edit_second_layout, 4);
        assertEquals(1f, crop.getCropRectF().width(), 0.01f);
        // Back to 1:1 before applying, so the saved photo is 160 x 160.
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        int[] size = save();
        assertEquals(H, size[0]);
        assertEquals(H, size[1]);
    }

    @Test
    public void rotateRightAndMirrorApplyToTheFullSizePhoto() throws Exception {
        // larger than the screen, so the shown copy is smaller than the photo
        controller.pause().stop().destroy();
        File large = new File(input.getParent(), "large.jpg");
        // 1200x900 keeps the 4:3 shape while being larger than the shown copy.
        writePhoto(large, 1200, 900);
        launch(large);
        openTool(EditToolType.rotateClass);
        // Item 1 turns right, item 2 mirrors.
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        clickItem(R.id.pg_sdk_edit_second_layout, 2);
        apply();
        int[] size = save();
        // A quarter turn swaps the sides: 900 x 1200.
        assertEquals(900, size[0]);
        assertEquals(1200, size[1]);
        // turned right the red top-left quarter is at the top right; mirrored it comes back left
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        // Sampled at quarter points; nearest compares red with blue to ride out JPEG noise.
        assertEquals(Color.RED, nearest(saved.getPixel(900 / 4, 1200 / 4)));
        assertEquals(Color.BLUE, nearest(saved.getPixel(900 * 3 / 4, 1200 / 4)));
    }

    private static int nearest(int color) {
        return Color.red(color) > Color.blue(color) ? Color.RED : Color.BLUE;
    }

    @Test
    public void undoAndRedoStepThroughHistory() throws Exception {
        openTool(EditToolType.rotateClass);
        // Item 0 is also a quarter turn, so the shown width becomes H.
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        ImageView image = activity.getCompareGLSurfaceView().getImageView();
        assertEquals(H, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // "last" steps back and "next" steps forward through the history.
        click(R.id.pg_sdk_edit_last);
        assertEquals(W, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_next).isEnabled());
        click(R.id.pg_sdk_edit_next);
        assertEquals(H, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_next).isEnabled());
    }

    @Test
    public void withoutOutputFileSavesBesideTheInputAndKeepsIt() throws Exception {
        controller.pause().stop().destroy();
        // An upper-case .JPG input; the save is expected as photo_edit.jpg beside it.
        File camera = new File(input.getParent(), "photo.JPG");
        writePhoto(camera, W, H);
        output = new File(input.getParent(), "photo_edit.jpg");
        launch(new Intent(RuntimeEnvironment.getApplication(), PGEditActivity.class).putExtra("input", camera.getPath()));
        openTool(EditToolType.rotateClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        assertEquals(H, save()[0]);
        // The input itself stays unturned.
        assertEquals(W, BitmapFactory.decodeFile(camera.getPath()).getWidth());
    }

    @Test
    public void quitWithoutChangeFinishes() throws Exception {
        // With no change, quit finishes at once without asking.
        click(R.id.pg_sdk_edit_quit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitDialogAfterChange() throws Exception {
        openTool(EditToolType.rotateClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        click(R.id.pg_sdk_edit_quit);
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leaves without saving, finishing cancelled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aboutDownloadOpensItsPage() throws Exception {
        ViewGroup menus = row(R.id.pg_sdk_edit_first_layout);
        menus.getChildAt(menus.getChildCount() - 1).performClick();
        settle();
        android.app.Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The dialog's content holds a card; the button sits somewhere inside it.
        ViewGroup card = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.Button download = findButton(card);
        assertEquals("Download", download.getText().toString());
        download.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Download opens an https page with ACTION_VIEW and closes the dialog.
        assertTrue(started.getDataString().startsWith("https://"));
        assertFalse(about.isShowing());
    }

    private static android.widget.Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.Button) {
                return (android.widget.Button) child;
            } else if (child instanceof ViewGroup && findButton((ViewGroup) child) != null) {
                return findButton((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void photoThatCannotBeReadToastsFirstFail() throws Exception {
        controller.pause().stop().destroy();
        File text = new File(input.getParent(), "not-a-photo.jpg");
        FileOutputStream out = new FileOutputStream(text);
        out.write("text".getBytes());
        out.close();
        launch(text);
        // An unreadable input shows a toast and builds no menus.
        assertEquals("The photo could not be opened", ShadowToast.getTextOfLatestToast());
        assertEquals(0, row(R.id.pg_sdk_edit_first_layout).getChildCount());
    }

    /** The compare view's overlay holding the filter preview. */
    private ImageView overlay() {
        ViewGroup compare = activity.getCompareGLSurfaceView();
        // The filter preview is the compare view's last child.
        return (ImageView) compare.getChildAt(compare.getChildCount() - 1);
    }

    private void seek(int progress) throws Exception {
        android.widget.SeekBar bar = (android.widget.SeekBar) activity.findViewById(R.id.pg_sdk_edit_seekbar);
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, and the activity reacts to that
        // call, so it is made directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
    }

    @Test
    public void filterPackPreviewOpacityAndApply() throws Exception {
        openTool(EditToolType.effectClass);
        // Two filter packs; the first holds three filters.
        assertEquals(2, row(R.id.pg_sdk_edit_second_layout).getChildCount());
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pg_sdk_edit_third_layout).getVisibility());
        assertEquals(3, row(R.id.pg_sdk_edit_third_layout).getChildCount());
        clickItem(R.id.pg_sdk_edit_third_layout, 0);
        assertNotNull(overlay().getDrawable());
        // a second tap on the picked filter opens its opacity
        clickItem(R.id.pg_sdk_edit_third_layout, 0);
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_seekbar).isShown());
        seek(40);
        // Progress 40 shows as an overlay alpha of 0.4.
        assertEquals(0.4f, overlay().getAlpha(), 0.01f);
        click(R.id.pg_sdk_edit_seekbar_confirm);
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_seekbar).isShown());
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        int[] size = save();
        assertEquals(W, size[0]);
    }

    @Test
    public void lightingPreviewRandomAndApply() throws Exception {
        openTool(EditToolType.lightingClass);
        assertEquals(2, row(R.id.pg_sdk_edit_second_layout).getChildCount());
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        // A second tap on the picked item opens its slider, here with a random button.
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_seekbar_random).isShown());
        seek(50);
        click(R.id.pg_sdk_edit_seekbar_random);
        click(R.id.pg_sdk_edit_seekbar_confirm);
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        save();
    }

    @Test
    public void advanceSlidersConfirmAndApply() throws Exception {
        openTool(EditToolType.lightzoneClass);
        // Nine sliders; item 3 is exposure.
        assertEquals(9, row(R.id.pg_sdk_edit_second_layout).getChildCount());
        // exposure
        clickItem(R.id.pg_sdk_edit_second_layout, 3);
        seek(130);
        // Progress 130 shows as 30.
        assertEquals("30", activity.getValueAutoHideTextView().getText().toString());
        click(R.id.pg_sdk_edit_seekbar_confirm);
        TextView value = (TextView) row(R.id.pg_sdk_edit_second_layout).getChildAt(3).findViewById(R.id.pg_sdk_edit_value);
        // The confirmed value is copied into the item's label.
        assertEquals("30", value.getText().toString());
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        save();
    }

    @Test
    public void frameApplies() throws Exception {
        openTool(EditToolType.frameClass);
        assertEquals(2, row(R.id.pg_sdk_edit_second_layout).getChildCount());
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        int[] size = save();
        assertEquals(W, size[0]);
        // A frame keeps the photo's size.
        assertEquals(H, size[1]);
    }

    private PGEditTiltShiftView tiltView() {
        ViewGroup compare = activity.getCompareGLSurfaceView();
        for (int i = 0; i < compare.getChildCount(); i++) {
            if (compare.getChildAt(i) instanceof PGEditTiltShiftView) {
                return (PGEditTiltShiftView) compare.getChildAt(i);
            }
        }
        return null;
    }

    private void drag(View view) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (50, 50), then moved and lifted at (60, 55), moving the tilt-shift area.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 60, 55, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 60, 55, 0));
        settle();
    }

    @Test
    public void tiltShiftRoundDragStrengthAndApply() throws Exception {
        openTool(EditToolType.tiltshiftClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 1);
        drag(tiltView());
        seek(4);
        click(R.id.pg_sdk_edit_seekbar_confirm);
        TextView value = (TextView) row(R.id.pg_sdk_edit_second_layout).getChildAt(1).findViewById(R.id.pg_sdk_edit_value);
        // Progress 4 shows as 5 on the item.
        assertEquals("5", value.getText().toString());
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        int[] size = save();
        assertEquals(W, size[0]);
        assertEquals(H, size[1]);
    }

    @Test
    public void tiltShiftLineAppliesAndNoneLeavesThePhoto() throws Exception {
        openTool(EditToolType.tiltshiftClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        // Item 0 adds no step, so undo stays disabled.
        assertFalse(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        openTool(EditToolType.tiltshiftClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 2);
        drag(tiltView());
        click(R.id.pg_sdk_edit_seekbar_confirm);
        apply();
        assertTrue(activity.findViewById(R.id.pg_sdk_edit_last).isEnabled());
        assertEquals(W, save()[0]);
    }

    @Test
    public void startEditToHandleEditResult() throws Exception {
        controller.pause().stop().destroy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PGEditSDK.instance().startEdit(host, PGEditActivity.class, input.getPath(), output.getPath());
        ShadowActivity.IntentForResult started = null;
        // Polls the host up to 400 times for the started activity, then launches that very intent.
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        launch(started.intent);
        openTool(EditToolType.rotateClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        save();
        PGEditResult result = PGEditSDK.instance().handleEditResult(shadowOf(activity).getResultIntent());
        assertEquals(output.getPath(), result.getReturnPhotoPath());
        // The thumbnail follows the saved, turned photo, so its width is H.
        assertEquals(H, result.getThumbNail().getWidth());
    }

    @Test
    public void pressingThePhotoShowsTheOriginal() throws Exception {
        PGEditCompareGLSurfaceView compare = activity.getCompareGLSurfaceView();
        long t = android.os.SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        // While pressed, the GL view with the original shows and the edited image hides; release
        // swaps them back.
        assertEquals(View.VISIBLE, compare.getPGGLSurfaceView().getVisibility());
        assertEquals(View.INVISIBLE, compare.getImageView().getVisibility());
        compare.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(View.INVISIBLE, compare.getPGGLSurfaceView().getVisibility());
        assertEquals(View.VISIBLE, compare.getImageView().getVisibility());
    }

    @Test
    public void saveThatCannotBeWrittenToastsMakeFail() throws Exception {
        openTool(EditToolType.rotateClass);
        clickItem(R.id.pg_sdk_edit_second_layout, 0);
        apply();
        // a folder with a file in it where the photo should go
        assertTrue(new File(output, "taken").mkdirs());
        click(R.id.pg_sdk_edit_save);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.isInProgressing();
            }
        });
        assertEquals("The photo could not be made", ShadowToast.getTextOfLatestToast());
        // A failed save keeps the activity open.
        assertFalse(activity.isFinishing());
    }
}
