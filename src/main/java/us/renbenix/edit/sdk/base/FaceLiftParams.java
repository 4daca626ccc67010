package us.renbenix.edit.sdk.base;

/**
 * Face-lift strength (0-100) turned into the Portrait_FaceLift parameters.
 */
final class FaceLiftParams {
	float strength;

	String buildParam() {
		// E.g. 50 gives "leftEdgeStrong=50.0;rightEdgeStrong=50.0;eyeStrong=50.0".
		return "leftEdgeStrong=" + strength + ";rightEdgeStrong=" + strength + ";eyeStrong=" + strength;
	}
}
