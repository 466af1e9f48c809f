/*
 * While open, registers itself with the sensor manager and rebuilds the matrix on each orientation
 * event. getValue copies the matrix out together with that event's timestamp. The sensor callback
 * and readers share the matrix under this object's lock.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Builds the 4x4 rotation matrix from the orientation sensor's azimuth, pitch and roll (degrees),
 * for devices that have neither a rotation vector nor a magnetometer with an accelerometer. The
 * matrix is the one SensorManager.getOrientation would read those three angles back from.
 */
public class OrientationSensor implements PoseSensor, SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;
    public boolean opened = false;
    /**
     * A row-major 4x4 matrix. Only the upper-left 3x3 entries are ever rewritten, so the fourth
     * row and column keep their identity values.
     */
    public float[] rotationMatrix = identity();
    public long timestamp = 0;

    public OrientationSensor(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public static float[] identity() {
        return new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0], [1] and [2] are azimuth, pitch and roll in degrees and are turned into
        // radians for Math.cos and Math.sin.
        double azimuth = Math.toRadians(event.values[0]);
        double pitch = Math.toRadians(event.values[1]);
        double roll = Math.toRadians(event.values[2]);
        float ca = (float) Math.cos(azimuth), sa = (float) Math.sin(azimuth);
        float cp = (float) Math.cos(pitch), sp = (float) Math.sin(pitch);
        float cr = (float) Math.cos(roll), sr = (float) Math.sin(roll);
        // Holding the lock while writing stops getValue from copying a half-updated matrix. With
        // all three angles at 0, ca = cp = cr = 1 and sa = sp = sr = 0, so entries 0, 5 and 10
        // become 1 and the rest 0, which is the identity.
        synchronized (this) {
            rotationMatrix[0] = ca * cr - sa * sp * sr;
            rotationMatrix[1] = sa * cp;
            rotationMatrix[2] = ca * sr + sa * sp * cr;
            rotationMatrix[4] = -sa * cr - ca * sp * sr;
            rotationMatrix[5] = ca * cp;
            rotationMatrix[6] = -sa * sr + ca * sp * cr;
            rotationMatrix[8] = -cp * sr;
            rotationMatrix[9] = -sp;
            rotationMatrix[10] = cp * cr;
            timestamp = event.timestamp;
        }
    }

    @Override
    public void open() {
        // The flag keeps a second open from registering the listener twice.
        if (opened) {
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        opened = true;
    }

    @Override
    public boolean isOpen() {
        return opened;
    }

    @Override
    public void close() {
        if (!opened) {
            return;
        }
        sensorManager.unregisterListener(this);
        // Readers get the identity matrix and timestamp 0 until the sensor is reopened.
        synchronized (this) {
            rotationMatrix = identity();
            timestamp = 0;
        }
        opened = false;
    }

    /**
     * id is not used. matrix must hold at least 16 floats. A timestamp of 0 means no event has
     * arrived since the sensor was opened.
     */
    @Override
    public long getValue(int id, float[] matrix) {
        synchronized (this) {
            System.arraycopy(rotationMatrix, 0, matrix, 0, 16);
        }
        return timestamp;
    }
}
