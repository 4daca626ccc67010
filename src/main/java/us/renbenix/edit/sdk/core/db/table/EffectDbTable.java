/*
 * Writes EffectItem lists into the eft table and passes each item's display info, params and
 * category to EftDispInfoDao, EffectParamTable and EffectExtraTable. insert and update cast their
 * argument and forward it to the private insertAll and updateAll; clear empties eft and the
 * related tables, and release does nothing. Database work uses the DatabaseManager database, and a
 * transaction is opened, committed and closed here only when none is already active. Static
 * strings also hold the column names and the CREATE TABLE statement for eft_disp_info.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.params.EftDispInfoDao;

public class EffectDbTable implements TableWriter {
    private Context context;
    /**
     * createTableSql assembles CREATE TABLE IF NOT EXISTS eft_disp_info with eft_disp_id INTEGER
     * PRIMARY KEY AUTOINCREMENT followed by eft_key, name, desc, lang, icon and color as TEXT,
     * each on its own line. Only the surrogate id is unique, so nothing in this schema prevents
     * duplicate display rows.
     */
    private static String tableName;
    private static String idColumn;
    private static String keyColumn;
    private static String nameColumn;
    private static String descColumn;
    private static String langColumn;
    private static String iconColumn;

    private static String colorColumn;
    private static String createTableSql;

    static {
        tableName = "eft_disp_info";
        idColumn = "eft_disp_id";
        keyColumn = "eft_key";
        nameColumn = "name";
        descColumn = "desc";
        langColumn = "lang";
        iconColumn = "icon";
        colorColumn = "color";
        createTableSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName).append("(\n").append(idColumn)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,\n").append(keyColumn)
                .append(" TEXT,\n").append(nameColumn)
                .append(" TEXT,\n").append(descColumn)
                .append(" TEXT,\n").append(langColumn)
                .append(" TEXT,\n").append(iconColumn)
                .append(" TEXT,\n").append(colorColumn)
                .append(" TEXT\n").append(")").toString();
    }

    public EffectDbTable() {
    }

    /**
     * Writes need this context; the no-argument constructor leaves it null, so its writes return
     * immediately.
     */
    public EffectDbTable(Context context) {
        super();
        this.context = context;
    }

    private static void init() {
    }

    @Override
    public void insert(Object object) {
        // Unchecked cast: an argument that is not a List fails here with ClassCastException, and
        // wrong element types fail only when an element is read.
        List<EffectItem> items = (List) object;
        insertAll(items);
    }

    @Override
    public void update(Object object) {
        List<EffectItem> items = (List) object;
        updateAll(items);
    }

    @Override
    public void release() {

    }

    /**
     * Every column is written even when null, and ints are stored as given, including
     * Integer.MAX_VALUE, which updateAll treats as unset.
     */
    private void insertAll(List<EffectItem> list) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        // With a transaction already active, commit and close are left to the caller. Otherwise
        // the finally block ends the transaction and closes the database, rolling back if an
        // exception skipped setTransactionSuccessful.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        try {
            EffectParamTable effectParamTable = new EffectParamTable(context);
            EffectExtraTable effectExtraTable = new EffectExtraTable(context);
            EftDispInfoDao eftDispInfoDao = new EftDispInfoDao(context);
            // A null list throws NullPointerException; an empty list writes nothing but still
            // commits when this method owns the transaction.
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
                // A duplicate key keeps the old row.
                database.insertWithOnConflict("eft", null, values, SQLiteDatabase.CONFLICT_IGNORE);

                // Related rows are written whether or not the eft insert above was ignored.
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

    /**
     * Patches only the fields that are set. For example, an item with previewCmd and timeInt = 5
     * set, the other strings null and livePreview = Integer.MAX_VALUE updates only preview_cmd and
     * time_int. Zero is a real value and is written.
     */
    private void updateAll(List<EffectItem> list) {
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
                // Items without a key are skipped along with their display info, params and
                // category.
                if (effectItem.eftKey == null) {
                    continue;
                }
                // SQLiteDatabase.update throws IllegalArgumentException on empty ContentValues, so
                // a keyed item must set at least one of these columns.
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
                if (Integer.MAX_VALUE != effectItem.livePreview) {
                    values.put("live_preview", effectItem.livePreview);
                }
                if (Integer.MAX_VALUE != effectItem.timeInt) {
                    values.put("time_int", effectItem.timeInt);
                }
                // Matching is by eft_key only; params and textures replace their rows by unique key,
                // while eft_disp_info rows are appended, so repeated updates duplicate them.
                database.update("eft", values, "eft_key = ?", new String[]{effectItem.eftKey});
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
            // Runs even after an exception, so an owned transaction always ends and the database
            // is closed; the batch rolls back unless it was marked successful.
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
        // transaction check as the writes.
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
}
