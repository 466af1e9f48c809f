/*
 * Stand-in for the AMap location SDK's support layer, AmapGnssMeasurementListener (the maker's location engine, not
 * served). Told of raw GNSS measurements.
 */
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

import java.util.List;

public interface AmapGnssMeasurementListener {
    void onGnssMeasurementsReceived(List<AmapGnssMeasurement> measurements, AmapGnssClock clock);

    void onStatusChanged(int status);
}
