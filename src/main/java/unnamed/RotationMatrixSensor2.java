/*
 * Listens to the orientation sensor between open and close and turns each event into a 16-float
 * matrix with its timestamp. onSensorChanged writes the matrix under the object lock, and getValue
 * copies it out under the same lock, so a copy never mixes two events. close unregisters the
 * listener, resets the matrix to identity and sets the timestamp to zero.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.renderscript.Matrix4f;

/**
 * Turns the angles of the orientation sensor into a 4x4 rotation matrix.
 */
public class RotationMatrixSensor2 implements PoseSensor, SensorEventListener {
    public boolean opened = false;

    /**
     * Holds all zeros, not identity, until the first event or a close after opening.
     */
    public float[] rotationMatrix = new float[16];
    public long timestamp = 0L;

    public SensorManager sensorManager;
    public Sensor sensor;

    public RotationMatrixSensor2(SensorManager sm) {
        sensorManager = sm;
        // getDefaultSensor returns null on a device without this sensor type.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public boolean isOpen() {
        return opened;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Rotates about x, y and z by angles[1], angles[2] and angles[0].
    public final void computeRotationMatrix(float[] angles, float[] rm) {
        Matrix4f m = new Matrix4f();
        Matrix4f m1 = new Matrix4f();
        Matrix4f m2 = new Matrix4f();

        m.rotate(angles[1], 1, 0, 0);
        m1.rotate(angles[2], 0, 1, 0);
        m2.rotate(angles[0], 0, 0, 1);

        // Post-multiplication leaves m as the x rotation times the y rotation times the z
        // rotation, and its 16 floats are then copied into rm.
        m.multiply(m1);
        m.multiply(m2);

        System.arraycopy(m.getArray(),0, rm, 0, 16);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            // Matrix and timestamp are written together under the lock that getValue uses for its
            // copy.
            computeRotationMatrix(event.values, rotationMatrix);
            timestamp = event.timestamp;
        }
    }

    @Override
    public long getValue(int token, float[] output) {
        synchronized (this) {
            System.arraycopy(rotationMatrix,0,output,0,16);
        }
        return timestamp;
    }

    @Override
    public void open() {
        // The flag keeps repeated open calls from registering the listener twice.
        if (!opened) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            opened = true;
        }
    }

    @Override
    public void close() {
        // Closing when not open does nothing, so the matrix keeps its current values.
        if (!opened) { return; }
        sensorManager.unregisterListener(this);
        rotationMatrix[0] = 1.0f; rotationMatrix[1] = 0.0f; rotationMatrix[2] = 0.0f; rotationMatrix[3] = 0.0f;
        rotationMatrix[4] = 0.0f; rotationMatrix[5] = 1.0f; rotationMatrix[6] = 0.0f; rotationMatrix[7] = 0.0f;
        rotationMatrix[8] = 0.0f; rotationMatrix[9] = 0.0f; rotationMatrix[10] = 1.0f; rotationMatrix[11] = 0.0f;
        rotationMatrix[12] = 0.0f; rotationMatrix[13] = 0.0f; rotationMatrix[14] = 0.0f; rotationMatrix[15] = 1.0f;
        timestamp = 0L;
        opened = false;
    }
}
