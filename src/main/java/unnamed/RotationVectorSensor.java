/*
 * Turns Android rotation-vector events into a 4x4 float matrix and timestamp that callers poll
 * with getValue. open registers the listener at SENSOR_DELAY_GAME, each event while open rebuilds
 * the matrix, and close unregisters and resets the matrix to identity with timestamp 0. Matrix
 * writes and copies happen under synchronized(this).
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 根据系统给的旋转向量计算Pose的方向
 */
public class RotationVectorSensor implements PoseSensor, SensorEventListener {
    public SensorManager sensorManager;
    public boolean opened = false;
    public Sensor sensor = null;

    /**
     * All zeros until the first event after open; after close it holds identity.
     */
    public float[] rotationMatrix = new float[16];
    public long timestamp = 0;

    public RotationVectorSensor(SensorManager sm) {
        sensorManager = sm;
        // getDefaultSensor returns null on devices without a rotation-vector sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            if (!opened) {
                return;
            }
            float[] rm = new float[16];
            // rm is the event's row-major 4x4 matrix; the lines below permute and negate its first
            // three rows, so an identity rm gives row 0 = (0,-1,0), row 1 = (0,0,-1), row 2 =
            // (-1,0,0).
            SensorManager.getRotationMatrixFromVector(rm, event.values);
            rotationMatrix[0] = rm[4];
            rotationMatrix[1] = -rm[5];
            rotationMatrix[2] = rm[6];
            rotationMatrix[3] = rm[3];
            rotationMatrix[4] = -rm[8];
            rotationMatrix[5] = rm[9];
            rotationMatrix[6] = -rm[10];
            rotationMatrix[7] = rm[7];
            rotationMatrix[8] = -rm[0];
            rotationMatrix[9] = rm[1];
            rotationMatrix[10] = -rm[2];
            rotationMatrix[11] = rm[11];
            rotationMatrix[12] = rm[12];
            rotationMatrix[13] = rm[13];
            rotationMatrix[14] = rm[14];
            rotationMatrix[15] = rm[15];
            timestamp = event.timestamp;
        }
    }

    @Override
    public void open() {
        if (opened) {
            return;
        }

        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_GAME);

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

        synchronized (this) {
        //reset
        rotationMatrix[0] = 1;
        rotationMatrix[1] = 0;
        rotationMatrix[2] = 0;
        rotationMatrix[3] = 0;
        rotationMatrix[4] = 0;
        rotationMatrix[5] = 1;
        rotationMatrix[6] = 0;
        rotationMatrix[7] = 0;
        rotationMatrix[8] = 0;
        rotationMatrix[9] = 0;
        rotationMatrix[10] = 1;
        rotationMatrix[11] = 0;
        rotationMatrix[12] = 0;
        rotationMatrix[13] = 0;
        rotationMatrix[14] = 0;
        rotationMatrix[15] = 1;

        timestamp = 0;
        opened = false;
        }
    }

    @Override
    public long getValue(int index, float[] matrix) {
        synchronized (this) {
            System.arraycopy(rotationMatrix, 0, matrix, 0, 16);
        }
        return timestamp;
    }

}
