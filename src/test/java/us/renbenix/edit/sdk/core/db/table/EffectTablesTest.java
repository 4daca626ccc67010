/*
 * Checks the SQLite writers and DAOs behind the effect data, with each test starting from a reset
 * SDK and an emptied package table. A helper builds package P1 holding one effect E1 with one
 * opacity param and one texture. The tests then check four things: rewriting a package updates
 * rows instead of duplicating them; a display-info update keeps each language's own name; a writer
 * that throws part way ends its transaction and leaves no rows; and tables built from a context
 * store keyed rows and clear them.
 */
package us.renbenix.edit.sdk.core.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.renbenix.edit.sdk.core.FreshProcess;
import us.renbenix.edit.sdk.core.db.EffectPackageInstaller;
import us.renbenix.edit.sdk.core.db.EffectWriter;
import us.renbenix.edit.sdk.core.db.helper.DatabaseManager;
import us.renbenix.edit.sdk.core.db.helper.store.EftDao;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.ParamInfo;
import us.renbenix.edit.sdk.core.params.EftDispInfoDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectTablesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = FreshProcess.reset();
        // Clearing first makes the row counts below start from empty tables.
        new EftPackageWriter(app).clear();
    }

    /**
     * gpuCmd and opacity vary between calls, so a later read-back shows which write won. The
     * texture folder is relative ("tex/e1") and is resolved against the app's effect folder when
     * read.
     */
    private EffectPackage pkg(String gpuCmd, String opacity) {
        EffectParam param = new EffectParam();
        param.effectKey = "E1";
        param.paramKey = "EffectOpacity";
        param.value = opacity;
        EftSubCategory texture = new EftSubCategory();
        texture.eftTexturePkgDir = "tex/e1";
        texture.name = "a.png";
        texture.textureIndex = 1;
        EffectItem item = new EffectItem();
        item.eftKey = "E1";
        item.eftPkgKey = "P1";
        item.gpuCmd = gpuCmd;
        item.params = new TreeMap<String, EffectParam>();
        item.params.put(param.paramKey, param);
        item.category = new EftCategory();
        item.category.eftKey = "E1";
        item.category.dir = "tex/e1";
        item.category.subCategories.add(texture);
        EffectPackage pkg = new EffectPackage();
        pkg.eftPkgKey = "P1";
        pkg.type = "Filter";
        pkg.effects = new ArrayList<EffectItem>(Collections.singletonList(item));
        return pkg;
    }

    /**
     * Counts every row of the named table through a cursor, closing the cursor before returning.
     */
    private int count(String table) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(app);
        Cursor c = db.rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void rewritingAPackageUpdatesItsRowsWithoutDuplicates() {
        EftPackageWriter writer = new EftPackageWriter(app);
        // The sequence is insert with old values, update with new values, then insert the new
        // values again. Each of the five tables must still end with exactly one row.
        writer.insertAll(Collections.singletonList(pkg("Old", "50")));
        writer.updateAll(Collections.singletonList(pkg("New", "70")));
        writer.insertAll(Collections.singletonList(pkg("New", "70")));

        assertEquals(1, count("eft_pkg"));
        assertEquals(1, count("eft"));
        assertEquals(1, count("eft_param"));
        assertEquals(1, count("eft_texture_pkg"));
        assertEquals(1, count("eft_texture"));
        ContentValues filter = new ContentValues();
        filter.put("eft_key", "E1");
        // Reading back by eft_key rebuilds the item together with its params and texture category.
        EffectItem read = new EftDao(app).queryOne(filter);
        assertEquals("New", read.gpuCmd);
        assertEquals("70", read.params.get("EffectOpacity").value);
        // The texture path is built as filesDir + "/effect/" + dir + "/" + name.
        assertEquals(app.getFilesDir() + "/effect/tex/e1/a.png", read.category.getTexturePath());
    }

    @Test
    public void dispInfoUpdateKeepsEachLanguagesOwnName() {
        PGEftDispInfo info = new PGEftDispInfo();
        info.eft_key = "E1";
        info.language = new LinkedHashMap<String, LanguageInfo>();
        for (String lang : new String[]{"en_US", "zh_CN"}) {
            LanguageInfo l = new LanguageInfo();
            l.locale = lang;
            l.name = "name " + lang;
            info.language.put(lang, l);
        }
        EftDispInfoDao dao = new EftDispInfoDao(app);
        dao.insert(info);
        // The update renames en_US and sets zh_CN's name to null. The stored zh_CN row must keep
        // its earlier name, so a null name does not overwrite.
        info.language.get("en_US").name = "renamed";
        info.language.get("zh_CN").name = null;
        dao.update(info);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(app);
        // Ordering by lang makes the expected string list en_US before zh_CN.
        Cursor c = db.rawQuery("SELECT lang, name FROM eft_disp_info ORDER BY lang", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        c.close();
        assertEquals("en_US=renamed;zh_CN=name zh_CN;", rows.toString());
    }

    @Test
    public void failedWriteEndsTheTransactionItOpened() {
        // The list holds a valid E1 and then a null, so each writer hits a NullPointerException
        // part way through, after it may already have written E1.
        List<EffectItem> items = new ArrayList<EffectItem>(pkg("Cmd", "50").effects);
        items.add(null);
        EffectPackage broken = pkg("Cmd", "50");
        broken.effects = items;
        for (TableWriter writer : new TableWriter[]{new EffectWriter(app), new EftPackageWriter(app), new EffectDbTable(app)}) {
            try {
                // EftPackageWriter takes packages, while the other two writers take the effect
                // list directly.
                writer.insert(writer instanceof EftPackageWriter ? Collections.singletonList(broken) : items);
                fail();
            } catch (NullPointerException expected) {
            }
            // After the exception no transaction may be left open, and no eft row may remain, so
            // the partly written E1 is rolled back as well.
            assertFalse(DatabaseManager.getInstance().getDatabase(app).inTransaction());
            assertEquals(0, count("eft"));
        }
    }

    @Test
    public void tablesBuiltWithAContextStoreKeyedRows() {
        EffectDbTable table = new EffectDbTable(app);
        table.insert(pkg("Cmd", "50").effects);
        assertEquals(1, count("eft"));
        assertEquals(1, count("eft_param"));
        ParamInfo info = new ParamInfo();
        info.eft_key = "E1";
        info.param_key = "EffectOpacity";
        LanguageInfo l = new LanguageInfo();
        l.locale = "en_US";
        l.name = "Opacity";
        info.language.put(l.locale, l);
        // Both tables take the same ParamInfo and each adds its own row, so two identical rows are
        // expected.
        new ParamDispInfoTable(app).insert(info);
        new EffectPackageInstaller(app).insert(info);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(app);
        Cursor c = db.rawQuery("SELECT eft_key, param_key, name FROM eft_param_disp_info", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append('/').append(c.getString(1)).append('=').append(c.getString(2)).append(';');
        }
        c.close();
        assertEquals("E1/EffectOpacity=Opacity;E1/EffectOpacity=Opacity;", rows.toString());
        // clear empties both the eft table and the eft_param table.
        table.clear();
        assertEquals(0, count("eft"));
        assertEquals(0, count("eft_param"));
    }
}
