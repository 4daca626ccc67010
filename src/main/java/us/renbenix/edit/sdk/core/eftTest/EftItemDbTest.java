/*
 * Instrumentation tests that write one generated effect item through EffectWriter.insertAll and
 * then check, with a raw SQL query on the eft table, that a matching row exists. The four insert
 * tests differ only in what the item carries: nothing extra, one param, a category, or both. The
 * lookup always matches on the same seven scalar columns of eft, so the param and category tables
 * are not queried by those tests. Each test fetches the database from DatabaseManager, closes its
 * cursor and then the database, and asserts only after both are closed. testClearAll also calls
 * EffectWriter.clear and expects the eft, eft_disp_info, eft_param and eft_texture_pkg tables to
 * be empty afterwards.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.db.EffectWriter;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;

/**
 * 功能：1.Eft基类的入库测试;
 *       2.Eft基类含Param的入库测试;
 *       3.含带Category的Eft的入库测试;
 */
public final class EftItemDbTest extends InstrumentationTestCase {

    public void testEftDbOpt() {
        // createEffect appends System.currentTimeMillis() to eftKey, so a row from an earlier run
        // normally cannot match this query; the other six matched fields are fixed values.
        final EffectItem ei = TestDataFactory.createEffect();
        final List<EffectItem> eftList = new ArrayList<EffectItem>();
        eftList.add(ei);
        final Context context = this.getInstrumentation().getTargetContext();
        final EffectWriter sqlWriter = new EffectWriter(context);
        sqlWriter.insertAll(eftList);
        // select
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        // Seven placeholders, bound by position to the seven entries of selectionArgs below; a
        // column added here needs its value at the same position there.
        final String selection = "cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? " +
                    "AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
        // livePreview and timeInt are numbers, so they are turned into strings; with
        // createEffect's values the query binds "0" and "1".
        final String[] selectionArgs = new String[] {ei.cpuCmd, ei.eftKey, ei.gpuCmd, String.valueOf(ei.livePreview), ei.previewCmd,
                                    ei.eftPkgKey, String.valueOf(ei.timeInt)};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft WHERE " + selection, selectionArgs);
        boolean result = false;
        // Only existence is checked: one or more matching rows count as success, and a null cursor
        // counts as failure.
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        // The cursor is closed before the database and before assertTrue, so a failing assertion
        // does not leave either open.
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);
    }

    public void testEftWithParamDbOpt() {
        final EffectItem ei = TestDataFactory.createEffect();
        final EffectParam param = TestDataFactory.createParam();
        // params gets a fresh TreeMap with the single param stored under its paramKey, "Opacity".
        ei.params = new TreeMap<String, EffectParam>();
        ei.params.put(param.paramKey, param);
        final List<EffectItem> eftList = new ArrayList<EffectItem>();
        eftList.add(ei);
        final Context context = this.getInstrumentation().getTargetContext();
        final EffectWriter sqlWriter = new EffectWriter(context);
        sqlWriter.insertAll(eftList);
        // select
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? " +
                    "AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
        final String[] selectionArgs = new String[] {ei.cpuCmd, ei.eftKey, ei.gpuCmd, String.valueOf(ei.livePreview), ei.previewCmd,
                                    ei.eftPkgKey, String.valueOf(ei.timeInt)};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft WHERE " + selection, selectionArgs);
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);
    }

    public void testEftWithCategoryDbOpt() {
        final EffectItem ei = TestDataFactory.createEffect();
        // The category's key is timestamped too, and createCategory copies it into the category's
        // eftKey.
        ei.category = TestDataFactory.createCategory();
        final List<EffectItem> eftList = new ArrayList<EffectItem>();
        eftList.add(ei);
        final Context context = this.getInstrumentation().getTargetContext();
        final EffectWriter sqlWriter = new EffectWriter(context);
        sqlWriter.insertAll(eftList);
        // select
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? " +
                "AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
        final String[] selectionArgs = new String[] {ei.cpuCmd, ei.eftKey, ei.gpuCmd, String.valueOf(ei.livePreview), ei.previewCmd,
                ei.eftPkgKey, String.valueOf(ei.timeInt)};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft WHERE " + selection, selectionArgs);
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);
    }

    public void testEftWithCategoryAndParamDbOpt() {
        // One call builds an item that carries both a category and a one-entry param map.
        final EffectItem ei = TestDataFactory.createEffectWithCategoryAndParam();
        final List<EffectItem> eftList = new ArrayList<EffectItem>();
        eftList.add(ei);
        final Context context = this.getInstrumentation().getTargetContext();
        final EffectWriter sqlWriter = new EffectWriter(context);
        sqlWriter.insertAll(eftList);
        // select
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? " +
                "AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
        final String[] selectionArgs = new String[] {ei.cpuCmd, ei.eftKey, ei.gpuCmd, String.valueOf(ei.livePreview), ei.previewCmd,
                ei.eftPkgKey, String.valueOf(ei.timeInt)};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft WHERE " + selection, selectionArgs);
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);
    }

    //clear
    public void testClearAll() {
        // Same insert-and-find steps as testEftWithCategoryAndParamDbOpt; the first assertion
        // makes sure there is at least one row for clear() to remove.
        final EffectItem ei = TestDataFactory.createEffectWithCategoryAndParam();
        final List<EffectItem> eftList = new ArrayList<EffectItem>();
        eftList.add(ei);
        final Context context = this.getInstrumentation().getTargetContext();
        final EffectWriter sqlWriter = new EffectWriter(context);
        sqlWriter.insertAll(eftList);
        // select
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? " +
                "AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
        final String[] selectionArgs = new String[] {ei.cpuCmd, ei.eftKey, ei.gpuCmd, String.valueOf(ei.livePreview), ei.previewCmd,
                ei.eftPkgKey, String.valueOf(ei.timeInt)};
        Cursor cursor = db.rawQuery("SELECT * FROM eft WHERE " + selection, selectionArgs);
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        // The database is closed here and fetched again from DatabaseManager after clear(), so the
        // emptiness checks use a new getDatabase call.
        db.close();
        assertTrue(result);
        // 清空
        sqlWriter.clear();

        // 检测
        db = DatabaseManager.getInstance().getDatabase(context);
        // 1. eft表为空
        cursor = db.rawQuery("SELECT * FROM eft", null);
        // Fails on any remaining row; an empty result or a null cursor both pass.
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }

        if (cursor != null) {
            cursor.close();
        }

        // 2. eft_disp_info表为空
        cursor = db.rawQuery("SELECT * FROM eft_disp_info", null);
        // Same emptiness rule for eft_disp_info.
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cursor != null) {
            cursor.close();
        }
        // 3. eft_param为空
        cursor = db.rawQuery("SELECT * FROM eft_param", null);
        // Same emptiness rule for eft_param.
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cursor != null) {
            cursor.close();
        }
        // 4. eft_texture_pkg为空
        cursor = db.rawQuery("SELECT * FROM eft_texture_pkg", null);
        // Same emptiness rule for eft_texture_pkg.
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
    }
}
