/*
 * Stores an effect's texture package by writing one row to eft_texture_pkg and then passing the
 * package's textures to EffectTextureTable, all inside one transaction. Each writer in this
 * package checks inTransaction() first. If no transaction is open, it begins one and later
 * commits, ends and closes the database itself. If one is already open, it joins it and leaves
 * those steps to whoever began it.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.EftCategory;

/**
 * Writes an effect's texture package to "eft_texture_pkg" (one per effect, replaced) and its
 * textures to "eft_texture".
 */
public final class EffectExtraTable implements TableWriter {
    /**
     * A null context turns insertExtra and clear into no-ops that touch no database.
     */
    private Context context;

    public EffectExtraTable(Context context) {
        this.context = context;
    }

    public void insertExtra(EftCategory category) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        // Only the call that began the transaction may commit, end and close it, so this flag is
        // read before anything is written.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        ContentValues values = new ContentValues();
        values.put("dir", category.dir);
        values.put("eft_key", category.eftKey);
        values.put("rule", category.rule);
        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint before inserting
        // this one, so writing the same package twice leaves a single row.
        database.insertWithOnConflict("eft_texture_pkg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Runs while the transaction is still open, so the texture writer sees inTransaction() as
        // true and leaves committing and closing to this method.
        new EffectTextureTable(context).update(category.subCategories);
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public void update(Object object) {
        insertExtra((EftCategory) object);
    }

    @Override
    public void insert(Object object) {
        insertExtra((EftCategory) object);
    }

    /**
     * Clears the textures together with their packages.
     */
    @Override
    public void clear() {
        // Each of these two clears joins the caller's transaction if one is open; otherwise each
        // runs and commits its own.
        TableCleaner.clear(context, "eft_texture_pkg");
        new EffectTextureTable(context).clear();
    }

    @Override
    public void release() {
    }
}
