/*
 * Tests EffectTextureTable against the eft_texture table by writing a one-element list holding a
 * factory subcategory with update. The row is then read back by matching directory, texture index,
 * name and type. The second test also clears the table and expects it to be empty. The database
 * handle comes from DatabaseManager after each write, is closed by the test, and is fetched again
 * after clear.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.EffectTextureTable;
import us.renbenix.edit.sdk.core.model.EftSubCategory;

/**
 * Texture Database UnitTest.
 */
public final class TextureDatabaseTest extends InstrumentationTestCase {
    /**
     * Test texture whether inserted into db.
     */
    public void testTextureInsertedAndRead() {
        EftSubCategory a = TestDataFactory.createSubCategory();
        // update takes a list, so the single subcategory is wrapped in one.
        List<EftSubCategory> subList = new ArrayList<EftSubCategory>();
        subList.add(a);

        Context ctx = getInstrumentation().getTargetContext();
        EffectTextureTable effectTextureTable = new EffectTextureTable(ctx);
        effectTextureTable.update(subList);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);
        Cursor c = db.rawQuery(
                "SELECT * FROM eft_texture WHERE eft_texture_pkg_dir = ? AND texture_index = ? AND name = ? AND type = ?",
                new String[]{a.eftTexturePkgDir, String.valueOf(a.textureIndex), a.name,
                        String.valueOf(a.type)});
        // Any positive count passes, so duplicate rows from earlier runs do not fail the check.
        boolean res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertTrue(res);
    }

    /**
     * Test texture whether cleared db.
     */
    public void testTextureCleared() {
        EftSubCategory a = TestDataFactory.createSubCategory();
        List<EftSubCategory> subList = new ArrayList<EftSubCategory>();
        subList.add(a);
        Context ctx = getInstrumentation().getTargetContext();
        EffectTextureTable effectTextureTable = new EffectTextureTable(ctx);
        effectTextureTable.update(subList);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);
        Cursor c = db.rawQuery(
                "SELECT * FROM eft_texture WHERE eft_texture_pkg_dir = ? AND texture_index = ? AND name = ? AND type = ?",
                new String[]{a.eftTexturePkgDir, String.valueOf(a.textureIndex), a.name,
                        String.valueOf(a.type)});
        boolean res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertTrue(res);
        effectTextureTable.clear();
        // The handle was closed above, so it is fetched again before the emptiness check.
        db = DatabaseManager.getInstance().getDatabase(ctx);
        c = db.rawQuery("SELECT * FROM eft_texture", null);
        // This query has no WHERE clause, so the assertion needs clear to empty the whole table
        // and not just the inserted row.
        res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertFalse(res);
    }
}
