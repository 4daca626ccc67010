/*
 * Flattens a JSON document into a list of effect packages. It reads the top-level "types" array
 * and, for each entry that has a "type" key, converts every element of that entry's "packs" array
 * with EffectPackage.fromJson. The Parser method simply delegates to the static parseTypes. A JSON
 * error reaches callers unchecked through sneakyThrow, so no throws clause is needed.
 */
package us.renbenix.edit.sdk.core.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.EffectPackage;

public final class TypeParser implements Parser {

    @Override
    public Object parse(String jsonString) {
        return parseTypes(jsonString);
    }

    public static List parseTypes(String jsonString) {
        try {
            JSONObject effectJsonObject = new JSONObject(jsonString);
            JSONArray typeJsonArray = effectJsonObject.getJSONArray("types");

            List<EffectPackage> packageList = new ArrayList<EffectPackage>();
            for (int i = 0; i < typeJsonArray.length(); i++) {
                JSONObject typeJsonObject = typeJsonArray.getJSONObject(i);
                // Entries without "type" are skipped even if they carry "packs". An entry that has
                // "type" but no "packs" makes getJSONArray throw, which aborts the whole parse.
                if (typeJsonObject.has("type")) {
                    JSONArray packJsonArray = typeJsonObject.getJSONArray("packs");
                    for (int k = 0; k < packJsonArray.length(); k++) {
                        JSONObject packJsonObject = packJsonArray.getJSONObject(k);
                        // Each pack is serialized back to text because fromJson takes a string.
                        packageList.add(EffectPackage.fromJson(packJsonObject.toString()));
                    }
                }
            }
            return packageList;
        } catch (JSONException je) {
            // sneakyThrow never returns; the outer throw only satisfies the compiler that this
            // path ends here.
            throw sneakyThrow(je);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
