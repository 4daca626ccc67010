/*
 * Tests EftPackageWriter against the eft_pkg table by writing a generated package and then looking
 * it up with raw SQL on guid, key, type, group key and version. testEftPkgDbOpt only checks that
 * update leaves a matching row. testEftPkgDbOptWithTwoPKey then writes, through insert, a second
 * package with the same key and a new guid, and expects a row that pairs that guid with the first
 * package's type, group and version. testClearAll calls clear and expects eft_pkg, eft and
 * eft_pkg_disp_info to be empty. Each check fetches the database from DatabaseManager, closes the
 * cursor and the database, then asserts.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.EftPackageWriter;
import us.renbenix.edit.sdk.core.model.EffectPackage;

/**
 * 功能：1.该类的两对Insert和Update测试;
 *       2.该类的清空测试;
 */
public final class EftPackageDbTest extends InstrumentationTestCase {
    public void testEftPkgDbOpt() {
        // createPackage gives a timestamped key, guid "test", type and group "Filter", version 0,
        // and one effect that has a category and a param.
        final EffectPackage pkg = TestDataFactory.createPackage();
        final List<EffectPackage> eftPkg = new ArrayList<EffectPackage>();
        eftPkg.add(pkg);

        final Context context = this.getInstrumentation().getTargetContext();
        final EftPackageWriter eftPackageWriter = new EftPackageWriter(context);
        // The first write in each test goes through update; only the follow-up write in
        // testEftPkgDbOptWithTwoPKey uses insert.
        eftPackageWriter.update(eftPkg);

        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ?" +
                " AND ver_int = ?";
        // Values follow the order of the five placeholders in selection; version is bound as a
        // string.
        final String[] selectionArgs = new String[] {pkg.guid, pkg.eftPkgKey, pkg.type, pkg.pkgGroupKey, String.valueOf(
                                        pkg.version)};
        final Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg WHERE " + selection,
                                    selectionArgs);
        boolean result = false;
        // One or more matching rows count as success; a null cursor counts as failure.
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);
    }

    public void testEftPkgDbOptWithTwoPKey() {
        final EffectPackage pkg = TestDataFactory.createPackage();
        final List<EffectPackage> eftPkg = new ArrayList<EffectPackage>();
        eftPkg.add(pkg);

        final Context context = this.getInstrumentation().getTargetContext();
        final EftPackageWriter eftPackageWriter = new EftPackageWriter(context);
        eftPackageWriter.update(eftPkg);

        // 判断
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        String selection = "guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ?" +
                " AND ver_int = ?";
        String[] selectionArgs = new String[] {pkg.guid, pkg.eftPkgKey, pkg.type, pkg.pkgGroupKey, String.valueOf(
                pkg.version)};
        Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg WHERE " + selection,
                                                                    selectionArgs);
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);

        // Only the key and guid are set on pkgUpdate. The final query still matches type, group
        // and version taken from pkg, so this passes only if those columns end up with pkg's
        // values.
        final EffectPackage pkgUpdate = new EffectPackage();
        pkgUpdate.eftPkgKey = pkg.eftPkgKey;
        // A guid that differs from pkg's "test", so the final query can only match a row written
        // or changed by the second call.
        pkgUpdate.guid = "test1";
        // The same list object is reused; clearing it first means the second write carries only
        // pkgUpdate.
        eftPkg.clear();
        eftPkg.add(pkgUpdate);
        eftPackageWriter.insert(eftPkg);

        // 最终判断
        db = DatabaseManager.getInstance().getDatabase(context);
        final String commonSec = "guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? "
                            + "AND ver_int = ?";
        selection = commonSec;
        // Binds pkgUpdate's guid, "test1", together with the other four values taken from pkg.
        selectionArgs = new String[] {pkgUpdate.guid, pkg.eftPkgKey, pkg.type, pkg.pkgGroupKey,
                String.valueOf(pkg.version)};
        cursor = db.rawQuery("SELECT * FROM eft_pkg WHERE " + selection, selectionArgs);
        // result is set on both branches, so the true from the first check does not carry over.
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        } else {
            result = false;
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);
    }

    public void testClearAll() {
        final EffectPackage pkg = TestDataFactory.createPackage();
        final List<EffectPackage> eftPkg = new ArrayList<EffectPackage>();
        eftPkg.add(pkg);

        final Context context = this.getInstrumentation().getTargetContext();
        final EftPackageWriter eftPackageWriter = new EftPackageWriter(context);
        eftPackageWriter.update(eftPkg);

        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        final String selection = "guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ?"
                + " AND ver_int = ?";
        final String[] selectionArgs = new String[] {pkg.guid, pkg.eftPkgKey, pkg.type, pkg.pkgGroupKey, String.valueOf(
                pkg.version)};
        Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg WHERE " + selection,
                                                                    selectionArgs);
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();

        assertTrue(result);

        // clear
        eftPackageWriter.clear();
        // 检测
        // 1. eft_pkg为空
        SQLiteDatabase dbX = DatabaseManager.getInstance().getDatabase(context);
        // Each of the three tables must be empty after clear(); a null cursor also counts as
        // empty.
        cursor = dbX.rawQuery("SELECT * FROM eft_pkg", null);
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }

        if (cursor != null) {
            cursor.close();
        }
        // 2. eft为空
        cursor = dbX.rawQuery("SELECT * FROM eft", null);
        // eft is checked as well, so clearing through the package writer is expected to remove
        // effect rows too.
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }

        if (cursor != null) {
            cursor.close();
        }
        // 3. eft_pkg_disp_info为空
        cursor = dbX.rawQuery("SELECT * FROM eft_pkg_disp_info", null);
        // The display-info table for packages is the third table that must end up empty.
        if (cursor != null && cursor.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }

        if (cursor != null) {
            cursor.close();
        }

        dbX.close();
    }
}
