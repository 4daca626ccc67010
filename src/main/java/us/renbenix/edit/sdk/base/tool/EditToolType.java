/*
 * Lists the image editing tools, each with a display name, a key, icon and label resource names,
 * and the sub-options it offers. Most constants reuse the key as both icon and label name, while
 * crop and rotate point to separate tool icons. lightingClass and frameClass carry no options.
 */
package us.renbenix.edit.sdk.base.tool;

/**
 * 图片编辑中的工具类别
 */
public enum EditToolType {
	
	effectClass("Filter", "pg_sdk_edit_effect_class", "pg_sdk_edit_effect_class", "pg_sdk_edit_effect_class", new EffectVariant[] {EffectVariant.effectChild}),
	tiltshiftClass("TiltShift", "pg_sdk_edit_tiltshift_class", "pg_sdk_edit_tiltshift_class", "pg_sdk_edit_tiltshift_class", new EffectVariant[] {EffectVariant.none, EffectVariant.round, EffectVariant.line}),
	cropClass("Crop", "pg_sdk_edit_crop_class", "pg_sdk_edit_tool_crop", "pg_sdk_edit_tool_crop",
			new EffectVariant[] {EffectVariant.crop11, EffectVariant.crop23, EffectVariant.crop34, EffectVariant.crop916, EffectVariant.cropFree,EffectVariant.crop618}),
	rotateClass("Rotate", "pg_sdk_edit_rotate_class", "pg_sdk_edit_tool_rotate", "pg_sdk_edit_tool_rotate", new EffectVariant[] {EffectVariant.rotateLeft, EffectVariant.rotateRight, EffectVariant.rotateX, EffectVariant.rotateY}),
	lightingClass("Lighting", "pg_sdk_edit_lighting_class", "pg_sdk_edit_lighting_class", "pg_sdk_edit_lighting_class", null),
	frameClass("Frame", "pg_sdk_edit_frame_class", "pg_sdk_edit_frame_class", "pg_sdk_edit_frame_class", null),
	lightzoneClass("Advance", "pg_sdk_edit_lightzone_class", "pg_sdk_edit_lightzone_class", "pg_sdk_edit_lightzone_class",
			new EffectVariant[] {EffectVariant.enhance, EffectVariant.sharpen, EffectVariant.temperature, EffectVariant.exposure, EffectVariant.contrast,
					EffectVariant.saturation, EffectVariant.highlight,  EffectVariant.shadow, EffectVariant.vignetteStrong});

	private EffectVariant[] options;
	// 工具名称
	private String displayName;
	// 工具标识
	private String key;
	// 普通图标名称
	private String iconName;
	// 激活标签图标名称
	private String labelName;

	/**
	 * options is stored as given, so getOptions returns null for lightingClass and frameClass, and
	 * callers must check before iterating.
	 */
	private EditToolType(String displayName, String key, String iconName, String labelName, EffectVariant[] options) {
		this.displayName = displayName;
		this.key = key;
		this.iconName = iconName;
		this.labelName = labelName;
		this.options = options;
	}

	/**
	 * Linear search returning the first tool whose key equals the given one, or null when none
	 * matches or the key is null.
	 */
	private static EditToolType findByKey(String key, EditToolType[] editTools) {
		for (EditToolType editTool : editTools) {
			if (editTool.getKey().equals(key)) {
				return editTool;
			}
		}
		return null;
	}

	public String getKey() {
		return key;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getIconName() {
		return iconName;
	}

	public String getLabelName() {
		return labelName;
	}

	public EffectVariant[] getOptions() {
		return options;
	}
}
