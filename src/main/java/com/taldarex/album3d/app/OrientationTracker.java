/*
 * Holds the shared tilt state that OrientationSensorListener updates, and owns that listener. It
 * registers the listener for the default accelerometer and gyroscope at game rate as soon as it is
 * constructed. The OrientationListener given at construction receives every tilt change, including
 * those from reset and resetAnimated, which put the point at (0, 0, −sensorRadius).
 */
package com.taldarex.album3d.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

import com.taldarex.album3d.util.DeviceUtil;

/**
 * 方向追踪器
 */
public final class OrientationTracker {
    
	// 最大倾斜角度（弧度）
    private static final float MAX_TILT_RAD = (float) Math.toRadians(10);
    
    // 最大倾斜弧度的余弦值与正弦值
    static final float cosTilt = (float) Math.cos(MAX_TILT_RAD);
    /**
     * With the 10° limit these are about 0.985 and 0.174; the accelerometer path uses them to mix
     * the gravity direction with p.
     */
    static final float sinTilt = (float) Math.sin(MAX_TILT_RAD);
    
    private Context context;
    
    // 方向改变回调监听器
    OrientationListener listener;
    
    // 方向传感器半径
    final float sensorRadius;
    
    // 方向传感器半径的一半
    final float halfSensorRadius;
    
    // 上一次事件的时间
    long lastEventTime = -1;
    
    // x、y、z轴
    float tiltX, tiltY, tiltZ;
    
    // 倾斜帧
    int settleFrames = 0;
    
    // 默认显示屏
    Display display;
    
    // 传感器监听器
    private OrientationSensorListener sensorListener;
    
    /**
     * Sensor events can reach the listener as soon as they are registered, which is why listener
     * is assigned before registration.
     */
    public OrientationTracker(Context context, OrientationListener listener) {    
        sensorListener = new OrientationSensorListener(this, (byte) 0);
        this.context = context;
        this.listener = listener;
        
        // 设置方向传感器半径参数
        sensorRadius = DeviceUtil.getSensorRadius();
        // Bounds both tilts so that the square root giving tiltZ stays real.
        halfSensorRadius = sensorRadius * 0.5f;
        
        // 获取默认显示屏
        display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        // 为加速度传感器与陀螺仪注册监听器
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
    }
    
    // 空操作
    public static void onResume() {
    }
    
    // 重置当前方向追踪器来指向x、y轴，也就是说（0, 0）
    public final void reset() {
        // Leaves settleFrames as it is, so a pending settle count keeps running; lastEventTime =
        // −1 makes the next integrating gyroscope event move nothing.
        lastEventTime = -1;
        tiltX = 0;
        tiltY = 0;
        tiltZ = -sensorRadius;
        listener.onOrientationChanged(tiltX, tiltY, tiltZ);
    }
    
    /**
     * 将当前方向追踪器重置来指向x、y轴，也就是说（0,0），并在之后的15次陀螺仪事件中只做回正
     */
    public final void resetAnimated() {
    	lastEventTime = -1;
        // The next 15 gyroscope events take the settling path. With the tilt at 0 they change
        // nothing and fire no callback, so the point stays centered for that time.
        settleFrames = 15;
        tiltX = 0.0f;
        tiltY = 0.0f;
        tiltZ = -sensorRadius;
        listener.onOrientationChanged(tiltX, tiltY, tiltZ);
    }
    
}
