package us.renbenix.edit.sdk.core.effect;

//Batch support
public final class TiltShiftBatchProcessor extends SingleEffectProcessor {
}
