/*
 * Renders the tilt-shift effect in two passes. The first pass resizes the input, blurs it and
 * stores the blurred result in input slot 1. The input is then reloaded through the renderer's own
 * input setter. The second pass runs the sharpen and single tilt-shift effects with the blurred
 * image held in slot 1. Any failed step ends with false, and only the final make decides success.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.render2.ImageRenderer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class TiltShiftProcessor implements EffectProcessor {
    /**
     * Held as a float but cast to int where it is used, so the adjust call receives 500.
     */
    private static final float TiltShiftImageWidth = 500;

    private static boolean applyTiltShift(ImageRenderer renderer, EffectItem item) {
        boolean result = false;
        do {
            // Adjusts the image in slot 0 with 500 in the size argument, the same position where
            // TextureInputSetter passes its max_length value.
            if (!renderer.adjustImage(0, false, 0, null, false, false, (int) TiltShiftImageWidth, false)) {
                SdkLog.e("", "Adjust image failed!");
                break;
            }
            if (!renderer.setEffect("Effect=TiltShiftCircle_BBlur")) {
                SdkLog.e("", "Set effect failed:TiltShiftCircle_BBlur");
                break;
            }
            // Every params key looked up in this method must be present, because each looked-up
            // value is dereferenced without a null check.
            EffectParam bbBlur = item.params.get("TiltShiftCircle_BBlurtiltShiftCircleParam");
            if (!renderer.setEffectParams(bbBlur.effectKey, (bbBlur.paramKey + "=" + bbBlur.value))) {
                SdkLog.e("", "Set param failed:" + bbBlur.effectKey + ", param:" + bbBlur.paramKey);
                break;
            }
            EffectParam bbBlurStrong = item.params.get("TiltShiftCircle_BBlurStrong");
            if (!renderer.setEffectParams(bbBlurStrong.effectKey, (bbBlurStrong.paramKey + "=" + bbBlurStrong.value))) {
                SdkLog.e("", "Set param failed:" + bbBlurStrong.effectKey + ", param:" + bbBlurStrong.paramKey);
                break;
            }
            // The result of this first make is ignored.
            renderer.make();
            // Moves the blurred result into slot 1, so the reload below can replace slot 0 without
            // losing it.
            renderer.setResultImageToInput(1);
            // Re-runs the stored input setter with the stored input data and extras, so slot 0
            // holds the unblurred input again for the second pass.
            if (!renderer.getInputSetter().apply(renderer, renderer.getInputData(), renderer.getInputBundle())) {
                SdkLog.e("", "Set input image failed!");
                break;
            }
            if (!renderer.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single")) {
                SdkLog.e("", "Set effect failed:FastSharpen_AutoFit");
                break;
            }
            EffectParam fastSharp = item.params.get("FastSharpen_AutoFitsharpness");
            // Only the effect key comes from this params entry. The sharpness is always sent as
            // "sharpness=0.5;", whatever value the entry holds.
            if (!renderer.setEffectParams(fastSharp.effectKey, "sharpness=0.5;")) {
                SdkLog.e("", "Set param failed:" + fastSharp.effectKey + ", param:" + fastSharp.paramKey);
                break;
            }
            EffectParam tiltShift = item.params.get("TiltShiftCircle_SingletiltShiftCircleParam");
            if (!renderer.setEffectParams(tiltShift.effectKey, (tiltShift.paramKey + "=" + tiltShift.value))) {
                SdkLog.e("", "Set param failed:" + tiltShift.effectKey + ", param:" + tiltShift.paramKey);
                break;
            }
            // Success is what this last make reports.
            result = renderer.make();
        } while (false);
        return result;
    }

    @Override
    public final boolean process(ImageRenderer renderer, Object data) {
        return applyTiltShift(renderer, (EffectItem) data);
    }
}
