/*
 * Reads the album set page's layout values from resources once and keeps them in one shared
 * instance. These are the placeholder color, slot height, gap and row counts, page padding, and
 * the label offsets, font sizes, margins and colors. Every size comes from getDimensionPixelSize,
 * so each is a whole number of pixels for the device density.
 */
package com.taldarex.album3d.app;

import android.content.Context;
import android.content.res.Resources;

import com.taldarex.album3d.ui.grid.LabelSpec;
import com.taldarex.album3d.ui.grid.LayoutParams;
import com.taldarex.album3dphoto.R;

/**
 * AlbumSet布局配置类（单例模式）
 * 
 * 从资源中读取专辑集合（AlbumSet）页面的布局参数。
 */
public final class AlbumSetLayoutConfig {
	
	/**
	 * Made by the first getInstance call and never replaced, so the values reflect that first
	 * context's resources even if the configuration changes later.
	 */
	private static AlbumSetLayoutConfig instance;
	
	public int placeholderColor;
	
	public int paddingTop, paddingBottom;
	
	public LayoutParams slotSpec;
	
	public LabelSpec labelSpec;
	
	/**
	 * 私有化构造器，实现单例模式
	 */
	private AlbumSetLayoutConfig(Context context) {
		Resources r = context.getResources();
		
		// 设置占位颜色
		placeholderColor = r.getColor(R.color.albumset_placeholder);
		
		// 设置专辑 布局参数
		slotSpec = new LayoutParams();
		slotSpec.slotHeight = r.getDimensionPixelSize(R.dimen.albumset_slot_h);
		
		// Both row counts are stored, so a reader can choose by orientation without reloading.
		slotSpec.rowsLandscape = r.getInteger(R.integer.albumset_rows_land);
		slotSpec.rowsPortrait = r.getInteger(R.integer.albumset_rows_port);
		
		slotSpec.slotGap = r.getDimensionPixelSize(R.dimen.albumset_slot_gap);
		
		// 设置补白
		paddingTop = r.getDimensionPixelSize(R.dimen.albumset_padding_top);
		paddingBottom = r.getDimensionPixelSize(R.dimen.albumset_padding_bottom);
		
		// 设置标签的位置、字号、边距及颜色参数
		labelSpec = new LabelSpec();
		labelSpec.titleOffset = r.getDimensionPixelSize(R.dimen.albumset_title_offset);
		labelSpec.countOffset = r.getDimensionPixelSize(R.dimen.albumset_count_offset);
		labelSpec.titleFontSize = r.getDimensionPixelSize(R.dimen.albumset_title_font_size);
		labelSpec.countFontSize = r.getDimensionPixelSize(R.dimen.albumset_count_font_size);
		labelSpec.margin = r.getDimensionPixelSize(R.dimen.albumset_margin);
		labelSpec.contentMargin = r.getDimensionPixelSize(R.dimen.albumset_content_margin);
		labelSpec.titleCountMargin = r.getDimensionPixelSize(R.dimen.albumset_title_count_margin);
		labelSpec.labelBackground = r.getColor(R.color.albumset_label_background);
		labelSpec.labelTitleColor = r.getColor(R.color.albumset_label_title);
		labelSpec.labelCountColor = r.getColor(R.color.albumset_label_count);
		
	}
	
	/**
	 * Synchronized so that two threads calling it for the first time cannot build two instances;
	 * once an instance exists, the context argument is ignored.
	 */
	public static synchronized AlbumSetLayoutConfig getInstance(Context context) {
		if(null == instance) {
			instance = new AlbumSetLayoutConfig(context);
		}
		return instance;
	}
}
