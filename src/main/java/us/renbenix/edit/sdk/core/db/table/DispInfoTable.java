/*
 * Writes effect display info into eft_disp_info as one row per language entry, keyed by eft_key
 * and lang. insertDispInfo adds rows, updateDispInfo patches existing rows for each locale, and
 * clear deletes every row. Each of these methods uses the shared DatabaseManager database and
 * either joins an active transaction or opens, commits and closes its own. release does nothing.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

public final class DispInfoTable implements TableWriter {
    private Context context;

    /**
     * The constructor is private, so an instance can only be made from within this class.
     */
    private DispInfoTable(Context context) {
        super();
        this.context = context;
    }

    private static void init() {
    }

    @Override
    public void insert(Object object) {
        // The argument must be a PGEftDispInfo; anything else throws ClassCastException.
        PGEftDispInfo dispInfo = (PGEftDispInfo) object;
        insertDispInfo(dispInfo);
    }

    public void insertDispInfo(PGEftDispInfo dispInfo) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // The same ContentValues is reused: eft_key, color and icon are set once and repeated on
        // every row, while name, desc and lang are overwritten for each entry. A map with en and
        // fr entries yields two rows that share color and icon.
        ContentValues values = new ContentValues();
        values.put("eft_key", dispInfo.eft_key);
        values.put("color", dispInfo.color);
        values.put("icon", dispInfo.icon);
        // The language map must not be null; a null entry value throws NullPointerException when
        // its fields are read.
        Iterator<String> iterator = dispInfo.language.keySet().iterator();
        while (iterator.hasNext()) {
            LanguageInfo langInfo = dispInfo.language.get(iterator.next());
            values.put("name", langInfo.name);
            values.put("desc", langInfo.description);
            values.put("lang", langInfo.locale);
            database.insert("eft_disp_info", null, values);
        }
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public void update(Object object) {
        PGEftDispInfo dispInfo = (PGEftDispInfo) object;
        updateDispInfo(dispInfo);
    }

    public void updateDispInfo(PGEftDispInfo dispInfo) {
        // Nothing happens without a context or an eft_key, since the key selects the rows.
        if (context == null || dispInfo.eft_key == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        ContentValues values = new ContentValues();
        // A null color or icon leaves that column unchanged; non-null values are applied to every
        // language row of the effect.
        if (dispInfo.color != null) {
            values.put("color", dispInfo.color);
        }
        if (dispInfo.icon != null) {
            values.put("icon", dispInfo.icon);
        }
        Iterator<String> iterator = dispInfo.language.keySet().iterator();
        while (iterator.hasNext()) {
            LanguageInfo langInfo = dispInfo.language.get(iterator.next());
            // Entries without a locale are skipped because locale selects the row together with
            // eft_key; a locale that has no row updates nothing and inserts nothing.
            if (langInfo.locale == null) {
                continue;
            }
            if (langInfo.name != null) {
                values.put("name", langInfo.name);
            }
            if (langInfo.description != null) {
                values.put("desc", langInfo.description);
            }
            database.update("eft_disp_info", values, "eft_key = ? AND lang = ?", new String[]{dispInfo.eft_key, langInfo.locale});
        }
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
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
        // Deletes the rows of every effect, not just one key.
        database.delete("eft_disp_info", null, null);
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
