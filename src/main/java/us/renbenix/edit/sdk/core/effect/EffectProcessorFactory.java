/*
 * Chooses an effect processor from the runtime type of the data and the batch flag. A single item
 * whose eftKey is "TiltShift_All" gets a tilt-shift processor; any other item gets the
 * single-effect one. A list gets the merged processor in batch mode and the chaining one
 * otherwise. Any other type, null included, yields null.
 */
package us.renbenix.edit.sdk.core.effect;

import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectItem;

public final class EffectProcessorFactory {
    public static EffectProcessor createProcessor(Object data, boolean useBatchMode) {
        EffectProcessor processor = null;
        if (data instanceof EffectItem) {
            EffectItem effectItem = (EffectItem) data;
            if (effectItem.eftKey != null && effectItem.eftKey.equals("TiltShift_All")) {
                if (useBatchMode) {
                    processor = new TiltShiftBatchProcessor();
                } else {
                    processor = new TiltShiftProcessor();
                }
            } else {
                processor = new SingleEffectProcessor();
            }
        } else if (data instanceof List) {
            if (useBatchMode) {
                processor = new CombinedEffectProcessor();
            } else {
                processor = new EffectChainProcessor();
            }
        }
        return processor;
    }
}
