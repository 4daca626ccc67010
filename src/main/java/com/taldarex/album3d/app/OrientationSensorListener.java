/*
 * Turns accelerometer and gyroscope events into a tilt point (tiltX, tiltY, tiltZ), stores it on
 * the OrientationTracker and passes it to the tracker's listener. Both sensors write the same
 * fields. Accelerometer events set the tilt outright from gravity. Gyroscope events add to it from
 * rotation rates, or pull it back toward the center when motion is tiny or very fast, or while
 * settleFrames is positive. Every update keeps tiltX and tiltY within halfSensorRadius and puts
 * the point on a sphere of radius sensorRadius, with tiltZ negative.
 */
package com.taldarex.album3d.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;
import android.view.Surface;

import com.taldarex.album3d.common.MathUtils;

/**
 * 方向传感器监听器
 */
final class OrientationSensorListener implements SensorEventListener {
	
	private OrientationTracker tracker;
	
    private OrientationSensorListener(OrientationTracker orientation) {
        tracker = orientation;
    }
    
    /**
     * The byte parameter is ignored; the tracker builds this listener with it.
     */
    OrientationSensorListener(OrientationTracker orientation, byte b) {
        this(orientation);
    }
    
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    // 方向传感器数据更新回调
    @Override
    public final void onSensorChanged(SensorEvent event) {
    	
    	// 根据传感器的类型进行响应
        switch (event.sensor.getType()) {
        
        // 加速度传感器：根据重力方向直接计算倾斜
        case Sensor.TYPE_ACCELEROMETER: {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float tmp;
            // Swaps or negates the raw axes according to display rotation; unknown rotations take
            // the ROTATION_0 swap.
            switch (tracker.display.getRotation()) {
                case Surface.ROTATION_0:
                default:
                    tmp = y;
                    y = x;
                    x = tmp;
                    break;
                case Surface.ROTATION_90:
                    y = -y;
                    break;
                case Surface.ROTATION_180:
                    tmp = -x;
                    x = -y;
                    y = tmp;
                    break;
                case Surface.ROTATION_270:
                    x = -x;
                    break;
            }
            
            float n2 = x * x + y * y + z * z;

            // We find a rotation matrix R (describing the transformation
            // from World to Phone coordinates) such that
            //
            // R (0, 0, -1)^t = (x/|g|, y/|g|, z/|g|)^t = G
            // R (0, 1, 0)^t = R (0, 0, -1)^t x (1, 0, 0)^t = P
            //
            // where ^t means transposition and x is the cross product.

            // Compute p = R (0, 1, 0)^t.
            float k = -x / n2;
            float px = k * y;
            float py = -1 + k * x;
            float pz = k * z;
            float np = (float) Math.sqrt(px * px + py * py + pz * pz);
            float gNorm = (float) Math.sqrt(n2);

            // Lying flat, with raw gravity (0, 0, 9.81) under ROTATION_0, gives x = y = 0, k = 0
            // and p = (0, -1, 0), so tiltX = 0 and tiltY = sinTilt·R ≈ 0.17R. Upright in portrait,
            // raw (0, 9.81, 0) swaps to x = 9.81, giving p = (0, -2, 0) and an inner sum of
            // cosTilt − sinTilt ≈ 0.81. That is clamped to 0.5, so tiltY = −0.5R.
            tracker.tiltX = MathUtils.clamp((px * OrientationTracker.sinTilt / np
                    + OrientationTracker.cosTilt * y / gNorm) * tracker.sensorRadius,
                    -tracker.halfSensorRadius, tracker.halfSensorRadius);
            tracker.tiltY = -MathUtils.clamp(
                    (OrientationTracker.cosTilt * x / gNorm + OrientationTracker.sinTilt * py / np)
                            * tracker.sensorRadius, -tracker.halfSensorRadius, tracker.halfSensorRadius);
            // Because each tilt is clamped to half the radius, the value under the root is at
            // least R²/2, so the square root is real.
            tracker.tiltZ = -(float) Math.sqrt(tracker.sensorRadius * tracker.sensorRadius - tracker.tiltX * tracker.tiltX - tracker.tiltY * tracker.tiltY);
            tracker.listener.onOrientationChanged(tracker.tiltX, tracker.tiltY, tracker.tiltZ);
            break;
        }
        
        // 陀螺仪：根据角速度累积倾斜，角速度过小、过大或处于回正阶段时逐渐回正
        case Sensor.TYPE_GYROSCOPE: {
            float x = event.values[0];
            float y = event.values[1];
            long timestamp = SystemClock.elapsedRealtime();
            // Motion is measured as |x| + |y|, the rates about the first two axes; the third rate
            // is not read.
            float w = ((x > 0 ? x : -x) + (y > 0 ? y : -y));
            // On the settling path the rates add nothing. The counter drops on every such event
            // and can go below zero, which the > 0 test treats the same as zero.
            if (w < 0.15f || w > 10 || tracker.settleFrames > 0) {
                tracker.settleFrames--;
                // The time is still recorded, so the next integrating event measures its interval
                // from here.
                tracker.lastEventTime = timestamp;
                final float DIST = tracker.sensorRadius / 20;
                // Tilts within R/20 of the center are left alone and no callback fires. Beyond
                // that, each event shrinks them by 0.5%, so a tilt of 0.5R falls below R/20 after
                // about 460 events (0.995^460 ≈ 0.1).
                if ((tracker.tiltX > DIST) || (tracker.tiltX < -DIST) || (tracker.tiltY > DIST) || (tracker.tiltY < -DIST)) {
                    tracker.tiltX *= 0.995f;
                    tracker.tiltY *= 0.995f;
                    tracker.tiltZ = (float) -Math.sqrt(tracker.sensorRadius * tracker.sensorRadius - tracker.tiltX * tracker.tiltX - tracker.tiltY * tracker.tiltY);
                    tracker.listener.onOrientationChanged(tracker.tiltX, tracker.tiltY, tracker.tiltZ);
                }
                break;
            }
            // Distance moved scales with elapsed seconds, sensorRadius and the current depth
            // -tiltZ. The first event after a reset moves nothing.
            float r = (tracker.lastEventTime < 0 ? 0 : timestamp - tracker.lastEventTime) / 1000f * tracker.sensorRadius * -tracker.tiltZ;
            tracker.lastEventTime = timestamp;

            float tmp;
            // The gyroscope axes are remapped per rotation with a different table from the
            // accelerometer branch; ROTATION_0 and unknown values share the default case.
            switch (tracker.display.getRotation()) {
                case Surface.ROTATION_0:
                default:
                    tmp = x;
                    x = -y;
                    y = -tmp;
                    break;
                case Surface.ROTATION_90:
                    x = -x;
                    break;
                case Surface.ROTATION_180:
                    tmp = x;
                    x = y;
                    y = tmp;
                    break;
                case Surface.ROTATION_270:
                    y = -y;
                    break;
            }

            // Each tilt moves by its rate times r, divided by hypot(tiltZ, tilt). The result is
            // clamped to ±halfSensorRadius and then multiplied by 0.995 on every event.
            tracker.tiltX = MathUtils.clamp(
                    (float) (tracker.tiltX + x * r / Math.hypot(tracker.tiltZ, tracker.tiltX)),
                    -tracker.halfSensorRadius, tracker.halfSensorRadius) * 0.995f;
            tracker.tiltY = MathUtils.clamp(
                    (float) (tracker.tiltY + y * r / Math.hypot(tracker.tiltZ, tracker.tiltY)),
                    -tracker.halfSensorRadius, tracker.halfSensorRadius) * 0.995f;

            // Recomputed after both tilts change, so the point is back on the sphere before the
            // listener is told.
            tracker.tiltZ = -(float) Math.sqrt(tracker.sensorRadius * tracker.sensorRadius - tracker.tiltX * tracker.tiltX - tracker.tiltY * tracker.tiltY);
            tracker.listener.onOrientationChanged(tracker.tiltX, tracker.tiltY, tracker.tiltZ);
            break;
        }
        }
    }
}
