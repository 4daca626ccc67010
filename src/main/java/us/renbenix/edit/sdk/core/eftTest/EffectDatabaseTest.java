/*
 * Instrumentation test that copies the bundled effect zip from the app assets into the target
 * app's files directory, installs it through the effect manager, and then checks that the install
 * left rows in five effect tables. setUp must run first because it builds the one-element path
 * list that the test hands to batchInstall. The test then reads each table through the database
 * manager's shared handle and closes that handle once all five checks have passed.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.db.EffectManager;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.utils.AssetsUtils;

/**
 * Effect Database UnitTest.
 */
public final class EffectDatabaseTest extends InstrumentationTestCase {
    /**
     * Set by setUp to a single entry: the path of the zip copied under files/test.
     */
    private List<String> pathList;

    /**
     * Installs the effect package, then asserts that each effect table
     * (eft_pkg, eft, eft_param, eft_texture_pkg, eft_texture) has rows.
     */
    public void testAssertTablesPopulated() {
        Context ctx = getInstrumentation().getTargetContext();
        // batchInstall reports success as a boolean, and a false result stops the test before any
        // table is checked.
        boolean res = EffectManager.getInstance().batchInstall(pathList);
        assertTrue(res);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);

        Cursor c = db.rawQuery("SELECT * FROM eft_pkg", null);
        // A null cursor and a cursor with zero rows both count as an empty table; the cursor is
        // closed before the assert so a failing table does not leave it open.
        res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        assertTrue(res);

        c = db.rawQuery("SELECT * FROM eft", null);
        res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        assertTrue(res);

        c = db.rawQuery("SELECT * FROM eft_param", null);
        res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        assertTrue(res);

        c = db.rawQuery("SELECT * FROM eft_texture_pkg", null);
        res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        assertTrue(res);

        c = db.rawQuery("SELECT * FROM eft_texture", null);
        res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        assertTrue(res);

        // Reached only when all five tables had rows, because an earlier failed assert ends the
        // method.
        db.close();
    }

    @Override
    public final void setUp() throws Exception {
        super.setUp();
        Context ctx = getInstrumentation().getTargetContext();
        // For example, a files directory of /data/x/files gives /data/x/files/test/sdkEffect.zip
        // as the copy target.
        String testDir = ctx.getFilesDir() + File.separator + "test";
        String testZip = testDir + File.separator + "sdkEffect.zip";
        AssetsUtils.copyAssetsFileTo(ctx, "test/sdkEffect.zip", new File(testZip));
        pathList = new ArrayList<String>();
        pathList.add(testZip);
    }

    @Override
    public final void tearDown() throws Exception {
        super.tearDown();
    }
}
