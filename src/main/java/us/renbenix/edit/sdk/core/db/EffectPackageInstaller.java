/*
 * Helpers for effect packages on disk plus one database writer. Static methods build the effect
 * directory under the app files dir, read a file into a string, take a package name out of a zip
 * path, unpack a zip, and turn a usage JSON document into a ChangeType. As a TableWriter it
 * accepts a ParamInfo and writes its per-language display rows into eft_param_disp_info through
 * the DatabaseManager database. update, clear and release do nothing.
 */
package us.renbenix.edit.sdk.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.exception.EffectException;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.table.TableWriter;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.ParamInfo;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.UnzipUtils;

public final class EffectPackageInstaller implements TableWriter {
    /**
     * Public and mutable; while it is null, as after the no-argument constructor, database writes
     * return at once.
     */
    public Context context;

    public EffectPackageInstaller() {
    }

    public EffectPackageInstaller(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns the files dir followed by effect and a trailing separator, such as
     * <filesDir>/effect/, and passes that path to FileUtils.checkFolder before returning it.
     */
    public static String getEffectDir(Context context) {
        String dirPath = new StringBuilder(String.valueOf(context.getFilesDir())).append(File.separator).append("effect").append(File.separator).toString();
        FileUtils.checkFolder(dirPath);
        return dirPath;
    }

    private void init() {
        if (context == null) {
            return;
        }
    }

    private static void reset() {
    }

    /**
     * Takes the text from the last separator up to the first .zip, matched case-insensitively, or
     * to the end of the string. For example, /a/b/Foo.ZIP gives /Foo, which keeps the leading
     * separator. A path without a separator gives null.
     */
    private static String extractPackageName(String packageStr) {
        int start = packageStr.lastIndexOf(File.separator);
        int end;
        String packageName = -1 == start ? null : packageStr.substring(start, -1 == (end = packageStr.toLowerCase().indexOf(".zip")) ? packageStr.length() : end);
        return packageName;
    }

    /**
     * An absent file raises an IOException that names the path; otherwise FileUtils supplies the
     * content.
     */
    public static String readFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new IOException(new StringBuilder(String.valueOf(filePath)).append(" do not exists!").toString());
        }
        return FileUtils.getFileContent(file);
    }

    /**
     * The JSON must carry version, types and usage; these keys are checked in that order, and the
     * first one missing raises EffectException. Only usage is read, and valueOf matches constant
     * names exactly, so All or INSERT work but all or Insert throw IllegalArgumentException.
     * Malformed JSON fails in the JSONObject constructor.
     */
    public static ChangeType parseUsage(String string) throws JSONException, EffectException {
        JSONObject usageJson = new JSONObject(string);
        if (!usageJson.has("version")) {
            throw new EffectException("Missing package version!");
        }
        if (!usageJson.has("types")) {
            throw new EffectException("Missing filter types!");
        }
        if (!usageJson.has("usage")) {
            throw new EffectException("Missing filter usage!");
        }
        return ChangeType.valueOf(usageJson.getString("usage"));
    }

    private static void unzipPackage(String packageFilePath, String rootPath) {
        UnzipUtils.unzip(packageFilePath, rootPath);
    }

    @Override
    public void insert(Object object) {
        // The argument must be a ParamInfo; anything else fails this cast with ClassCastException.
        ParamInfo paramInfo = (ParamInfo) object;
        insertParamDispInfo(paramInfo);
    }

    public void insertParamDispInfo(ParamInfo paramDispInfo) {
        if (context == null) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase(context);
        // If a caller already holds a transaction on this database, the rows join it and the
        // caller commits. Otherwise this method opens, commits and ends its own transaction and
        // then closes the database, which DatabaseManager reopens on the next getDatabase call.
        boolean transactionFlag = database.inTransaction();
        if (!transactionFlag) {
            database.beginTransaction();
        }
        // One row per language with the keys; color and icon columns are left empty
        ContentValues values = new ContentValues();
        values.put("eft_key", paramDispInfo.eft_key);
        values.put("param_key", paramDispInfo.param_key);
        values.put("color", (String) null);
        values.put("icon", (String) null);
        // The language map must not be null; an empty map writes no rows but still commits when
        // this method owns the transaction.
        Iterator<String> iterator = paramDispInfo.language.keySet().iterator();
        while (iterator.hasNext()) {
            LanguageInfo langInfo = paramDispInfo.language.get(iterator.next());
            values.put("name", langInfo.name);
            values.put("desc", langInfo.description);
            values.put("lang", langInfo.locale);
            // No conflict handling is requested, so a failed row makes insert return -1 and the
            // loop goes on to the next language.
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
    public void clear() {
    }

    @Override
    public void release() {
    }
}
