/*
 * Applies a list of effect items one after another, each through its own non-batch processor from
 * the factory. Each successful result becomes the next item's input. Returns true if at least one
 * item succeeded, and false for an empty list.
 */
package us.renbenix.edit.sdk.core.effect;

import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.render2.ImageRenderer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class EffectChainProcessor implements EffectProcessor {
    @Override
    public boolean process(ImageRenderer renderer, Object data) {
        return processList(renderer, (List) data);
    }

    public boolean processList(ImageRenderer renderer, List list) {
        boolean ret = false;
        EffectProcessorFactory processorFactory = new EffectProcessorFactory();
        for (int i = 0; i < list.size(); i++) {
            EffectItem effectItem = (EffectItem) list.get(i);
            EffectProcessor processor = processorFactory.createProcessor(effectItem, false);
            SdkLog.i("", "Process effect:" + effectItem.gpuCmd);
            // A failed item does not stop the chain. Its result is not moved, so the next item
            // renders from whatever input slot 0 already holds. After the last item the result is
            // left in place.
            if (processor.process(renderer, effectItem)) {
                ret = true;
                if (i < list.size() - 1) {
                    renderer.setResultImageToInput(0);
                }
            }
        }
        return ret;
    }
}
