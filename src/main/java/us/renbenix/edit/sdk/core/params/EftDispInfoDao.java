/*
 * Writes display rows of the eft_disp_info table through the database from DatabaseManager. insert
 * adds one row per language entry, update changes the rows matched by eft_key and locale, and
 * clear deletes every row. Each operation joins a transaction already open on the database;
 * otherwise it opens one itself, then commits and closes the database. With no context each
 * operation returns without writing.
 */
package us.renbenix.edit.sdk.core.params;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.TableWriter;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

public final class EftDispInfoDao implements TableWriter {
    public Context context;

    @Override
    public final void update(Object data) {
        // The Object overloads cast to PGEftDispInfo, so any other type throws ClassCastException.
        update((PGEftDispInfo)data);
    }

    public final void insert(PGEftDispInfo data) {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        // When a caller already holds a transaction, committing and closing are left to that
        // caller, so several writes can share one commit.
        boolean inTransation = db.inTransaction();
        if (!inTransation) {
            db.beginTransaction();
        }
        // One ContentValues is reused: eft_key, color and icon repeat on every row while name,
        // desc and lang are overwritten per language. A map holding en and zh entries gives two
        // rows with the same eft_key.
        ContentValues values = new ContentValues();
        values.put("eft_key", data.eft_key);
        values.put("color", data.color);
        values.put("icon", data.icon);
        for (String lang : data.language.keySet()) {
            LanguageInfo langInfo = data.language.get(lang);
            values.put("name", langInfo.name);
            values.put("desc", langInfo.description);
            values.put("lang", langInfo.locale);
            db.insert("eft_disp_info", null, values);
        }
        if (!inTransation) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public final void insert(Object data) {
        insert((PGEftDispInfo)data);
    }

    public final void update(PGEftDispInfo data) {
        // eft_key is part of the WHERE clause, so without it there is nothing to match.
        if ( context == null || data.eft_key == null) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        boolean inTransation = db.inTransaction();
        if (!inTransation) {
            db.beginTransaction();
        }
        ContentValues values = new ContentValues();
        if (data.color != null) {
            values.put("color", data.color);
        }
        if (data.icon != null) {
            values.put("icon", data.icon);
        }
        for (String lang : data.language.keySet()) {
            LanguageInfo langInfo = data.language.get(lang);
            // A null locale is skipped because the lang match needs a value.
            if (langInfo.locale == null) {
                continue;
            }
            // name and desc of an earlier language are dropped, so a null field keeps its value.
            values.remove("name");
            values.remove("desc");
            if (langInfo.name != null) {
                values.put("name", langInfo.name);
            }
            if (langInfo.description != null) {
                values.put("desc", langInfo.description);
            }
            // values is empty only when color, icon, name and description are all null, so no
            // empty update is sent.
            if (values.size() == 0) {
                continue;
            }
            db.update("eft_disp_info", values, "eft_key = ? AND lang = ?", new String[]{data.eft_key, langInfo.locale});
        }
        if (!inTransation) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public EftDispInfoDao(){

    }

    public EftDispInfoDao(Context context){
        this.context=context;
    }

    private static void noop() {
    }

    @Override
    public final void clear() {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(context);
        boolean inTransation = db.inTransaction();
        if (!inTransation) {
            db.beginTransaction();
        }
        // A null WHERE clause deletes all rows of the table.
        db.delete("eft_disp_info", null, null);
        if (!inTransation) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public final void release() {

    }
}
