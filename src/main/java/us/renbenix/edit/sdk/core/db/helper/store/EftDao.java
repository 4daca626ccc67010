/*
 * Builds EffectItem objects from the rows of eft that match a filter, then completes each one with
 * follow-up queries by eft_key. These fetch its per-language display info, its parameters, and its
 * texture category with the textures listed under that category's dir. The item's name comes from
 * the display info for the device locale, or is the effect key when there is no display info. The
 * effect rows are read into a list and the cursor closed before any per-item lookup, and each
 * later cursor is closed in its own finally block.
 */
package us.renbenix.edit.sdk.core.db.helper.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.db.EffectPackageInstaller;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

/**
 * Reads effects from "eft" with their display info, parameters (keyed by param key) and texture
 * package. A texture dir that is not absolute is taken below the effect dir.
 */
public final class EftDao {
    private Context context;

    public EftDao(Context context) {
        this.context = context;
    }

    public List<EffectItem> query(ContentValues filter) {
        List<EffectItem> list = new ArrayList<EffectItem>();
        Cursor cursor = Rows.select(context, "eft", filter);
        try {
            while (cursor.moveToNext()) {
                EffectItem item = new EffectItem();
                item.eftKey = Rows.text(cursor, "eft_key");
                item.eftPkgKey = Rows.text(cursor, "eft_pkg_key");
                item.gpuCmd = Rows.text(cursor, "gpu_cmd");
                item.cpuCmd = Rows.text(cursor, "cpu_cmd");
                item.previewCmd = Rows.text(cursor, "preview_cmd");
                item.livePreview = Rows.number(cursor, "live_preview");
                item.timeInt = Rows.number(cursor, "time_int");
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        // Dashes become underscores, so a locale such as "en-US" is passed to getName as "en_US".
        String locale = SystemUtils.getLocationInfo().replace("-", "_");
        for (EffectItem item : list) {
            item.dispInfo = readDispInfo(item.eftKey);
            // Without any display rows, the effect key also serves as the name.
            item.name = item.dispInfo == null ? item.eftKey : item.dispInfo.getName(locale);
            // params stays null, not empty, for an effect with no parameter rows.
            item.params = readParams(item.eftKey);
            item.category = readCategory(item.eftKey);
        }
        return list;
    }

    /** The first matching effect, or null. */
    public EffectItem queryOne(ContentValues filter) {
        // Every match is read and completed with its follow-up queries before the first one is
        // taken.
        List<EffectItem> list = query(filter);
        return list.isEmpty() ? null : list.get(0);
    }

    private PGEftDispInfo readDispInfo(String eftKey) {
        Cursor cursor = Rows.select(context, "eft_disp_info", Rows.filter("eft_key", eftKey));
        PGEftDispInfo info = null;
        try {
            while (cursor.moveToNext()) {
                // Icon and color come from the first row only; each row, the first included, adds
                // one language entry.
                if (info == null) {
                    info = new PGEftDispInfo();
                    info.eft_key = eftKey;
                    info.icon = Rows.text(cursor, "icon");
                    info.color = Rows.text(cursor, "color");
                }
                LanguageInfo langInfo = Rows.language(cursor);
                // Entries are keyed by the row's lang value.
                info.language.put(langInfo.locale, langInfo);
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    private TreeMap<String, EffectParam> readParams(String eftKey) {
        Cursor cursor = Rows.select(context, "eft_param", Rows.filter("eft_key", eftKey));
        // Created only when a row exists, so an effect without parameters yields null.
        TreeMap<String, EffectParam> params = null;
        try {
            while (cursor.moveToNext()) {
                EffectParam param = new EffectParam();
                param.effectKey = eftKey;
                param.paramKey = Rows.text(cursor, "param_key");
                param.paramType = Rows.text(cursor, "param_type");
                param.value = Rows.text(cursor, "val");
                param.defaultValue = Rows.text(cursor, "def_val");
                param.noEffectValue = Rows.text(cursor, "no_eft_val");
                param.minValue = Rows.text(cursor, "min");
                param.maxValue = Rows.text(cursor, "max");
                param.step = Rows.text(cursor, "step");
                if (params == null) {
                    params = new TreeMap<String, EffectParam>();
                }
                // TreeMap keeps the parameters sorted by param key, and UNIQUE(eft_key, param_key)
                // means no key arrives twice.
                params.put(param.paramKey, param);
            }
        } finally {
            cursor.close();
        }
        return params;
    }

    private EftCategory readCategory(String eftKey) {
        Cursor cursor = Rows.select(context, "eft_texture_pkg", Rows.filter("eft_key", eftKey));
        EftCategory category = null;
        try {
            // Only the first row is read; since eft_key is UNIQUE in eft_texture_pkg, at most one
            // row matches.
            if (cursor.moveToFirst()) {
                category = new EftCategory();
                category.eftKey = eftKey;
                category.dir = Rows.text(cursor, "dir");
                category.rule = Rows.number(cursor, "rule");
            }
        } finally {
            cursor.close();
        }
        if (category == null) {
            return null;
        }
        // A dir starting with the separator is kept as is, and null stays null. Any other dir is
        // appended to the effect dir: if getEffectDir returns "/data/eft/", then "frame1" becomes
        // "/data/eft/frame1".
        String dir = category.dir == null || category.dir.startsWith(File.separator) ? category.dir
                : EffectPackageInstaller.getEffectDir(context) + category.dir;
        // The textures are looked up by the dir as stored; only the subcategories receive the
        // expanded path.
        cursor = Rows.select(context, "eft_texture", Rows.filter("eft_texture_pkg_dir", category.dir));
        try {
            while (cursor.moveToNext()) {
                EftSubCategory sub = new EftSubCategory();
                sub.eftTexturePkgDir = dir;
                sub.name = Rows.text(cursor, "name");
                sub.textureIndex = Rows.number(cursor, "texture_index");
                sub.type = Rows.number(cursor, "type");
                category.subCategories.add(sub);
            }
        } finally {
            cursor.close();
        }
        return category;
    }
}
