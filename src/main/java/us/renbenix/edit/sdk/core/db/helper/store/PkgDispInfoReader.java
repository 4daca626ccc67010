/*
 * Collects the rows of eft_pkg_disp_info that match a filter into one PGEftPkgDispInfo. The key,
 * icon and color come from the first row, and each row adds its name, description and language
 * through Rows.language.
 */
package us.renbenix.edit.sdk.core.db.helper.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * Reads package display info from "eft_pkg_disp_info": the matching rows make one info, one
 * language per row.
 */
public final class PkgDispInfoReader {
    private Context context;

    public PkgDispInfoReader(Context context) {
        this.context = context;
    }

    /** Null when no row matches. */
    public PGEftPkgDispInfo find(ContentValues filter) {
        Cursor cursor = Rows.select(context, "eft_pkg_disp_info", filter);
        PGEftPkgDispInfo info = null;
        try {
            while (cursor.moveToNext()) {
                // The info is built on the first row only, so the shared fields come from
                // whichever row the query returns first.
                if (info == null) {
                    info = new PGEftPkgDispInfo();
                    info.eft_pkg_key = Rows.text(cursor, "eft_pkg_key");
                    info.icon = Rows.text(cursor, "icon");
                    info.color = Rows.text(cursor, "color");
                }
                // When the filter is on eft_pkg_key, UNIQUE(eft_pkg_key, lang) means each language
                // arrives at most once.
                LanguageInfo langInfo = Rows.language(cursor);
                info.language.put(langInfo.locale, langInfo);
            }
        } finally {
            // The cursor is closed here even when a column read throws.
            cursor.close();
        }
        return info;
    }
}
