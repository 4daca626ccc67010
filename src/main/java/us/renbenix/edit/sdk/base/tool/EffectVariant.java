/*
 * Lists the sub-choices of the edit tools. Each constant carries two resource-name strings that
 * the constructor stores and the getters read back. In every constant both strings are the same
 * text, so name and icon resolve through the same resource name. The tilt-shift bean compares
 * against none, round and line by identity.
 */
package us.renbenix.edit.sdk.base.tool;

/**
 * The variants offered inside a tool; each holds its name (string resource) and icon (drawable) key.
 */
public enum EffectVariant {

	effectChild("pg_sdk_edit_effect_class", "pg_sdk_edit_effect_class"),
	/**
	 * Only round and line change the tilt-shift shape; none, like every other constant, leaves it
	 * at Normal.
	 */
	none("pg_sdk_edit_tiltshift_none", "pg_sdk_edit_tiltshift_none"),
	round("pg_sdk_edit_tiltshift_round", "pg_sdk_edit_tiltshift_round"),
	line("pg_sdk_edit_tiltshift_line", "pg_sdk_edit_tiltshift_line"),
	/**
	 * The crop, rotate and lightzone groups follow the same pattern, with resource names prefixed
	 * by their tool.
	 */
	crop11("pg_sdk_edit_crop_11", "pg_sdk_edit_crop_11"),
	crop23("pg_sdk_edit_crop_23", "pg_sdk_edit_crop_23"),
	crop34("pg_sdk_edit_crop_34", "pg_sdk_edit_crop_34"),
	crop916("pg_sdk_edit_crop_916", "pg_sdk_edit_crop_916"),
	cropFree("pg_sdk_edit_crop_free", "pg_sdk_edit_crop_free"),
	crop618("pg_sdk_edit_crop_618_v", "pg_sdk_edit_crop_618_v"),
	rotateLeft("pg_sdk_edit_rotate_left", "pg_sdk_edit_rotate_left"),
	rotateRight("pg_sdk_edit_rotate_right", "pg_sdk_edit_rotate_right"),
	rotateX("pg_sdk_edit_rotate_x", "pg_sdk_edit_rotate_x"),
	rotateY("pg_sdk_edit_rotate_y", "pg_sdk_edit_rotate_y"),
	enhance("pg_sdk_edit_lightzone_enhance", "pg_sdk_edit_lightzone_enhance"),
	sharpen("pg_sdk_edit_lightzone_sharpen", "pg_sdk_edit_lightzone_sharpen"),
	temperature("pg_sdk_edit_lightzone_temperature", "pg_sdk_edit_lightzone_temperature"),
	exposure("pg_sdk_edit_lightzone_exposure", "pg_sdk_edit_lightzone_exposure"),
	contrast("pg_sdk_edit_lightzone_contrast", "pg_sdk_edit_lightzone_contrast"),
	saturation("pg_sdk_edit_lightzone_saturation", "pg_sdk_edit_lightzone_saturation"),
	highlight("pg_sdk_edit_lightzone_highlight", "pg_sdk_edit_lightzone_highlight"),
	shadow("pg_sdk_edit_lightzone_shadow", "pg_sdk_edit_lightzone_shadow"),
	vignetteStrong("pg_sdk_edit_lightzone_vignette", "pg_sdk_edit_lightzone_vignette"),
	skin("pg_sdk_edit_lightzone_skin", "pg_sdk_edit_lightzone_skin");

	// 名称资源名
	private String name;
	// 图标资源名
	private String iconName;

	/**
	 * Enum constructors are implicitly private; both fields are set once here and have no setters.
	 */
	private EffectVariant(String name, String iconName) {
		this.name = name;
		this.iconName = iconName;
	}

	public String getName() {
		return name;
	}

	public String getIconName() {
		return iconName;
	}
}
