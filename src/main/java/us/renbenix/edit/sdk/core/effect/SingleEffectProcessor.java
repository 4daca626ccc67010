/*
 * Applies one effect item in one renderer pass: set its effect command, send its parameters, load
 * its first texture, then make. The steps run in that order and stop at the first failed renderer
 * call, which returns false without reaching make.
 */
package us.renbenix.edit.sdk.core.effect;

import java.io.File;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.render2.ImageRenderer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class SingleEffectProcessor implements EffectProcessor {
    private static boolean applyEffect(ImageRenderer renderer, EffectItem item) {
        boolean result = false;
        do {
            // Uses gpuCmd with an "Effect=" prefix, so a command X is sent as "Effect=X".
            result = renderer.setEffect("Effect=" + item.gpuCmd);
            if (!result) {
                SdkLog.e("", "Set effect failed, gpu cmd:" + item.gpuCmd);
                break;
            }
            // A null or empty params map goes straight on to the texture step.
            if (item.params != null && item.params.size() > 0) {
                for (Object entry : item.params.entrySet()) {
                    EffectParam effectParam = (EffectParam) ((Map.Entry) entry).getValue();
                    result = renderer.setEffectParams(effectParam.effectKey, (effectParam.paramKey + "=" + effectParam.value));
                    if (!result) {
                        SdkLog.e("", "Set effect param failed, gpu cmd:" + effectParam.effectKey + ", param:" + effectParam.paramKey +
                                ", val:" + effectParam.value);
                        // Returning here and breaking below have the same effect inside
                        // do-while(false): both give false and skip make.
                        return result;
                    }
                }
            }
            if (item.category != null) {
                EftCategory category = item.category;
                if (category.subCategories != null && category.subCategories.size() > 0) {
                    // Only the first subcategory's texture is loaded, into slot textureIndex, from
                    // eftTexturePkgDir joined to the name by the platform separator.
                    EftSubCategory subCategory = category.subCategories.get(0);
                    // Lower-casing makes the suffix check case-insensitive, so a name such as
                    // "Grain.JPG" goes to the JPEG loader.
                    String endName = subCategory.name.toLowerCase();
                    String textureName = subCategory.eftTexturePkgDir + File.separator + subCategory.name;
                    if (endName.endsWith("png")) {
                        result = renderer.setSupportImageFromPNGPath(subCategory.textureIndex, textureName);
                        if (!result) {
                            SdkLog.e("", "Set png texture failed, gpu cmd:" + item.gpuCmd + ", texture:" + textureName);
                            break;
                        }
                    } else if (endName.endsWith("jpg")) {
                        result = renderer.setImageFromPath(subCategory.textureIndex, textureName);
                        if (!result) {
                            SdkLog.e("", "Set jpg texture failed, gpu cmd:" + item.gpuCmd + ", texture:" + textureName);
                            break;
                        }
                    } else {
                        // Other suffixes are only logged, and make is still called with no texture
                        // set.
                        SdkLog.e("", "Unsupported texture format:" + textureName);
                    }
                }

            }
            // result is overwritten here, so once this point is reached make alone decides the
            // return value.
            result = renderer.make();
            if (!result) {
                SdkLog.e("", "Make failed, gpu cmd:" + item.gpuCmd);
            }
        } while (false);
        return result;
    }

    @Override
    public final boolean process(ImageRenderer renderer, Object data) {
        return applyEffect(renderer, (EffectItem) data);
    }
}
