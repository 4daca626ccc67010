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
        // do/while(false) lets each failing step break straight to the return, carrying the failed
        // result.
        do {
            // Only one effect is set per pass, so make below renders just this item.
            result = renderer.setEffect("Effect=" + item.d);
            if (!result) {
                SdkLog.e("", "Set effect failed, gpu cmd:" + item.d);
                break;
            }
            if (item.i != null && item.i.size() > 0) {
                for (Object entry : item.i.entrySet()) {
                    EffectParam effectParam = (EffectParam) ((Map.Entry) entry).getValue();
                    result = renderer.setEffectParams(effectParam.b, (effectParam.c + "=" + effectParam.j));
                    if (!result) {
                        SdkLog.e("", "Set effect param failed, gpu cmd:" + effectParam.b + ", param:" + effectParam.c +
                                ", val:" + effectParam.j);
                        // Returning here skips make and behaves the same as break.
                        return result;
                    }
                }
            }
            if (item.j != null) {
                EftCategory category = item.j;
                if (category.c != null && category.c.size() > 0) {
                    EftSubCategory subCategory = (EftSubCategory) category.c.get(0);
                    String endName = subCategory.c.toLowerCase();
                    String textureName = subCategory.a + File.separator + subCategory.c;
                    // The PNG or JPG choice comes from the lowercased extension. A texture failure
                    // stops the pass before make.
                    if (endName.endsWith("png")) {
                        result = renderer.setSupportImageFromPNGPath(subCategory.d, textureName);
                        if (!result) {
                            SdkLog.e("", "Set png texture failed, gpu cmd:" + item.d + ", texture:" + textureName);
                            break;
                        }
                    } else if (endName.endsWith("jpg")) {
                        result = renderer.setImageFromPath(subCategory.d, textureName);
                        if (!result) {
                            SdkLog.e("", "Set jpg texture failed, gpu cmd:" + item.d + ", texture:" + textureName);
                            break;
                        }
                    } else {
                        // An unsupported texture format is only logged; make still runs without
                        // the texture.
                        SdkLog.e("", "Unsupported texture format:" + textureName);
                    }
                }

            }
            // The result reflects make alone, once every earlier step has succeeded.
            result = renderer.make();
            if (!result) {
                SdkLog.e("", "Make failed, gpu cmd:" + item.d);
            }
        } while (false);
        return result;
    }

    @Override
    public final boolean process(ImageRenderer renderer, Object data) {
        return applyEffect(renderer, (EffectItem) data);
    }
}
