package com.taldarex.album3d.app;

/**
 * 方向改变时监听器
 */
public interface OrientationListener {

	/**
	 * 当感受到设备方向改变时回调该方法
	 * 
	 * @param tiltX
	 *            设备在x轴上的倾斜坐标
	 * @param tiltY
	 *            设备在y轴上的倾斜坐标
	 * @param tiltZ
	 *            设备在z轴上的倾斜坐标
	 */
	public void onOrientationChanged(float tiltX, float tiltY, float tiltZ);
}
