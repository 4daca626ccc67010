package us.renbenix.edit.sdk.base;

/**
 * One parameter string for one effect, e.g. ("AdvanceAdjust", "Exposure=0.5").
 */
final class EffectParam {
	String mEffectId;
	String mValue;

	/**
	 * Holds both strings as given; nothing is parsed or checked.
	 */
	EffectParam(String effectId, String value) {
		mEffectId = effectId;
		mValue = value;
	}
}
