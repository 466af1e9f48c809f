/*
 * Stand-in for the AMap location SDK's support layer, AmapSatelliteStatusListener (the maker's location engine, not
 * served). Told of GNSS start/stop, first fix and satellites.
 */
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public interface AmapSatelliteStatusListener {
    void onStarted();

    void onStopped();

    void onFirstFix(int ttffMillis);

    void onSatelliteChanged(int svCount, float cn0DbHz, List<AmapSatellite> satellites);
}
