/*
 * Holds one texture entry read from a texture package's textures array; fromJson sets only name,
 * type, index and dir. Equality compares type, index, name and dir, while the hash uses name and
 * index only. Equal objects therefore always share a hash.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONObject;

/**
 * One texture of a texture package; the file is eftTexturePkgDir + "/" + name.
 */
public class EftSubCategory {
    public String key;
    public String guid;
    public int order;
    public int status;
    public String name;
    public int type;
    public int textureIndex;
    public String eftTexturePkgDir;

    static EftSubCategory fromJson(JSONObject json, String dir) {
        EftSubCategory sub = new EftSubCategory();
        sub.name = json.optString("name", null);
        sub.type = json.optInt("type");
        // optInt gives 0 when texture_index or type is absent.
        sub.textureIndex = json.optInt("texture_index");
        sub.eftTexturePkgDir = dir;
        return sub;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EftSubCategory)) {
            return false;
        }
        EftSubCategory other = (EftSubCategory) o;
        return type == other.type && textureIndex == other.textureIndex
                && PGEftDispInfo.same(name, other.name) && PGEftDispInfo.same(eftTexturePkgDir, other.eftTexturePkgDir);
    }

    @Override
    public int hashCode() {
        // For example, a null name with index 3 hashes to 3, and name "a.png" with index 3 hashes
        // to "a.png".hashCode() + 3.
        return name == null ? textureIndex : name.hashCode() + textureIndex;
    }
}
