/*
 * Builds the editor's menu tree from every EditToolType and holds a store of int values by key for
 * the menus. buildMenus makes one top-level PGEditMenuBean per enabled tool. Under it, it adds one
 * child bean per non-null variant from getOptions, choosing the bean class by tool type. The value
 * store lives in a shared singleton whose map exists only after reset, so reset must run before
 * getValue or setValue.
 */
package us.renbenix.edit.sdk.base.session;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.base.bean.PGEditCropMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneEnhanceMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.base.tool.EffectVariant;

public final class EffectMenuManager {
    private static final EffectMenuManager instance = new EffectMenuManager();
    private Map valueMap;

    private EffectMenuManager() {
    }

    /**
     * Static, so it needs no instance; returns the top-level beans in EditToolType declaration
     * order.
     */
    public static List buildMenus(Context context) {
        List list = new ArrayList();
        EditToolType[] edittooltypes = EditToolType.values();
        int i = 0;
        do {
            if (i >= edittooltypes.length) {
                return list;
            }
            EditToolType edittooltype = edittooltypes[i];
            // Tilt-shift is not offered on the SM-T210
            if (!PGEditSDK.instance().isFunctionEnable(edittooltype.getDisplayName(), context)
                    || "SM-T210".equals(Build.MODEL)
                    && edittooltype == EditToolType.tiltshiftClass
                    || edittooltype == null) {
                // A skipped tool adds no bean at all.
                i++;
                continue;
            }
            PGEditMenuBean pgeditmenubean = new PGEditMenuBean(context);
            list.add(pgeditmenubean);
            pgeditmenubean.setEffect(edittooltype);
            List childList = new ArrayList();
            EffectVariant variants[] = edittooltype.getOptions();
            // When getOptions returns null, setChildList is never called; an empty array still
            // sets an empty child list.
            if (variants != null) {
                int j = 0;
                do {
                    if (j >= variants.length) {
                        pgeditmenubean.setChildList(childList);
                        break;
                    }
                    EffectVariant effectvariant = variants[j];
                    if (effectvariant != null) {
                        Object childBean;
                        // Lightzone uses the enhance bean only for EffectVariant.enhance and the
                        // plain lightzone bean for its other variants. Crop and tilt-shift get
                        // their own bean types, and every other tool gets the generic bean.
                        if (edittooltype == EditToolType.lightzoneClass) {
                            if (effectvariant == EffectVariant.enhance) {
                                childBean = new PGEditLightzoneEnhanceMenuBean(context);
                            } else {
                                childBean = new PGEditLightzoneMenuBean(context);
                            }
                        } else if (edittooltype == EditToolType.cropClass) {
                            childBean = new PGEditCropMenuBean(context);
                        } else if (edittooltype == EditToolType.tiltshiftClass) {
                            childBean = new PGEditTiltShiftMenuBean(context);
                        } else {
                            childBean = new PGEditMenuBean(context);
                        }
                        childList.add(childBean);
                        ((PGEditMenuBean) (childBean)).setEffect(effectvariant);
                    }
                    j++;
                } while (true);
            }
            i++;
        } while (true);
    }

    public static EffectMenuManager getInstance() {
        return instance;
    }

    /**
     * Keys that were never set read as 100.
     */
    public final int getValue(String key) {
        Integer integer = (Integer) valueMap.get(key);
        if (integer == null) {
            integer = Integer.valueOf(100);
        }
        return integer.intValue();
    }

    public final void setValue(String key, int value) {
        valueMap.put(key, Integer.valueOf(value));
    }

    public final void reset() {
        // Replaces the map, which discards every stored value.
        valueMap = new HashMap();
    }
}
