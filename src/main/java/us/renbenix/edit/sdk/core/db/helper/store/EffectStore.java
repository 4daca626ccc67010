/*
 * Loads the effect packages from eft_pkg that match a column filter and fills each one with its
 * display info and its effects. The package rows are read into a list and the cursor is closed
 * first. Only then are PkgDispInfoReader and EftDao queried for each package by its eft_pkg_key,
 * so this class never holds its first cursor open during the follow-up queries.
 */
package us.renbenix.edit.sdk.core.db.helper.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectPackage;

/**
 * Reads packages from "eft_pkg" with their display info and effects.
 */
public final class EffectStore {
    private Context context;

    public EffectStore(Context context) {
        this.context = context;
    }

    /**
     * Packages whose columns equal the filter's values, in stored order.
     */
    public List<EffectPackage> query(ContentValues filter) {
        List<EffectPackage> list = new ArrayList<EffectPackage>();
        Cursor cursor = Rows.select(context, "eft_pkg", filter);
        // The finally block closes the cursor even when a column lookup throws partway through.
        try {
            while (cursor.moveToNext()) {
                EffectPackage pkg = new EffectPackage();
                pkg.eftPkgKey = Rows.text(cursor, "eft_pkg_key");
                pkg.type = Rows.text(cursor, "type");
                pkg.guid = Rows.text(cursor, "guid");
                pkg.pkgGroupKey = Rows.text(cursor, "pkg_group_key");
                pkg.version = Rows.number(cursor, "ver_int");
                list.add(pkg);
            }
        } finally {
            cursor.close();
        }
        // One reader and one DAO serve every package; an empty list skips the loop and is returned
        // empty.
        PkgDispInfoReader dispInfoReader = new PkgDispInfoReader(context);
        EftDao eftDao = new EftDao(context);
        for (EffectPackage pkg : list) {
            // dispInfo is null when the package has no display rows; effects is an empty list when
            // it has no effects.
            pkg.dispInfo = dispInfoReader.find(Rows.filter("eft_pkg_key", pkg.eftPkgKey));
            pkg.effects = eftDao.query(Rows.filter("eft_pkg_key", pkg.eftPkgKey));
        }
        return list;
    }
}
