/*
 * Writes per-language display text for effect parameters into eft_param_disp_info. The public
 * insert casts its argument to ParamInfo and hands it to the private insertParamDispInfo, while
 * update, clear and release do nothing. Writes go through the DatabaseManager database and reuse a
 * caller's active transaction, or open, commit and close their own. The static fields hold column
 * names and a CREATE TABLE string for eft_disp_info, a table that has no param_key column and is
 * not the one written here.
 */
package us.renbenix.edit.sdk.core.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.ParamInfo;

public final class ParamDispInfoTable implements TableWriter {
    /**
     * Set only by the one-argument constructor.
     */
    private Context context;
    private static String tableName;
    private static String idColumn;
    private static String keyColumn;
    private static String nameColumn;
    private static String descColumn;
    private static String langColumn;
    private static String iconColumn;
    private static String colorColumn;
    private static String createTableSql;

    static {
        // These are the same strings as in EffectDbTable and name the columns of eft_disp_info,
        // not of eft_param_disp_info.
        ParamDispInfoTable.tableName = "eft_disp_info";
        ParamDispInfoTable.idColumn = "eft_disp_id";
        ParamDispInfoTable.keyColumn = "eft_key";
        ParamDispInfoTable.nameColumn = "name";
        ParamDispInfoTable.descColumn = "desc";
        ParamDispInfoTable.langColumn = "lang";
        ParamDispInfoTable.iconColumn = "icon";
        ParamDispInfoTable.colorColumn = "color";
        ParamDispInfoTable.createTableSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(ParamDispInfoTable.tableName).append("(\n").append(ParamDispInfoTable.idColumn)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,\n").append(ParamDispInfoTable.keyColumn)
                .append(" TEXT,\n").append(ParamDispInfoTable.nameColumn)
                .append(" TEXT,\n").append(ParamDispInfoTable.descColumn)
                .append(" TEXT,\n").append(ParamDispInfoTable.langColumn)
                .append(" TEXT,\n").append(ParamDispInfoTable.iconColumn)
                .append(" TEXT,\n").append(ParamDispInfoTable.colorColumn)
                .append(" TEXT\n").append(")").toString();
    }

    public ParamDispInfoTable() {
    }

    /**
     * Insert needs this context; the no-argument constructor leaves it null, so its insert does
     * nothing.
     */
    public ParamDispInfoTable(Context context) {
        super();
        this.context = context;
    }

    private void init() {
        if (ParamDispInfoTable.this.context == null) {
            return;
        }
    }

    private static void reset() {
    }

    /**
     * The language map must not be null. There is one row per language with the effect and
     * parameter keys, and the color and icon columns are explicitly null.
     */
    private void insertParamDispInfo(ParamInfo paramDispInfo) {
        if (ParamDispInfoTable.this.context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(ParamDispInfoTable.this.context);
        // If a caller already holds a transaction, the rows join it and the caller commits.
        // Otherwise this method commits, ends the transaction and closes the database, which
        // DatabaseManager reopens on its next use.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // The ContentValues is reused, so only name, desc and lang change between rows: a
        // ParamInfo with two language entries writes two rows that share eft_key and param_key.
        ContentValues values = new ContentValues();
        values.put("eft_key", paramDispInfo.eft_key);
        values.put("param_key", paramDispInfo.param_key);
        values.put("color", (String) null);
        values.put("icon", (String) null);
        Iterator<String> iterator = paramDispInfo.language.keySet().iterator();
        while (iterator.hasNext()) {
            LanguageInfo langInfo = paramDispInfo.language.get(iterator.next());
            values.put("name", langInfo.name);
            values.put("desc", langInfo.description);
            values.put("lang", langInfo.locale);
            // No conflict handling is requested, so a failed row makes insert return -1 and the
            // loop continues with the next language.
            database.insert("eft_param_disp_info", null, values);
        }
        if (!transactionFlag) {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }
    }

    @Override
    public void update(Object object) {
    }

    @Override
    public void insert(Object object) {
        // The argument must be a ParamInfo; anything else throws ClassCastException.
        ParamInfo paramDispInfo = (ParamInfo) object;
        insertParamDispInfo(paramDispInfo);
    }

    @Override
    public void clear() {
    }

    @Override
    public void release() {
    }
}
