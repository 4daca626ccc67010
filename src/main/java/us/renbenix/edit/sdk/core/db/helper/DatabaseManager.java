/*
 * Process-wide holder for the effect SQLite database, created eagerly as a singleton. getDatabase
 * lazily builds a DbOpenHelper for pg_effect.db and hands out one writable database, which writers
 * may close after committing.
 */
package us.renbenix.edit.sdk.core.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {
    private DbOpenHelper helper;
    private static final DatabaseManager instance;
    
    static {
        instance = new DatabaseManager();
    }
    private SQLiteDatabase database;

    private DatabaseManager() {
        super();
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    private void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        if (helper != null) {
            helper.close();
        }
        helper = null;
    }

    public SQLiteDatabase getDatabase(Context context) {
        if (helper == null) {
            // The helper is built from the first context passed; later calls ignore their context.
            helper = new DbOpenHelper(context, "pg_effect.db");
        }
        // Reuse the open database, reopen it once it has been closed
        return (database == null || !database.isOpen()) ? (database = helper
                .getWritableDatabase()) : database;
    }
}
