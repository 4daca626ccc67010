/*
 * Writes lists of EffectItem records into the eft table and hands each item's display info,
 * parameters and category to EftDispInfoDao, EffectParamTable and EffectExtraTable. insertAll adds
 * full rows, updateAll patches only the fields an item sets, and clear empties eft and asks each
 * helper to clear its own table. These three methods take the shared database from DatabaseManager
 * and run inside one transaction. They open their own transaction only when none is active, so a
 * caller can group several writers into a single commit.
 */
package us.renbenix.edit.sdk.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.EffectParamTable;
import us.renbenix.edit.sdk.core.db.table.EffectExtraTable;
import us.renbenix.edit.sdk.core.db.table.TableWriter;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.params.EftDispInfoDao;

public final class EffectWriter implements TableWriter {
    /**
     * Public and mutable; while it is null, insertAll, updateAll and clear return without touching
     * the database.
     */
    public Context context;
    private static String indexFileName;
    private static String effectDirName;
    private static String faceDirName = "face";

    static {
        effectDirName = "effect";
        indexFileName = "Index.json";
    }

    public EffectWriter() {
    }

    public EffectWriter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Builds <filesDir>/effect/ with a trailing separator; unlike
     * EffectPackageInstaller.getEffectDir, it does not pass the path to FileUtils.checkFolder.
     */
    public static String getEffectDir(Context context1) {
        return new StringBuilder(String.valueOf(context1.getFilesDir())).append(File.separator).append(effectDirName).append(File.separator).toString();
    }

    private static void init() {
    }

    @Override
    public void insert(Object object) {
        // Unchecked cast: an argument that is not a List throws ClassCastException here, while a
        // list holding other element types fails only when insertAll reads an element.
        List<EffectItem> effectItems = (List) object;
        insertAll(effectItems);
    }

    public void insertAll(List<EffectItem> list) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        // When a transaction is already active, this method neither commits nor closes and leaves
        // both to the caller. Otherwise the finally block ends the transaction and closes the
        // database even after an exception; the batch then rolls back because
        // setTransactionSuccessful was not reached.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        try {
            // The three helpers are created once per call and reused for every item.
            EffectParamTable effectParamTable = new EffectParamTable(context);
            EffectExtraTable effectExtraTable = new EffectExtraTable(context);
            EftDispInfoDao eftDispInfoDao = new EftDispInfoDao(context);
            // A null list throws NullPointerException; an empty list writes nothing and, when this
            // method owns the transaction, still commits.
            Iterator<EffectItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                EffectItem effectItem = iterator.next();
                ContentValues values = new ContentValues();
                values.put("eft_key", effectItem.eftKey);
                values.put("eft_pkg_key", effectItem.eftPkgKey);
                values.put("gpu_cmd", effectItem.gpuCmd);
                values.put("cpu_cmd", effectItem.cpuCmd);
                values.put("preview_cmd", effectItem.previewCmd);
                values.put("live_preview", effectItem.livePreview);
                values.put("time_int", effectItem.timeInt);
                // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped without an
                // error and the existing row stays as it was. The item's display info, params and
                // category are still written below.
                database.insertWithOnConflict("eft", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                if (effectItem.dispInfo != null) {
                    eftDispInfoDao.insert(effectItem.dispInfo);
                }
                if (effectItem.params != null) {
                    effectParamTable.insertParamInfo(effectItem.params);
                }
                if (effectItem.category != null) {
                    effectExtraTable.insertExtra(effectItem.category);
                }
            }
            if (!transactionFlag) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (!transactionFlag) {
                database.endTransaction();
                database.close();
            }
        }
    }

    @Override
    public void update(Object object) {
        List<EffectItem> effectItems = (List) object;
        updateAll(effectItems);
    }

    /**
     * Only the columns an item sets are written: a null string or an int equal to
     * Integer.MAX_VALUE is left out. For example, an item with gpuCmd set, the other strings null
     * and both ints at MAX_VALUE updates only gpu_cmd on the row whose eft_key matches. A key with
     * no row creates nothing in eft.
     */
    public void updateAll(List<EffectItem> list) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        try {
            EffectParamTable effectParamTable = new EffectParamTable(context);
            EffectExtraTable effectExtraTable = new EffectExtraTable(context);
            EftDispInfoDao eftDispInfoDao = new EftDispInfoDao(context);
            Iterator<EffectItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                EffectItem effectItem = iterator.next();
                // Items without a key are skipped entirely, together with their display info,
                // params and category.
                if (effectItem.eftKey == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                if (effectItem.eftPkgKey != null) {
                    values.put("eft_pkg_key", effectItem.eftPkgKey);
                }
                if (effectItem.gpuCmd != null) {
                    values.put("gpu_cmd", effectItem.gpuCmd);
                }
                if (effectItem.cpuCmd != null) {
                    values.put("cpu_cmd", effectItem.cpuCmd);
                }
                if (effectItem.previewCmd != null) {
                    values.put("preview_cmd", effectItem.previewCmd);
                }
                // Integer.MAX_VALUE marks an unset numeric field
                if (Integer.MAX_VALUE != effectItem.livePreview) {
                    values.put("live_preview", effectItem.livePreview);
                }
                if (Integer.MAX_VALUE != effectItem.timeInt) {
                    values.put("time_int", effectItem.timeInt);
                }
                // SQLiteDatabase.update rejects empty ContentValues with IllegalArgumentException,
                // so each keyed item must set at least one eft column. Such an exception reaches
                // the finally block, which rolls back the whole batch when this method owns the
                // transaction.
                database.update("eft", values, "eft_key = ?", new String[]{effectItem.eftKey});
                // Params and textures replace their rows by unique key; eft_disp_info has none, so
                // repeated updates add duplicate display rows.
                if (effectItem.dispInfo != null) {
                    eftDispInfoDao.insert(effectItem.dispInfo);
                }
                if (effectItem.params != null) {
                    effectParamTable.insertParamInfo(effectItem.params);
                }
                if (effectItem.category != null) {
                    effectExtraTable.insertExtra(effectItem.category);
                }
            }
            if (!transactionFlag) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (!transactionFlag) {
                database.endTransaction();
                database.close();
            }
        }
    }

    @Override
    public void clear() {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // Empties eft first, then each related table through its own writer, under the same
        // transaction check as the insert path.
        database.delete("eft", null, null);
        new EffectParamTable(context).clear();
        new EffectExtraTable(context).clear();
        new EftDispInfoDao(context).clear();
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
