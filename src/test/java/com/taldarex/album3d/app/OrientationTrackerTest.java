/*
 * Tests OrientationTracker, which turns accelerometer and gyroscope events into a point on a
 * sphere of radius sensorRadius and passes x, y and z to a callback. The accelerometer gives a
 * tilt, and the gyroscope integrates angular rate over the time between events starting from a
 * reset. X and y are clamped to half the radius, and z is the negative root that keeps the point
 * on the sphere. resetAnimated zeroes the point and ignores the next fifteen gyroscope events.
 * Robolectric's SystemClock.sleep advances the virtual clock used for the elapsed times.
 */
package com.taldarex.album3d.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;


@RunWith(RobolectricTestRunner.class)
public class OrientationTrackerTest {

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor gyroscope;
    private OrientationTracker tracker;
    private float[] last;
    private float radius;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(accelerometer);
        sensors.addSensor(gyroscope);
        // The callback keeps only the latest point for the assertions.
        tracker = new OrientationTracker(context, (x, y, z) -> last = new float[] {x, y, z});
        radius = tracker.sensorRadius;
    }

    private void send(Sensor sensor, float x, float y, float z) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build(), sensor);
    }

    /**
     * Tolerances scale with the radius, and z is checked against the value that keeps the point on
     * the sphere, with a looser tolerance.
     */
    private void assertTilt(float x, float y) {
        assertEquals(x, last[0], radius * 1e-4f);
        assertEquals(y, last[1], radius * 1e-4f);
        assertEquals(-Math.sqrt(radius * radius - x * x - y * y), last[2], radius * 1e-3f);
    }

    @Test
    public void accelerometerTiltsAndClampsAtHalfTheRadius() {
        // Flat with gravity on z: x is 0 and y is sinTilt times the radius.
        send(accelerometer, 0, 0, 9.8f);
        assertTilt(0, OrientationTracker.sinTilt * radius);

        // lying on its side: X is clamped
        send(accelerometer, 9.8f, 0, 0);
        // Gravity on x would tilt x past the limit, so it is held at radius / 2 while y keeps its
        // value.
        assertTilt(radius / 2, OrientationTracker.sinTilt * radius);
    }

    @Test
    public void gyroscopeIntegratesFromResetAndClamps() {
        tracker.reset();
        assertTilt(0, 0);
        // the first event after a reset has no elapsed time to integrate
        SystemClock.sleep(5000);
        send(gyroscope, 1f, 0, 0);
        assertTilt(0, 0);
        SystemClock.sleep(100);
        send(gyroscope, 1f, 0, 0);
        // 1 rad/s about x for 0.1 s is 0.1 rad, so y is expected at -0.1 × radius × 0.995.
        assertTilt(0, -0.1f * radius * 0.995f);
        SystemClock.sleep(1000);
        // 5 rad/s for 1 s would move far past the limit, so y stops at -radius / 2 × 0.995.
        send(gyroscope, 5f, 0, 0);
        assertTilt(0, -radius / 2 * 0.995f);
    }

    @Test
    public void resetAnimatedOnlySettlesForFifteenEvents() {
        send(accelerometer, 9.8f, 0, 0);
        // The accelerometer tilt from before is dropped and the point returns to 0, 0 at once.
        tracker.resetAnimated();
        assertTilt(0, 0);
        // All fifteen gyroscope events are ignored, so the point stays at 0, 0.
        for (int i = 0; i < 15; i++) {
            SystemClock.sleep(100);
            send(gyroscope, 1f, 0, 0);
        }
        assertTilt(0, 0);
        SystemClock.sleep(100);
        send(gyroscope, 1f, 0, 0);
        // The sixteenth event integrates only the 100 ms since the previous event, giving the same
        // value as a single step after a reset.
        assertTilt(0, -0.1f * radius * 0.995f);
    }
}
