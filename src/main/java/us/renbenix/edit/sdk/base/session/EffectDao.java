/*
 * Writes effect records to the "eft" SQLite table and passes each item's display info, params and
 * category to their own table helpers. insert and update take a List of EffectItem. insert
 * replaces whole rows, while update changes only the fields that are set, on rows matched by
 * eft_key. Every write gets the database from DatabaseManager and joins a transaction that is
 * already open on it. If none is open, it begins one, then commits it, ends it and closes the
 * database itself. clear empties "eft" and the three related stores in the same way.
 */
package us.renbenix.edit.sdk.base.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.EffectParamTable;
import us.renbenix.edit.sdk.core.db.table.EffectExtraTable;
import us.renbenix.edit.sdk.core.db.table.TableWriter;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.params.EftDispInfoDao;

public final class EffectDao
        implements TableWriter {
    /**
     * Each write method checks this first.
     */
    private Context context;
    private EditToolType effect;
    private String name;
    /**
     * getEffect and getKeys return what the private setters stored, and null otherwise.
     */
    private String keys[];

    public EffectDao() {
    }

    /**
     * Only this constructor sets a context; with the other one every write method does nothing.
     */
    public EffectDao(Context context) {
        this.context = context;
    }

    private static String placeholder() {
        return null;
    }

    private static void noop() {
    }

    private void insertEffects(List list) {
        if (context != null) {
            SQLiteDatabase sqlitedatabase = DatabaseManager.getInstance().getDatabase(context);
            // Remembers whether a caller's transaction is already open, so that only a transaction
            // begun here is committed, ended and closed here; inside a caller's transaction,
            // committing is left to that caller.
            boolean inTransaction = sqlitedatabase.inTransaction();
            if (!inTransaction) {
                sqlitedatabase.beginTransaction();
            }
            EffectParamTable effectdisptable = new EffectParamTable(context);
            EffectExtraTable effectextratable = new EffectExtraTable(context);
            EftDispInfoDao eftdispinfodao = new EftDispInfoDao(context);
            EffectItem effectitem;
            // Every element must be an EffectItem, or the cast throws ClassCastException.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                effectitem = (EffectItem) iterator.next();
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("eft_key", effectitem.eftKey);
                contentvalues.put("eft_pkg_key", effectitem.eftPkgKey);
                contentvalues.put("gpu_cmd", effectitem.gpuCmd);
                contentvalues.put("cpu_cmd", effectitem.cpuCmd);
                contentvalues.put("preview_cmd", effectitem.previewCmd);
                contentvalues.put("live_preview", Integer.valueOf(effectitem.livePreview));
                contentvalues.put("time_int", Integer.valueOf(effectitem.timeInt));
                // CONFLICT_REPLACE deletes any row that breaks a uniqueness constraint and inserts
                // this one, so inserting the same record again overwrites it instead of failing.
                sqlitedatabase.insertWithOnConflict("eft", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);
                if (effectitem.dispInfo != null) {
                    // Display info always goes through insert, even on the update path, while
                    // params and category use update on their helpers.
                    eftdispinfodao.insert(effectitem.dispInfo);
                }
                if (effectitem.params != null) {
                    effectdisptable.update(effectitem.params);
                }
                if (effectitem.category != null) {
                    effectextratable.update(effectitem.category);
                }
            }

            if (!inTransaction) {
                sqlitedatabase.setTransactionSuccessful();
                sqlitedatabase.endTransaction();
                sqlitedatabase.close();
            }
        }
    }

    private void setEffect(EditToolType edittooltype) {
        effect = edittooltype;
    }

    private void setKeys(String keys[]) {
        this.keys = keys;
    }

    private void updateEffects(List list) {
        if (context != null) {
            SQLiteDatabase sqlitedatabase = DatabaseManager.getInstance().getDatabase(context);
            boolean inTransaction = sqlitedatabase.inTransaction();
            if (!inTransaction) {
                sqlitedatabase.beginTransaction();
            }
            EffectParamTable effectdisptable = new EffectParamTable(context);
            EffectExtraTable effectextratable = new EffectExtraTable(context);
            EftDispInfoDao eftdispinfodao = new EftDispInfoDao(context);
            EffectItem effectitem;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                effectitem = (EffectItem) iterator.next();
                // Items without an eftKey are skipped entirely, because the key is what selects
                // the row.
                if (effectitem.eftKey != null) {
                    ContentValues contentvalues = new ContentValues();
                    // Each column is written only when the item sets it, so a null string leaves
                    // the stored value as it is.
                    if (effectitem.eftPkgKey != null) {
                        contentvalues.put("eft_pkg_key", effectitem.eftPkgKey);
                    }
                    if (effectitem.gpuCmd != null) {
                        contentvalues.put("gpu_cmd", effectitem.gpuCmd);
                    }
                    if (effectitem.cpuCmd != null) {
                        contentvalues.put("cpu_cmd", effectitem.cpuCmd);
                    }
                    if (effectitem.previewCmd != null) {
                        contentvalues.put("preview_cmd", effectitem.previewCmd);
                    }
                    // Integer.MAX_VALUE marks an int field as unset. An item with livePreview =
                    // MAX_VALUE and timeInt = 5 updates time_int only.
                    if (Integer.MAX_VALUE != effectitem.livePreview) {
                        contentvalues.put("live_preview", Integer.valueOf(effectitem.livePreview));
                    }
                    if (Integer.MAX_VALUE != effectitem.timeInt) {
                        contentvalues.put("time_int", Integer.valueOf(effectitem.timeInt));
                    }

                    // Rows are matched by eft_key. If no row has that key, "eft" is unchanged, but
                    // the related data below is still written.
                    sqlitedatabase.update("eft", contentvalues, "eft_key = ?", new String[]{effectitem.eftKey});
                    if (effectitem.dispInfo != null) {
                        eftdispinfodao.insert(effectitem.dispInfo);
                    }
                    if (effectitem.params != null) {
                        effectdisptable.update(effectitem.params);
                    }
                    if (effectitem.category != null) {
                        effectextratable.update(effectitem.category);
                    }
                }
            }

            if (!inTransaction) {
                sqlitedatabase.setTransactionSuccessful();
                sqlitedatabase.endTransaction();
                sqlitedatabase.close();
            }
        }
    }

    public final EditToolType getEffect() {
        return effect;
    }

    @Override
    public final void update(Object obj) {
        // The argument must be a List of EffectItem; anything that is not a List throws
        // ClassCastException here.
        updateEffects((List) obj);
    }

    @Override
    public final void insert(Object obj) {
        insertEffects((List) obj);
    }

    public final String[] getKeys() {
        return keys;
    }

    @Override
    public final void clear() {
        if (context != null) {
            SQLiteDatabase sqlitedatabase = DatabaseManager.getInstance().getDatabase(context);
            boolean inTransaction = sqlitedatabase.inTransaction();
            if (!inTransaction) {
                sqlitedatabase.beginTransaction();
            }
            // A null where clause deletes every row of the table.
            sqlitedatabase.delete("eft", null, null);
            (new EffectParamTable(context)).clear();
            (new EffectExtraTable(context)).clear();
            (new EftDispInfoDao(context)).clear();
            if (!inTransaction) {
                sqlitedatabase.setTransactionSuccessful();
                sqlitedatabase.endTransaction();
                sqlitedatabase.close();
            }
        }
    }

    @Override
    public final void release() {
    }
}
