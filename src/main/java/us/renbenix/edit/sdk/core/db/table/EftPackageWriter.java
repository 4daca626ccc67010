/*
 * Merges effect packages into eft_pkg, passing each package's display info to PkgDispInfoWriter
 * and its effects to EffectWriter, all in one transaction begun here when none is open. For each
 * package it first tries an UPDATE by eft_pkg_key and falls back to an INSERT when no row matched.
 * That outcome also decides whether the effects are updated or inserted. insertAll ends its own
 * transaction in a finally block, so an exception ends it without setTransactionSuccessful and the
 * writes are rolled back.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.db.EffectWriter;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.EffectPackage;

/**
 * Writes packages to "eft_pkg" with their display info and effects. A package whose key is stored
 * already is merged: its set fields (non-null strings, version other than Integer.MAX_VALUE)
 * replace the stored ones and its effects are updated; a new package is inserted with its effects.
 */
public final class EftPackageWriter implements TableWriter {
    private Context context;

    public EftPackageWriter(Context context) {
        this.context = context;
    }

    public void insertAll(List<EffectPackage> list) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        try {
            // One writer of each kind is shared by the whole list, and both join the transaction
            // that is open here.
            EffectWriter effectWriter = new EffectWriter(context);
            PkgDispInfoWriter dispInfoWriter = new PkgDispInfoWriter(context);
            for (EffectPackage pkg : list) {
                ContentValues values = new ContentValues();
                // The key is always put, so an UPDATE rewrites it to the same value and an INSERT
                // gets it as a column.
                values.put("eft_pkg_key", pkg.eftPkgKey);
                putIfSet(values, "type", pkg.type);
                putIfSet(values, "guid", pkg.guid);
                putIfSet(values, "pkg_group_key", pkg.pkgGroupKey);
                // Integer.MAX_VALUE is the unset marker from EffectPackage.fromJson. In that case
                // the column is left out, so a merge keeps the stored version and an insert leaves
                // ver_int unset.
                if (Integer.MAX_VALUE != pkg.version) {
                    values.put("ver_int", pkg.version);
                }
                // update() returns the number of changed rows. For example, a key already stored
                // gives 1, so stored is true and no insert follows; a new key gives 0 and the row
                // is inserted.
                boolean stored = database.update("eft_pkg", values, "eft_pkg_key = ?", new String[]{pkg.eftPkgKey}) > 0;
                if (!stored) {
                    database.insert("eft_pkg", null, values);
                }
                // Display info is written whether the package was merged or inserted;
                // PkgDispInfoWriter replaces rows with the same package key and language.
                if (pkg.dispInfo != null) {
                    dispInfoWriter.update(pkg.dispInfo);
                }
                // Effects follow the same choice as the package row: updateAll for a stored
                // package and insertAll for a new one. A null list is skipped, but an empty list
                // from fromJson is still passed on.
                if (pkg.effects != null && stored) {
                    effectWriter.updateAll(pkg.effects);
                } else if (pkg.effects != null) {
                    effectWriter.insertAll(pkg.effects);
                }
            }
            // Commit is marked only by the owner of the transaction; a joined transaction is
            // committed by whoever began it.
            if (!transactionFlag) {
                database.setTransactionSuccessful();
            }
        } finally {
            // Runs even after an exception, so a transaction begun here is always ended and the
            // database closed.
            if (!transactionFlag) {
                database.endTransaction();
                database.close();
            }
        }
    }

    private static void putIfSet(ContentValues values, String column, String value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    /**
     * Identical to insertAll, because the merge there already handles both stored and new
     * packages.
     */
    public void updateAll(List<EffectPackage> list) {
        insertAll(list);
    }

    @Override
    public void insert(Object object) {
        insertAll((List<EffectPackage>) object);
    }

    @Override
    public void update(Object object) {
        insertAll((List<EffectPackage>) object);
    }

    /**
     * Clears the packages with their display info and effects.
     */
    @Override
    public void clear() {
        // Deletes every eft_pkg row, then clears the display info and the effects through their
        // writers. When this call began the transaction, all three deletions commit together.
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        database.delete("eft_pkg", null, null);
        new PkgDispInfoWriter(context).clear();
        new EffectWriter(context).clear();
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public void release() {
    }
}
