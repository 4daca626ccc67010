/*
 * Shared helpers for the store classes. select builds an equality WHERE clause from a
 * ContentValues filter and runs it on the database that DatabaseManager provides. The other
 * helpers read typed columns by name from the returned cursor.
 */
package us.renbenix.edit.sdk.core.db.helper.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.LanguageInfo;

/**
 * Runs "SELECT * FROM table WHERE col = ? AND ..." with the filter's columns and values.
 */
final class Rows {
    private Rows() {
    }

    static Cursor select(Context context, String table, ContentValues filter) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        StringBuilder where = new StringBuilder();
        // Values are bound as ? arguments rather than spliced into the SQL; the keys, however, are
        // appended as column names.
        String[] args = new String[filter.size()];
        int i = 0;
        for (Map.Entry<String, Object> entry : filter.valueSet()) {
            where.append(i == 0 ? "" : " AND ").append(entry.getKey()).append(" = ?");
            // For example, the filter {eft_key: "a1"} gives the clause "eft_key = ?" with args
            // {"a1"}, and two entries give "x = ? AND y = ?". String.valueOf turns a null value
            // into the text "null".
            args[i++] = String.valueOf(entry.getValue());
        }
        // An empty filter passes null for both the selection and the args, which returns every row
        // of the table.
        return database.query(table, null, i == 0 ? null : where.toString(), i == 0 ? null : args, null, null, null);
    }

    static ContentValues filter(String column, String value) {
        ContentValues filter = new ContentValues();
        filter.put(column, value);
        return filter;
    }

    static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the table has no such column.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    static int number(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /** The name, desc and lang of a display-info row. */
    static LanguageInfo language(Cursor cursor) {
        LanguageInfo langInfo = new LanguageInfo();
        langInfo.name = text(cursor, "name");
        langInfo.description = text(cursor, "desc");
        langInfo.locale = text(cursor, "lang");
        return langInfo;
    }
}
