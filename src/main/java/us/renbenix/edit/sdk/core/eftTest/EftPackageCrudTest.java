/*
 * Checks that EffectStore.query finds a package by its eft_pkg_key and type. The test first looks
 * the package up with raw SQL and writes it through EftPackageWriter.update only when no row
 * exists. It then queries through EffectStore with a ContentValues holding those two column values
 * and expects a non-empty list. It ends by deleting the eft_pkg row that matches all five
 * identifying columns of the generated package.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.helper.store.EffectStore;
import us.renbenix.edit.sdk.core.db.table.EftPackageWriter;
import us.renbenix.edit.sdk.core.model.EffectPackage;

/**
 * 功能：EffectStore类的查询功能测试;
 */
public final class EftPackageCrudTest extends InstrumentationTestCase {

    public void testSelectList() {
        final EffectPackage pkg = TestDataFactory.createPackage();

        final Context context = this.getInstrumentation().getTargetContext();
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "eft_pkg_key = ?";
        final String[] selectionArgs = new String[] {pkg.eftPkgKey};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg WHERE " + selection, selectionArgs);
        // A null cursor or zero rows both lead to the write; because createPackage timestamps
        // eftPkgKey, a fresh run normally takes this branch.
        if (cursor == null || cursor.getCount() <= 0) {
            // 添加
            final List<EffectPackage> eftPkg = new ArrayList<EffectPackage>();
            eftPkg.add(pkg);
            final EftPackageWriter eftPackageWriter = new EftPackageWriter(context);
            eftPackageWriter.update(eftPkg);
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        // 查询列表
        final EffectStore eftStore = new EffectStore(context);
        final ContentValues cv = new ContentValues();
        // The keys are eft_pkg column names, the same names used in the raw SQL above.
        cv.put("eft_pkg_key", pkg.eftPkgKey);
        cv.put("type", pkg.type);

        final List<EffectPackage> packages = eftStore.query(cv);
        assertNotNull(packages);
        assertTrue(packages.size() > 0);

        // 清除
        final SQLiteDatabase dbX = DatabaseManager.getInstance().getDatabase(context);
        // Matching on all five columns the package was created with limits the delete to this
        // run's row in eft_pkg.
        final String whereClause = "eft_pkg_key = ? AND type = ? AND ver_int = ?" +
                                        " AND guid = ? AND pkg_group_key = ?";
        // version is an int, so it is bound as the string "0" for a package from createPackage.
        final String[] whereArgs = new String[] {pkg.eftPkgKey, pkg.type, String.valueOf(pkg.version),
                pkg.guid, pkg.pkgGroupKey};
        dbX.delete("eft_pkg", whereClause, whereArgs);
        dbX.close();
    }
}
