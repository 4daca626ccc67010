package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import java.util.List;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.base.tool.EffectVariant;

/**
 * One menu item: the tool or variant it stands for, its icon and name (resource names) and its
 * child items.
 */
public class PGEditMenuBean {
    protected Context context;
    private Enum effect;
    /**
     * Raw list; the caller decides the element type.
     */
    private List childList;
    private String icon;
    private String name;

    public PGEditMenuBean(Context context) {
        this.context = context;
    }

    /**
     * Takes an EditToolType or an EffectVariant; the icon and name come from it.
     */
    public void setEffect(Enum effect) {
        this.effect = effect;
        // Other enum types and null keep the previous icon and name.
        if (effect instanceof EditToolType) {
            icon = ((EditToolType) effect).getIconName();
            // A tool is named by its key, a variant by its name.
            name = ((EditToolType) effect).getKey();
        } else if (effect instanceof EffectVariant) {
            icon = ((EffectVariant) effect).getIconName();
            name = ((EffectVariant) effect).getName();
        }
    }

    public Enum getEffect() {
        return effect;
    }

    public List getChildList() {
        return childList;
    }

    public void setChildList(List childList) {
        this.childList = childList;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The text of the string resource named by the name; the name itself when there is none.
     */
    public String getName() {
        return resolveString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    protected String resolveString(String resName) {
        int id = PGEditTools.getStringByName(context, resName);
        // Id 0 means no such string, so the resource name itself is shown.
        return id == 0 ? resName : context.getString(id);
    }
}
