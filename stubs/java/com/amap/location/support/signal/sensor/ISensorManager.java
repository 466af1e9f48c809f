/*
 * Stand-in for the AMap location SDK's support layer, ISensorManager (the maker's location engine, not
 * served). Sensors, with listeners called on an AmapHandler.
 */
package com.amap.location.support.signal.sensor;

import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;

public interface ISensorManager {
    AmapSensor getDefaultSensor(int type);

    boolean registerListener(AmapSensorEventListener listener, int type, int samplingPeriodUs, int maxReportLatencyUs,
                             AmapHandler handler);

    void unregisterListener(AmapSensorEventListener listener, int type);
}
