/*
 * Stand-in for the AMap location SDK's support layer, AmapSensorEventListener (the maker's location engine, not
 * served). Told of sensor readings.
 */
package com.amap.location.support.signal.sensor;

public interface AmapSensorEventListener {
    void onAccuracyChanged(int sensorType, int accuracy);

    void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values);
}
