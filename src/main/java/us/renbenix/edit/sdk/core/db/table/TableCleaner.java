/*
 * Deletes every row of the named table, using the same join-or-own transaction handling as the
 * writers; the writers' clear methods delegate here.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;

/**
 * Empties a table, joining an open transaction like the writers do.
 */
final class TableCleaner {
    private TableCleaner() {
    }

    /**
     * A null context returns without touching the database, matching the writers' own null checks.
     */
    static void clear(Context context, String table) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // A null where clause deletes every row of the table.
        database.delete(table, null, null);
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }
}
