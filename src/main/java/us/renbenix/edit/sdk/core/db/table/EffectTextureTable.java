/*
 * Writes a list of textures to eft_texture with one replacing insert per EftSubCategory, joining
 * an open transaction or else running and closing its own. insert simply forwards to update.
 * EffectExtraTable calls update while its own transaction is open, so in that path this writer
 * neither commits nor closes.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.EftSubCategory;

/**
 * Writes textures to "eft_texture"; a row with the same package dir and name is replaced.
 */
public final class EffectTextureTable implements TableWriter {
    private Context context;

    public EffectTextureTable(Context context) {
        this.context = context;
    }

    @Override
    public void update(Object object) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        // The flag decides ownership: only when it is false does this method commit, end and
        // close.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // The unchecked cast is applied to each element as the loop takes it, so a list holding
        // other types fails at the first such element.
        for (EftSubCategory sub : (List<EftSubCategory>) object) {
            ContentValues values = new ContentValues();
            values.put("eft_texture_pkg_dir", sub.eftTexturePkgDir);
            // texture_index and type are ints that EftSubCategory.fromJson sets to 0 when the JSON
            // lacks them.
            values.put("texture_index", sub.textureIndex);
            values.put("name", sub.name);
            values.put("type", sub.type);
            database.insertWithOnConflict("eft_texture", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
        TableCleaner.clear(context, "eft_texture");
    }

    @Override
    public void release() {
    }
}
