/*
 * Checks EditHistory as an undo/redo stack of JPEG snapshots stored under a base folder.
 * saveBitmap records the first state and addBitmap appends steps. undo and redo move a cursor and
 * return the entry that is now current, and getSourcePath gives back the label passed when that
 * entry was saved. Adding a step after an undo drops the redo tail, and a null bitmap is refused
 * without changing the list.
 */
package us.renbenix.edit.sdk.base.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditHistoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Bitmap photo() {
        return Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void undoRedoWalkTheStepsAndANewStepDropsTheRedoTail() {
        EditHistory history = new EditHistory(tmp.getRoot().getPath());
        assertFalse(history.canUndo());
        assertFalse(history.canRedo());

        assertTrue(history.saveBitmap(photo(), "input"));
        assertTrue(history.addBitmap(photo(), "step1"));
        assertTrue(history.addBitmap(photo(), "step2"));
        // each step is a JPEG in this session's own folder under the base dir
        assertTrue(new File(history.getCurrent().getPath()).isFile());
        // The file's grandparent is the base folder, so every session adds exactly one folder
        // level under it.
        assertEquals(tmp.getRoot().getPath(), new File(history.getCurrent().getPath()).getParentFile().getParent());
        assertTrue(history.canUndo());
        assertFalse(history.canRedo());

        // Starting at step2, two undos land on step1 and then input. A third undo returns null and
        // the cursor stays on the first entry.
        assertEquals("step1", history.undo().getSourcePath());
        assertEquals("input", history.undo().getSourcePath());
        assertNull(history.undo());
        assertFalse(history.canUndo());
        assertTrue(history.canRedo());
        assertEquals("step1", history.redo().getSourcePath());

        // After the redo, the cursor is on step1, so adding step3 discards step2. That leaves
        // input, step1, step3: three entries with nothing to redo.
        assertTrue(history.addBitmap(photo(), "step3"));
        assertFalse(history.canRedo());
        assertNull(history.redo());
        assertEquals(3, history.getHistory().size());
        assertEquals("step3", history.getCurrent().getSourcePath());
        // A refused save returns false and leaves the count at 3.
        assertFalse(history.saveBitmap(null, "none"));
        assertEquals(3, history.getHistory().size());
    }
}
