/*
 * Stand-in for the AMap location SDK's support layer, IGnssManager (the maker's location engine, not
 * served). GNSS fixes, satellites, NMEA, measurements and navigation messages.
 */
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

public interface IGnssManager {
    void onListenChanged();

    boolean requestGnssUpdates(AmapLocationListener listener, AmapLooper looper);

    boolean removeGnssUpdates(AmapLocationListener listener);

    boolean requestPassiveUpdates(AmapLocationListener listener, AmapLooper looper);

    boolean removePassiveUpdates(AmapLocationListener listener);

    List<AmapSatellite> getAmapSatellites();

    int getCn0Count(int type, int cn0Threshold);

    boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener listener, AmapLooper looper);

    boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener listener);

    boolean addNmeaListener(AmapNmeaListener listener, AmapLooper looper);

    boolean removeNmeaListener(AmapNmeaListener listener);

    String[] getGGA(long maxDelta);

    boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener listener, AmapLooper looper);

    boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener listener);

    Object[] getAmapMeasurements();

    boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener listener, AmapLooper looper);

    boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener listener);

    boolean isGnssEnable();

    boolean isNetworkLocationBySystemEnable();

    boolean isOnGnssRequest();

    void resetGnssRequest();

    int getGnssUpdatesSystemListenerIdentityHashCode();

    String getGnssUpdatesSystemListenerId();

    void setFilterGps(boolean filterGps);
}
