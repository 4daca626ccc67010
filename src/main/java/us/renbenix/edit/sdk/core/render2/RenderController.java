/*
 * Front end for a single ImageRenderer. setInput and setOutput pick a setter and a handler from
 * the data's runtime type through their factories. renderTo picks an effect processor and hands
 * the renderer to a surface view or to the image SDK to run. The renderer calls back
 * dispatchResult, which forwards the code and the output to the registered ResultListener. If
 * input or output is unset when a render runs, the renderer reports -1.
 */
package us.renbenix.edit.sdk.core.render2;

import android.os.Bundle;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.core.effect.EffectProcessor;
import us.renbenix.edit.sdk.core.effect.EffectProcessorFactory;
import us.renbenix.edit.sdk.core.render.input.InputSetter;
import us.renbenix.edit.sdk.core.render.input.InputSetterFactory;
import us.renbenix.edit.sdk.core.output.ResultHandler;
import us.renbenix.edit.sdk.core.output.ResultHandlerFactory;

public class RenderController {

    /**
     * One renderer per controller, reused by every render, so earlier settings persist between
     * calls.
     */
    final ImageRenderer renderer = new ImageRenderer();

    ResultListener listener;

    InputSetter inputSetter;

    EffectProcessor processor;

    ResultHandler outputGetter;

    public RenderController() {
        // Links the renderer back to this controller so that results reach the listener.
        renderer.setCallback(this);
    }

    public void clearColor() {
        renderer.setCleanColor();
    }

    public void setInput(Object inputData) {
        // The factory throws on an unsupported type before the renderer is touched, so the
        // previous input stays in place.
        inputSetter = InputSetterFactory.createInputSetter(inputData);
        renderer.setInputData(inputData);
        renderer.setInputSetter(inputSetter);
    }

    public void setInput(Object inputData, Bundle extras) {
        inputSetter = InputSetterFactory.createInputSetter(inputData);
        renderer.setInputData(inputData, extras);
        renderer.setInputSetter(inputSetter);
    }

    public void renderTo(PGGLSurfaceView renderTarget, Object processData) {
        // The flag is true for a surface-view target and false for the SDK target in the other
        // overload.
        processor = EffectProcessorFactory.createProcessor(processData, true);
        renderer.setProcessData(processData);
        renderer.setProcessor(processor);
        renderer.toggleNeedCleanColor(false);
        renderTarget.renderAction(renderer);
    }

    public void renderTo(PGImageSDK renderTarget, Object processData) {
        processor = EffectProcessorFactory.createProcessor(processData, false);
        renderer.setProcessData(processData);
        renderer.setProcessor(processor);
        renderer.toggleNeedCleanColor(false);
        renderTarget.renderAction(renderer);
    }

    public void setCallback(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener, results are dropped.
     */
    public void dispatchResult(int result, Object output) {
        if (listener != null) {
            listener.onResult(result, output);
        }
    }

    public void setOutput(Object outputData) {
        // As with input, an unsupported target makes the factory throw before the renderer
        // changes.
        outputGetter = ResultHandlerFactory.createHandler(outputData);
        renderer.setOutputTarget(outputData);
        renderer.setOutputGetter(outputGetter);
    }

    public void setOutput(Object outputData, Bundle extras) {
        outputGetter = ResultHandlerFactory.createHandler(outputData);
        renderer.setOutputTarget(outputData, extras);
        renderer.setOutputGetter(outputGetter);
    }
}
