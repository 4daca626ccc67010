/*
 * Writes a package display-info record with two language entries, reads it back, and deletes it.
 * The record is written through PkgDispInfoWriter.update only if raw SQL finds no
 * eft_pkg_disp_info row with the same key, icon and color. PkgDispInfoReader.find then looks the
 * record up by eft_pkg_key alone, and the result must equal the object built here. The final
 * delete matches the same three columns as the first lookup.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.helper.store.PkgDispInfoReader;
import us.renbenix.edit.sdk.core.db.table.PkgDispInfoWriter;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * 功能：资源包展示信息的入库、读取和清除测试;
 */
public final class PkgDispInfoDbTest extends InstrumentationTestCase {
    public void testDispInfoDbOpt() {
        final PGEftPkgDispInfo disp = new PGEftPkgDispInfo();
        disp.icon = "123123";
        disp.color = "#325231";
        // The key is fixed rather than timestamped, so if an earlier run left a matching row, the
        // write is skipped and that row is read instead.
        disp.eft_pkg_key = "C360_HHH";

        LanguageInfo l1 = new LanguageInfo();
        l1.locale = "zh-rCN";
        l1.name = "aaaaa";
        l1.description = "bbbbb";

        // language is keyed by locale, so the two entries stay separate; a second put with the
        // same locale would replace the first.
        disp.language.put(l1.locale, l1);

        LanguageInfo l2 = new LanguageInfo();
        l2.locale = "en-US";
        l2.name = "ccccc";
        l2.description = "ddddd";
        disp.language.put(l2.locale, l2);

        final Context context = this.getInstrumentation().getTargetContext();
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "eft_pkg_key = ? AND icon = ? AND color = ?";
        final String[] selectionArgs = new String[] {disp.eft_pkg_key, disp.icon,
                                disp.color};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg_disp_info WHERE "
                + selection, selectionArgs);
        // A null cursor or zero rows both trigger the write.
        if (cursor == null || cursor.getCount() <= 0) {
            final PkgDispInfoWriter pkgDispInfoWriter = new PkgDispInfoWriter(context);
            pkgDispInfoWriter.update(disp);
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();
        // 读
        final PkgDispInfoReader pkgDispInfoReader = new PkgDispInfoReader(context);
        final ContentValues values = new ContentValues();
        values.put("eft_pkg_key", disp.eft_pkg_key);
        final PGEftPkgDispInfo dispInfo = pkgDispInfoReader.find(values);

        assertNotNull(dispInfo);
        // Relies on PGEftPkgDispInfo.equals to compare the record read back with the one built
        // above.
        assertEquals(dispInfo, disp);

        // 清空
        final SQLiteDatabase db1 = DatabaseManager.getInstance().getDatabase(context);
        final String whereClause = "eft_pkg_key = ? AND icon = ? AND color = ?";
        final String[] whereArgs = new String[] {disp.eft_pkg_key, disp.icon,
                disp.color};
        // Removes only rows matching key, icon and color.
        db1.delete("eft_pkg_disp_info", whereClause, whereArgs);
        db1.close();
    }
}
