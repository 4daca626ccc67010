/*
 * Renders a whole list of effect items in one renderer pass instead of one pass per item. It joins
 * every item's command into one pipe-separated effect string. It then sends each item's parameters
 * and loads each item's first texture. It calls make only once, at the end. A failed renderer call
 * before make returns false and make is never reached; otherwise the result is what make reports.
 */
package us.renbenix.edit.sdk.core.effect;

import java.io.File;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.render2.ImageRenderer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class CombinedEffectProcessor extends EffectChainProcessor {
    @Override
    public final boolean process(ImageRenderer renderer, Object data) {
        return processList(renderer, (List) data);
    }

    @Override
    public final boolean processList(ImageRenderer renderer, List data) {
        // ret starts false, so each break out of the do-while(false) block returns false.
        boolean ret = false;
        do {
            List<EffectItem> effectItemList = (List<EffectItem>) data;
            // Automatic shader-cache clearing is turned off before the merged effect is set; if
            // the renderer refuses, nothing else is attempted.
            if (!renderer.setAutoClearShaderCache(false)) {
                SdkLog.e("", "Set auto clear shader cache failed");
                break;
            }
            StringBuilder combinedCmd = new StringBuilder();
            combinedCmd.append("Effect=");
            // For items with commands A, B and C the string becomes "Effect=A|Effect=B|Effect=C".
            // The separator goes only between items, so an empty list gives just "Effect=".
            for (int i = 0; i < effectItemList.size(); i++) {
                EffectItem effectItem = effectItemList.get(i);
                // Unlike the single processor, this uses the preview command, not gpuCmd.
                combinedCmd.append(effectItem.previewCmd);
                if (i < effectItemList.size() - 1) {
                    combinedCmd.append("|Effect=");
                }
            }
            String gpuCmd = combinedCmd.toString();
            if (!renderer.setEffect(gpuCmd)) {
                SdkLog.e("", "Set effect failed, gpu cmd:" + gpuCmd);
                break;
            }
            //Set effect param
            for (int i = 0; i < effectItemList.size(); i++) {
                EffectItem effectItem = effectItemList.get(i);
                // Every parameter of every item is sent. The first one the renderer rejects
                // returns false at once, skipping the remaining items, the textures and make.
                if (effectItem.params != null && effectItem.params.size() > 0) {
                    for (Object entry : effectItem.params.entrySet()) {
                        EffectParam effectParam = (EffectParam) ((Map.Entry) entry).getValue();
                        ret = renderer.setEffectParams(effectParam.effectKey, (effectParam.paramKey + "=" + effectParam.value));
                        if (!ret) {
                            SdkLog.e("", "Set effect param failed, gpu cmd:" + effectParam.effectKey + ", param:" +
                                    effectParam.paramKey + ", val:" + effectParam.value);
                            return ret;
                        }
                    }
                }
                if (effectItem.category != null) {
                    EftCategory category = effectItem.category;
                    // Only the first subcategory is used. Its file path is eftTexturePkgDir joined
                    // to its name by the platform separator, and it is loaded into the slot given
                    // by textureIndex.
                    if (category.subCategories != null && category.subCategories.size() > 0) {
                        EftSubCategory subCategory = category.subCategories.get(0);
                        // Lower-casing makes the suffix test case-insensitive, so a name such as
                        // "Mask.PNG" takes the PNG branch.
                        String endName = subCategory.name.toLowerCase();
                        String textureName = subCategory.eftTexturePkgDir + File.separator + subCategory.name;
                        if (endName.endsWith("png")) {
                            ret = renderer.setSupportImageFromPNGPath(subCategory.textureIndex, textureName);
                            if (!ret) {
                                SdkLog.e("", "Set png texture failed, gpu cmd:" + effectItem.gpuCmd + ", texture:" +
                                        textureName);
                                return ret;
                            }
                        } else if (endName.endsWith("jpg")) {
                            ret = renderer.setImageFromPath(subCategory.textureIndex, textureName);
                            if (!ret) {
                                SdkLog.e("", "Set jpg texture failed, gpu cmd:" + effectItem.gpuCmd + ", texture:" +
                                        textureName);
                                return ret;
                            }
                        } else {
                            // An unknown suffix is only logged. ret keeps its value and processing
                            // goes on to the next item.
                            SdkLog.e("", "Unsupported texture format:" + textureName);
                        }
                    }
                }
            }
            // ret is reassigned here, so the earlier parameter and texture results no longer
            // count; only make decides the outcome.
            ret = renderer.make();
            if (!ret) {
                SdkLog.e("", "Make failed, gpu cmd:" + gpuCmd);
            }
        } while (false);
        return ret;
    }
}
