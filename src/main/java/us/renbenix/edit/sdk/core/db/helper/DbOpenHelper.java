/*
 * Creates the SQLite schema of the effect database when it is first opened. The tables hold
 * packages, per-language package display rows, effects, effect display and parameter-display rows,
 * parameters, texture packages and their textures. Rows are linked by text key columns
 * (eft_pkg_key, eft_key, and the texture package dir), not by declared foreign keys. The UNIQUE
 * constraints make a second insert of the same key conflict instead of adding a duplicate row,
 * which is what upserting writers rely on.
 */
package us.renbenix.edit.sdk.core.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the effect tables. Keys that writers upsert on are UNIQUE.
 */
public final class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * Schema version given to SQLiteOpenHelper; raising it makes the helper call onUpgrade instead
     * of onCreate on databases created at a lower version.
     */
    private static final int VERSION = 1;

    public DbOpenHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets each statement run without failing on a file that already contains
        // some of these tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_pkg(eft_pkg_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " eft_pkg_key TEXT UNIQUE, type TEXT, ver_int INTEGER, guid TEXT, pkg_group_key TEXT)");
        // One row per package and language; UNIQUE(eft_pkg_key, lang) rejects a second row for the
        // same pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_pkg_disp_info(eft_pkg_disp_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " eft_pkg_key TEXT, name TEXT, desc TEXT, lang TEXT, icon TEXT, color TEXT, UNIQUE(eft_pkg_key, lang))");
        db.execSQL("CREATE TABLE IF NOT EXISTS eft(eft_id INTEGER PRIMARY KEY AUTOINCREMENT, eft_key TEXT UNIQUE,"
                + " eft_pkg_key TEXT, gpu_cmd TEXT, cpu_cmd TEXT, preview_cmd TEXT, live_preview INTEGER, time_int INTEGER)");
        // Unlike eft_pkg_disp_info, this table and eft_param_disp_info declare no UNIQUE key, so
        // nothing here stops two rows for the same effect and language.
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_disp_info(\neft_disp_id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "eft_key TEXT,\nname TEXT,\ndesc TEXT,\nlang TEXT,\nicon TEXT,\ncolor TEXT\n)");
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_param_disp_info(eft_param_disp_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " eft_key TEXT, param_key TEXT, name TEXT, desc TEXT, lang TEXT, icon TEXT, color TEXT)");
        // UNIQUE(eft_key, param_key) allows at most one row per parameter of an effect.
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_param(eft_param_id INTEGER PRIMARY KEY AUTOINCREMENT, eft_key TEXT,"
                + " param_key TEXT, param_type TEXT, val TEXT, def_val TEXT, no_eft_val TEXT, min TEXT, max TEXT,"
                + " step TEXT, UNIQUE(eft_key, param_key))");
        // dir links to eft_texture.eft_texture_pkg_dir, and UNIQUE eft_key gives each effect at
        // most one texture package.
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_texture_pkg(eft_texture_pkg_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " dir TEXT, eft_key TEXT UNIQUE, rule INTEGER)");
        // A texture name can appear only once within a texture package dir.
        db.execSQL("CREATE TABLE IF NOT EXISTS eft_texture(eft_texture_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " eft_texture_pkg_dir TEXT, texture_index INTEGER, name TEXT, type INTEGER,"
                + " UNIQUE(eft_texture_pkg_dir, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
