/*
 * Checks the eft_param table wrapper by writing one factory parameter with EffectParamTable.update
 * and reading it back with a query that matches all nine columns. The second test also calls clear
 * and then expects no rows at all in the table. Each test gets the database from DatabaseManager
 * after writing, closes it itself, and fetches it again after clear.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.Map;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.EffectParamTable;
import us.renbenix.edit.sdk.core.model.EffectParam;

/**
 * EftParam Database UnitTest.
 */
public final class EftParamDatabaseTest extends InstrumentationTestCase {
    /**
     * Test eft param whether inserted into db.
     */
    public void testEftParamInsertedAndRead() {
        EffectParam d = TestDataFactory.createParam();
        Map<String, EffectParam> params = new TreeMap<String, EffectParam>();
        // The key concatenates the effect key and the param key, so "a" and "b" give "ab"; the
        // TreeMap orders entries by that string.
        params.put(d.effectKey + d.paramKey, d);
        Context ctx = getInstrumentation().getTargetContext();
        EffectParamTable eftParamTable = new EffectParamTable(ctx);
        eftParamTable.update(params);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);
        // Every column is bound as a string, so the row matches only if each stored value equals
        // the factory value in text form.
        Cursor c = db.rawQuery(
                "SELECT * FROM eft_param WHERE def_val = ? AND eft_key = ? AND max = ? AND min = ? AND no_eft_val = ? AND param_key = ? AND param_type = ? AND step = ? AND val = ?",
                new String[]{d.defaultValue, d.effectKey, d.maxValue, d.minValue, d.noEffectValue, d.paramKey,
                        d.paramType, d.step, d.value});
        // Any positive count passes, so matching rows left by an earlier run do not fail the
        // check.
        boolean res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertTrue(res);
    }

    /**
     * Test eft param whether cleared db.
     */
    public void testEftParamCleared() {

        EffectParam d = TestDataFactory.createParam();
        Map<String, EffectParam> params = new TreeMap<String, EffectParam>();
        params.put(d.effectKey + d.paramKey, d);
        Context ctx = getInstrumentation().getTargetContext();
        EffectParamTable eftParamTable = new EffectParamTable(ctx);
        eftParamTable.update(params);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(ctx);
        Cursor c = db.rawQuery(
                "SELECT * FROM eft_param WHERE def_val = ? AND eft_key = ? AND max = ? AND min = ? AND no_eft_val = ? AND param_key = ? AND param_type = ? AND step = ? AND val = ?",
                new String[]{d.defaultValue, d.effectKey, d.maxValue, d.minValue, d.noEffectValue, d.paramKey,
                        d.paramType, d.step, d.value});
        boolean res = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        assertTrue(res);
        // The query that follows has no WHERE clause, so clear has to remove every eft_param row,
        // not only the one inserted here.
        eftParamTable.clear();
        db = DatabaseManager.getInstance().getDatabase(ctx);
        c = db.rawQuery("SELECT * FROM eft_param", null);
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
