/*
 * Implements IGnssManager as a facade that sends each kind of GNSS subscription to its own
 * dispatcher. Those kinds are gps and passive location requests, satellite status, NMEA, raw
 * measurements and navigation messages. Registration methods only add or remove listeners on the
 * matching dispatcher, and onListenChanged passes that call on to all six dispatchers. Cached data
 * is read back from the dispatchers. System state queries and the gps filter setting go to the
 * GnssManagerDelegate singleton.
 */
package com.amap.location.signal.gnss;

import com.amap.location.signal.gnss.measurement.GnssMeasurementDispatcher;
import com.amap.location.signal.gnss.navigation.GnssNavigationDispatcher;
import com.amap.location.signal.gnss.nmea.NmeaDispatcher;
import com.amap.location.signal.gnss.satellite.SatelliteStatusDispatcher;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.util.TextUtils;

import java.util.List;

import unnamed.GnssLocationDispatcher;
import unnamed.GnssManagerDelegate;

public class GnssManager implements IGnssManager {
    public String tag = "gnsslocmgr";

    /**
     * Two separate GnssLocationDispatcher instances, labelled "gps" and "passive", keep active and
     * passive location listeners apart. isOnGnssRequest and resetGnssRequest use only the gps one.
     */
    public GnssLocationDispatcher gpsRequests = new GnssLocationDispatcher("gps");
    public GnssLocationDispatcher passiveRequests = new GnssLocationDispatcher("passive");
    public SatelliteStatusDispatcher satelliteDispatcher = new SatelliteStatusDispatcher();
    public NmeaDispatcher nmeaDispatcher = new NmeaDispatcher();
    public GnssMeasurementDispatcher measurementsDispatcher = new GnssMeasurementDispatcher();
    public GnssNavigationDispatcher navigationDispatcher = new GnssNavigationDispatcher();

    public GnssManager() {
    }

    /**
     * Calls onListenChanged on each dispatcher in a fixed order, gps and passive first, so each
     * one can re-check its own listeners.
     */
    @Override
    public void onListenChanged() {
        gpsRequests.onListenChanged();

        passiveRequests.onListenChanged();

        satelliteDispatcher.onListenChanged();

        nmeaDispatcher.onListenChanged();

        measurementsDispatcher.onListenChanged();

        navigationDispatcher.onListenChanged();
    }

    @Override
    public boolean requestGnssUpdates(AmapLocationListener amapLocationListener, AmapLooper looper) {
        // A listener with no name only causes a warning and is still added. A null listener skips
        // the check and is handed to addListener as is.
        if (amapLocationListener != null && TextUtils.isEmpty(amapLocationListener.getName())) {
            ALLog.w(tag, "request gps but not set name");
        }

        return gpsRequests.addListener(amapLocationListener, looper);
    }

    @Override
    public boolean removeGnssUpdates(AmapLocationListener amapLocationListener) {
        return gpsRequests.removeListener(amapLocationListener);
    }

    @Override
    public boolean requestPassiveUpdates(AmapLocationListener amapLocationListener, AmapLooper looper) {
        // Same name check as for gps requests; the listener is added to the passive dispatcher
        // either way.
        if (amapLocationListener != null && TextUtils.isEmpty(amapLocationListener.getName())) {
            ALLog.w(tag, "request passive but not set name");
        }

        return passiveRequests.addListener(amapLocationListener, looper);
    }

    @Override
    public boolean removePassiveUpdates(AmapLocationListener amapLocationListener) {
        return passiveRequests.removeListener(amapLocationListener);
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        // Served from the satellite dispatcher rather than queried from the delegate.
        return satelliteDispatcher.getSatellites();
    }

    @Override
    public int getCn0Count(int threshold, int value) {
        // Both arguments pass unchanged to countSatellitesAbove on the satellite dispatcher.
        return satelliteDispatcher.countSatellitesAbove(threshold, value);
    }

    @Override
    public boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener amapSatelliteStatusListener, AmapLooper looper) {
        return satelliteDispatcher.addListener(amapSatelliteStatusListener, looper);
    }

    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener amapSatelliteStatusListener) {
        return satelliteDispatcher.removeListener(amapSatelliteStatusListener);
    }

    @Override
    public boolean addNmeaListener(AmapNmeaListener amapNmeaListener, AmapLooper looper) {
        return nmeaDispatcher.addListener(amapNmeaListener, looper);
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener amapNmeaListener) {
        return nmeaDispatcher.removeListener(amapNmeaListener);
    }

    @Override
    public String[] getGGA(long maxDelta) {
        // maxDelta passes through to getFreshSentences, which decides which stored sentences are
        // returned.
        return nmeaDispatcher.getFreshSentences(maxDelta);
    }

    @Override
    public boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener, AmapLooper looper) {
        return measurementsDispatcher.addListener(amapGnssMeasurementListener, looper);
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener) {
        return measurementsDispatcher.removeListener(amapGnssMeasurementListener);
    }

    @Override
    public Object[] getAmapMeasurements() {
        // Returns whatever the measurement dispatcher has cached, not a new query.
        return measurementsDispatcher.getCachedData();
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener,
                                                         AmapLooper amapLooper) {
        return navigationDispatcher.addListener(amapGnssNavigationListener, amapLooper);
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener) {
        return navigationDispatcher.removeListener(amapGnssNavigationListener);
    }

    @Override
    public boolean isGnssEnable() {
        return GnssManagerDelegate.getInstance().isGnssEnable();
    }

    @Override
    public boolean isNetworkLocationBySystemEnable() {
        return GnssManagerDelegate.getInstance().isNetworkLocationBySystemEnable();
    }

    @Override
    public boolean isOnGnssRequest() {
        // Only the gps dispatcher is checked, so passive listeners alone do not count as a GNSS
        // request.
        return gpsRequests.isOnRequest();
    }

    @Override
    public void resetGnssRequest() {
        // Resets only the gps dispatcher; passive requests are left as they are.
        gpsRequests.resetRequest();
    }

    @Override
    public int getGnssUpdatesSystemListenerIdentityHashCode() {
        return GnssManagerDelegate.getInstance().getGnssUpdatesSystemListenerIdentityHashCode();
    }

    @Override
    public String getGnssUpdatesSystemListenerId() {
        return GnssManagerDelegate.getInstance().getGnssUpdatesSystemListenerId();
    }

    @Override
    public void setFilterGps(boolean filterGps) {
        // Goes to the delegate, not to any dispatcher, so the dispatchers' listener sets are
        // unchanged.
        GnssManagerDelegate.getInstance().setFilterGps(filterGps);
    }
}
