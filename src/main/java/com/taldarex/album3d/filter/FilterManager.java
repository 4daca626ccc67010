package com.taldarex.album3d.filter;

import com.taldarex.album3d.effect.BlendMode;

/**
 * Holds the selected filter the share preview is drawn with: the plain filter (no lookup, no
 * blend), which shows the photo as it is.
 */
public final class FilterManager {

	private static FilterManager instance;

	/**
	 * Never reassigned, so every caller shares this one filter and its GL textures.
	 */
	private BlendFilter selected = new BlendFilter(null, BlendMode.NONE, null);

	private FilterManager() {
	}

	/**
	 * Synchronized so that concurrent first calls make only one instance.
	 */
	public static synchronized FilterManager getInstance() {
		if (instance == null) {
			instance = new FilterManager();
		}
		return instance;
	}

	public BlendFilter getSelected() {
		return selected;
	}
}
