/*
 * Pose source that fuses accelerometer and magnetometer readings into a 4x4 rotation matrix. open
 * registers for both sensors at game rate. Each event low-pass filters its sensor's vector and
 * recomputes the matrix; on success it copies the matrix and the event timestamp into snapshot
 * under the instance lock. getValue copies snapshot out under the same lock. close unregisters,
 * resets snapshot to identity and sets the timestamp to 0.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class RotationMatrixSensor implements PoseSensor, SensorEventListener {

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public boolean opened;
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    /**
     * With 16 floats, getRotationMatrix fills 4x4 matrices rather than 3x3.
     */
    public float[] rotationMatrix = new float[16];
    public float[] inclinationMatrix = new float[16];
    public float[] snapshot = new float[16];
    public long timestamp = 0;

    public RotationMatrixSensor(SensorManager sensorManager) {
        opened = false;
        this.sensorManager = sensorManager;
        accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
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
        // Resetting to identity means a reader after close sees no rotation.
        snapshot[0] = 1;
        snapshot[1] = 0;
        snapshot[2] = 0;
        snapshot[3] = 0;

        snapshot[4] = 0;
        snapshot[5] = 1;
        snapshot[6] = 0;
        snapshot[7] = 0;

        snapshot[8] = 0;
        snapshot[9] = 0;
        snapshot[10] = 1;
        snapshot[11] = 0;

        snapshot[12] = 0;
        snapshot[13] = 0;
        snapshot[14] = 0;
        snapshot[15] = 1;
        timestamp = 0;
        opened = false;
    }

    @Override
    public long getValue(int time, float[] values) {
        synchronized (this) {
            System.arraycopy(snapshot, 0, values, 0, 16);
        }
        return timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each update keeps 97% of the old value; e.g. an old value of 0 and a reading of 9.8 give
        // 0.294, so the filter starts from zero and takes many events to settle.
        final float alpha = 0.97f;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
            gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
            gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
            geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
            geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
        }

        // getRotationMatrix returns false when, for example, the filtered gravity is still too
        // small; snapshot and timestamp then keep their previous values.
        if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)) {
            synchronized (this) {
                System.arraycopy(rotationMatrix, 0, snapshot, 0, 16);
                timestamp = event.timestamp;
            }
        }
    }

    @Override
    public void open() {
        if (opened) {
            return;
        }

        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        opened = true;
    }
}
