/*
 * Holds one render job for the base renderer: the input data and its setter, the effect processor
 * and its data, and the output target and its handler, each with optional extras. A controller
 * fills these fields; rendererAction then runs the stages in order. It validates, clears the
 * color, loads the input, processes effects, fetches the output, clears slot 0 and reports to the
 * RenderController callback. A failure at any stage stops the run and reports -1 with null output.
 */
package us.renbenix.edit.sdk.core.render2;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.effect.EffectProcessor;
import us.renbenix.edit.sdk.core.render.input.InputSetter;
import us.renbenix.edit.sdk.core.output.ResultHandler;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class ImageRenderer extends PGRendererMethod {

    private ResultHandler outputGetter;

    private EffectProcessor processor;

    private InputSetter inputSetter;

    private RenderController callback;

    private Object inputData;

    private Object processData;

    private Object outputTarget;

    /**
     * Extras handed to the input setter; they may be null and are not checked before rendering.
     */
    private Bundle inputBundle;

    private Bundle outputBundle;

    /**
     * Returns the first missing piece in checking order, from 1 for the setter through 6 for the
     * process data, or 0 when all are set. For example, a job with a setter and input but no
     * handler gives 3.
     */
    private int findMissingStage() {
        if (inputSetter == null) {
            return 1;
        } else if (inputData == null) {
            return 2;
        } else if (outputGetter == null) {
            return 3;
        } else if (outputTarget == null) {
            return 4;
        } else if (processor == null) {
            return 5;
        } else if (processData == null) {
            return 6;
        } else {
            return 0;
        }
    }

    public InputSetter getInputSetter() {
        return inputSetter;
    }

    /**
     * Leaves the earlier extras in place; only the two-argument form replaces them.
     */
    public void setInputData(Object inputData) {
        this.inputData = inputData;
    }

    public void setInputData(Object inputData, Bundle extras) {
        this.inputData = inputData;
        this.inputBundle = extras;
    }

    public void setInputSetter(InputSetter inputSetter) {
        this.inputSetter = inputSetter;
    }

    public void setOutputGetter(ResultHandler outputGetter) {
        this.outputGetter = outputGetter;
    }

    public void setProcessor(EffectProcessor processor) {
        this.processor = processor;
    }

    public void setCallback(RenderController callback) {
        this.callback = callback;
    }

    public Object getInputData() {
        return inputData;
    }

    /**
     * Like setInputData, this keeps the earlier output extras.
     */
    public void setOutputTarget(Object outputTarget) {
        this.outputTarget = outputTarget;
    }

    public void setOutputTarget(Object outputTarget, Bundle extras) {
        this.outputTarget = outputTarget;
        this.outputBundle = extras;
    }

    public Bundle getInputBundle() {
        return inputBundle;
    }

    public void setProcessData(Object processData) {
        this.processData = processData;
    }

    @Override
    public void rendererAction() {
        long ts = System.currentTimeMillis();

        int stage = findMissingStage();
        // The stage number is only logged; the callback sees just -1. With no callback the job
        // ends silently, with no log at all.
        if (stage != 0) {
            if (callback != null) {
                SdkLog.e("11111111", "render info is not valid:" + stage);
                callback.dispatchResult(-1, null);
            }
            return;
        }
        SdkLog.i("11111111", "Render info check time:" + (System.currentTimeMillis() - ts));

        setCleanColor();
        
        long ts1 = System.currentTimeMillis();
        // The renderer passes itself, so the setter loads into this instance's slot 0, which
        // clearImage(0) releases after output.
        boolean inputSuccess = inputSetter.apply(this, inputData, inputBundle);
        if (!inputSuccess) {
            if (callback != null) {
                SdkLog.e("11111111", "setInputImage failed");
                callback.dispatchResult(-1, null);
            }
            return;
        }
        SdkLog.i("11111111", "Set input image time:" + (System.currentTimeMillis() - ts1));

        long ts2 = System.currentTimeMillis();
        // Runs only after the input loaded successfully, so the processor always works on a loaded
        // image.
        boolean draw = processor.process(this, processData);
        if (!draw) {
            if (callback != null) {
                SdkLog.e("11111111", "processImage failed");
                callback.dispatchResult(-1, null);
            }
            return;
        }
        SdkLog.i("11111111", "Process image time:" + (System.currentTimeMillis() - ts2));

        long ts3 = System.currentTimeMillis();
        // The handler's return value is the exact object forwarded to the callback below.
        Object output = outputGetter.apply(this, outputTarget, outputBundle);
        SdkLog.i("11111111", "Get output image time:" + (System.currentTimeMillis() - ts3));

        long ts4 = System.currentTimeMillis();
        // recycle use data
        clearImage(0);

        // dispatch output; a handler that could not produce it gives null, a failure
        if (callback != null) {
            callback.dispatchResult(output == null ? -1 : 0, output);
        }
        SdkLog.i("11111111", "Remain time:" + (System.currentTimeMillis() - ts4));
    }
}
