/*
 * Writes one package's display info to eft_pkg_disp_info, one row per language entry. Each row
 * repeats the package key, icon and color and adds that language's name, description and locale.
 * Rows use replacing inserts inside a transaction begun here only when none is open.
 * EftPackageWriter calls update inside its own transaction.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * Writes package display info to "eft_pkg_disp_info", one row per language; a row with the same
 * package key and language is replaced.
 */
public final class PkgDispInfoWriter implements TableWriter {
    private Context context;

    public PkgDispInfoWriter(Context context) {
        this.context = context;
    }

    @Override
    public void update(Object object) {
        // The cast runs before the context check, so an argument of the wrong type throws even
        // when the context is null.
        PGEftPkgDispInfo dispInfo = (PGEftPkgDispInfo) object;
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // With no language entries nothing is written, so a package without texts gets no row at
        // all, not even one for its icon and color. The map holds one entry per locale.
        for (LanguageInfo langInfo : dispInfo.language.values()) {
            ContentValues values = new ContentValues();
            values.put("eft_pkg_key", dispInfo.eft_pkg_key);
            values.put("icon", dispInfo.icon);
            values.put("color", dispInfo.color);
            values.put("name", langInfo.name);
            values.put("desc", langInfo.description);
            values.put("lang", langInfo.locale);
            // A replacing insert, so rewriting a package replaces each language's row; languages
            // that are no longer present keep their old rows.
            database.insertWithOnConflict("eft_pkg_disp_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public void insert(Object object) {
        update(object);
    }

    @Override
    public void clear() {
        TableCleaner.clear(context, "eft_pkg_disp_info");
    }

    @Override
    public void release() {
    }
}
