/*
 * Pairs a mode number with the string resource that names it, for the navigation list.
 */
package com.taldarex.album3d.app;

/**
 * 单项目的模式选取内容封装类
 */
final class ModeItem {
	
	public int mode;
	public int labelRes;
	
	public ModeItem(int mode, int labelRes) {
		this(mode, labelRes, (byte) 0);
	}
	
	/**
	 * The byte argument is ignored.
	 */
	@SuppressWarnings("unused")
	public ModeItem(int mode, int labelRes, byte b) {
		this.mode = mode;
		this.labelRes = labelRes;
	}
}
