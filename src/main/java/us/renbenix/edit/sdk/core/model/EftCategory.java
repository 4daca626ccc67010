/*
 * Holds an effect's texture package and its textures, parsed from the texture_pkg object. Each
 * texture is given the package dir so its file path can be built from the two. Equality and hash
 * look only at the texture list, so two packages that differ only in rule, eftKey or fields left
 * unset here are equal.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Texture package of an effect (row of eft_texture_pkg) with its textures.
 */
public class EftCategory {
    public String key;
    public String guid;
    public int order;
    public String dir;
    public String eftKey;
    public int rule;
    /**
     * Starts empty and is never null after construction, which lets getTexturePath rely on
     * isEmpty().
     */
    public List<EftSubCategory> subCategories = new ArrayList<EftSubCategory>();

    static EftCategory fromJson(JSONObject json, String eftKey) throws JSONException {
        EftCategory category = new EftCategory();
        category.dir = json.optString("dir", null);
        category.eftKey = eftKey;
        // optInt without a default gives 0 when rule is absent.
        category.rule = json.optInt("rule");
        JSONArray textures = json.optJSONArray("textures");
        for (int i = 0; textures != null && i < textures.length(); i++) {
            category.subCategories.add(EftSubCategory.fromJson(textures.getJSONObject(i), category.dir));
        }
        return category;
    }

    /**
     * Path of the first texture, or null when there is none.
     */
    public String getTexturePath() {
        if (subCategories.isEmpty()) {
            return null;
        }
        EftSubCategory sub = subCategories.get(0);
        // For example, dir "pkg" and name "a.png" give "pkg/a.png" on Android; a null dir yields
        // "null/a.png" through string concatenation.
        return sub.eftTexturePkgDir + File.separator + sub.name;
    }

    @Override
    public boolean equals(Object o) {
        // List equality is order-sensitive, so the same textures in a different order are not
        // equal.
        return o instanceof EftCategory && subCategories.equals(((EftCategory) o).subCategories);
    }

    @Override
    public int hashCode() {
        return subCategories.hashCode();
    }
}
