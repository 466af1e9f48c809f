/*
 * Picks an orientation source at construction: the rotation-vector sensor if present, otherwise
 * magnetometer plus accelerometer, otherwise the orientation sensor. With none of them the inner
 * sensor stays null and getValue returns an identity matrix. The inner sensor is opened lazily on
 * the first read. A close is posted on a main-looper handler 5 seconds after a read, and each read
 * of an open sensor pushes that close back. The close itself is handed to the AsyncTask thread
 * pool.
 */
package com.taobao.android.librace.platform.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.TimerTask;

import unnamed.OrientationSensor;
import unnamed.PoseSensor;
import unnamed.RotationMatrixSensor;
import unnamed.RotationVectorSensor;

public class GenericSensor implements PoseSensor {

    /**
     * Null when the device has none of the three sensor setups. Every public method checks for
     * that.
     */
    public PoseSensor sensor;

    public Context context;
    public SensorManager sensorManager;

    public Handler handler;
    /**
     * Invoked directly with run(), so the sensor opens synchronously on the caller's thread.
     */
    public TimerTask openTask = new TimerTask() {
        @Override
        public void run() {
            sensor.open();
            Log.i("GenericSensor", "open");
        }
    };
    /**
     * When posted, this runs on the main looper and only hands sensor.close() to the thread pool,
     * so closing completes asynchronously.
     */
    public TimerTask closeTask = new TimerTask() {
        @Override
        public void run() {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    sensor.close();
                    Log.i("GenericSensor", "close");
                }
            });
        }
    };

    public float[] identityMatrix = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    public GenericSensor(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // The main looper runs the delayed closeTask posts.
        handler = new Handler(context.getMainLooper());

        if (isSensorAvailable(Sensor.TYPE_ROTATION_VECTOR)) {
            sensor = new RotationVectorSensor(sensorManager);
        } else if (isSensorAvailable(Sensor.TYPE_MAGNETIC_FIELD) && isSensorAvailable(Sensor.TYPE_ACCELEROMETER)) {
            sensor = new RotationMatrixSensor(sensorManager);
        } else if (isSensorAvailable(Sensor.TYPE_ORIENTATION)) {
            sensor = new OrientationSensor(sensorManager);
        }
    }

    @Override
    public void close() {
        if (sensor != null) {
            closeTask.run();
        }
    }

    @Keep
    @Override
    public long getValue(int id, float[] matrix) {
        if (sensor == null) {
            // The matrix must hold at least 16 floats.
            System.arraycopy(identityMatrix, 0, matrix, 0, 16);
            return 0;
        }
        if (sensor.isOpen()) {
            handler.removeCallbacks(closeTask);
            // Removing, then re-posting, keeps a single pending close. With reads every second the
            // sensor stays open, and it closes 5 seconds after the last read.
            handler.postDelayed(closeTask, 5000);
            return sensor.getValue(id, matrix);
        } else {
            // The first read only opens the sensor and returns 0 without filling matrix.
            openTask.run();
            handler.postDelayed(closeTask, 5000);
            return 0;
        }
    }

    @Override
    public boolean isOpen() {
        if (sensor != null) {
            return sensor.isOpen();
        }
        return false;
    }

    @Override
    public void open() {
        if (sensor != null) {
            openTask.run();
        }
    }

    public final boolean isSensorAvailable(int sensorType) {
        return sensorManager.getDefaultSensor(sensorType) != null;
    }

    /**
     * Static accessor for the inner sensor, which may be null.
     */
    public static PoseSensor getSensor(GenericSensor genericSensor){
        return genericSensor.sensor;
    }
}
