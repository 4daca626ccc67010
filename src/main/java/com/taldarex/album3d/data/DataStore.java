/*
 * SQLiteOpenHelper over one favorites table keyed by path, holding each photo's date taken and
 * rotation. Adding a favourite replaces any row with the same path, removing deletes by path, and
 * getFavorites returns rows as MediaItems ordered newest first, the order ActivityPage's day
 * grouping depends on.
 */
package com.taldarex.album3d.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own store: the photos the user saved as favourites.
 */
public class DataStore extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";

    public DataStore(Context context) {
        // Database version 1; onUpgrade does nothing, so a higher version would keep the old table
        // unchanged.
        super(context, "album3d.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (path TEXT PRIMARY KEY, date_taken INTEGER, rotation INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavorite(MediaItem item) {
        ContentValues values = new ContentValues();
        values.put("path", item.path);
        values.put("date_taken", item.dateTaken);
        values.put("rotation", item.getRotation());
        // Adding the same path again replaces its date and rotation instead of failing on the
        // primary key.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorites(List<MediaItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        for (MediaItem item : items) {
            // One delete per item; an empty list changes nothing, and a path not in the table
            // deletes no row.
            db.delete(TABLE, "path = ?", new String[] {item.path});
        }
    }

    // Favourites, newest first.
    public List<MediaItem> getFavorites() {
        List<MediaItem> items = new ArrayList<MediaItem>();
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"path", "date_taken", "rotation"},
                null, null, null, null, "date_taken DESC");
        try {
            while (c.moveToNext()) {
                // Column indexes 0, 1 and 2 follow the projection order path, date_taken,
                // rotation.
                items.add(new MediaItem(c.getString(0), c.getLong(1), c.getInt(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when a row read throws.
            c.close();
        }
        return items;
    }
}
