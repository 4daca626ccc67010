/*
 * Tests EffectExtraTable by writing a factory category with update and looking it up in
 * eft_texture_pkg by dir, effect key and rule. The clear test then calls clear and expects both
 * eft_texture_pkg and eft_texture to be empty. That means clear on this table must leave the
 * texture table empty as well.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.EffectExtraTable;
import us.renbenix.edit.sdk.core.model.EftCategory;

/**
 * TexturePkg Database UnitTest.
 */
public final class TexturePkgDatabaseTest extends InstrumentationTestCase {
    /**
     * Test texture pkg whether inserted into db.
     */
    public void testTexturePkgInsertedAndRead() {
        EftCategory a = TestDataFactory.createCategory();
        Context ctx = getInstrumentation().getTargetContext();
        EffectExtraTable effectExtraTable = new EffectExtraTable(ctx);
        // update takes the whole category, whereas the texture table's update takes a list of
        // subcategories.
        effectExtraTable.update(a);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);
        Cursor c = db.rawQuery(
                "SELECT * FROM eft_texture_pkg WHERE dir = ? AND eft_key = ? AND rule = ?",
                new String[]{a.dir, a.eftKey, String.valueOf(a.rule)});
        boolean res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertTrue(res);
    }

    /**
     * Test texture pkg whether cleared db.
     */
    public void testTexturePkgCleared() {
        EftCategory a = TestDataFactory.createCategory();
        Context ctx = getInstrumentation().getTargetContext();
        EffectExtraTable effectExtraTable = new EffectExtraTable(ctx);
        effectExtraTable.update(a);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);
        Cursor c = db.rawQuery(
                "SELECT * FROM eft_texture_pkg WHERE dir = ? AND eft_key = ? AND rule = ?",
                new String[]{a.dir, a.eftKey, String.valueOf(a.rule)});
        boolean res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertTrue(res);
        effectExtraTable.clear();
        // A fresh handle is needed after the close above, and this one serves both emptiness
        // checks below.
        db = DatabaseManager.getInstance().getDatabase(ctx);
        c = db.rawQuery("SELECT * FROM eft_texture_pkg", null);
        if (c != null && c.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (c != null) {
            c.close();
        }
        // This test wrote only through EffectExtraTable, yet eft_texture must also be empty: rows
        // there from any earlier write fail this assertion unless clear removed them.
        c = db.rawQuery("SELECT * FROM eft_texture", null);
        if (c != null && c.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (c != null) {
            c.close();
        }
        db.close();
    }
}
