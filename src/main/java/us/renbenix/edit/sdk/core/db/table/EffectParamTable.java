/*
 * Saves a map of effect parameters into eft_param with one replacing insert per map value, in a
 * single transaction begun here only when none is open. The map's keys are not used. Each row's
 * identifying columns come from the EffectParam itself, so two values with the same eft_key and
 * param_key leave only the one written last. ContentValues stores a null field as a null column.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.EffectParam;

/**
 * Writes effect parameters to "eft_param"; a row with the same eft_key and param_key is replaced.
 */
public final class EffectParamTable implements TableWriter {
    private Context context;

    public EffectParamTable(Context context) {
        this.context = context;
    }

    /**
     * An empty map opens and commits a transaction with no rows written, while a null map throws
     * when values() is called.
     */
    public void insertParamInfo(Map<String, EffectParam> params) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        // Read before any write so that only a transaction begun here is committed and closed
        // here, and a caller's transaction is left open for the caller.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // Rows are written in the map's iteration order; for the TreeMap built by
        // EffectItem.fromJson this is ascending param key.
        for (EffectParam param : params.values()) {
            ContentValues values = new ContentValues();
            values.put("eft_key", param.effectKey);
            values.put("param_key", param.paramKey);
            values.put("param_type", param.paramType);
            values.put("val", param.value);
            values.put("def_val", param.defaultValue);
            values.put("no_eft_val", param.noEffectValue);
            values.put("min", param.minValue);
            values.put("max", param.maxValue);
            values.put("step", param.step);
            database.insertWithOnConflict("eft_param", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public void update(Object object) {
        // The cast checks only that the argument is a Map, because its generic types are erased;
        // values of another type fail later, inside the loop, with ClassCastException.
        insertParamInfo((Map<String, EffectParam>) object);
    }

    @Override
    public void insert(Object object) {
        insertParamInfo((Map<String, EffectParam>) object);
    }

    @Override
    public void clear() {
        // Empties eft_param through the shared cleaner, which joins an open transaction the same
        // way insertParamInfo does.
        TableCleaner.clear(context, "eft_param");
    }

    @Override
    public void release() {
    }
}
