package com.taldarex.album3d.app;

/**
 * 生命周期事件监听器
 */
public interface LifecycleListener {
	
	/**
	 * Implementers must provide every callback, even those they ignore.
	 */
	public void onStart();  // 开始事件
	
	public void onItemSelected(int index);  // 项目选择事件
	
	public void onStop();   // 结束事件
	
	public void onPageChanged(int index);	// 页面切换事件
	
	public void onResume(); // 唤醒事件
	
	public void onPause();  // 暂停事件
	
	public void onDestroy();// 摧毁事件
}
