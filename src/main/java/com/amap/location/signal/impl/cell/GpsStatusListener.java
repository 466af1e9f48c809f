/*
 * Turns legacy GpsStatus events into calls on the owning SystemGnssManager. Start and stop events
 * pass straight through. First-fix and satellite-status events first refresh the owner's shared
 * gpsStatus snapshot from the system LocationManager, then forward the time to first fix or the
 * satellite list. If the refresh throws SecurityException, the previous snapshot is still
 * forwarded when it is non-null.
 */
package com.amap.location.signal.impl.cell;

import android.location.GpsStatus;

import com.amap.location.signal.impl.system.SystemLocationManagerProvider;
import com.amap.location.support.log.ALLog;

/**
 * gpsstatus listener
 */
class GpsStatusListener implements GpsStatus.Listener {

    private final SystemGnssManager owner;

    public GpsStatusListener(SystemGnssManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        if (event == GpsStatus.GPS_EVENT_STARTED) {
            owner.notifySatelliteStarted();
        } else if (event == GpsStatus.GPS_EVENT_STOPPED) {
            owner.notifySatelliteStopped();
        } else if (event == GpsStatus.GPS_EVENT_FIRST_FIX) {
            try {
                // Passing the old snapshot back lets the system refill that object rather than
                // allocate a new one on each event.
                owner.gpsStatus = SystemLocationManagerProvider.getLocationManager().getGpsStatus(owner.gpsStatus);
            } catch (SecurityException e) {
                ALLog.w("sysgnssprd", "", e);
            }
            if (owner.gpsStatus != null) {
                owner.notifyFirstFix(owner.gpsStatus.getTimeToFirstFix());
            }
        } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            try {
                owner.gpsStatus = SystemLocationManagerProvider.getLocationManager().getGpsStatus(owner.gpsStatus);
            } catch (SecurityException e) {
                ALLog.w("sysgnssprd", "", e);
            }
            if (owner.gpsStatus != null) {
                owner.dispatchGpsSatellites(owner.gpsStatus.getSatellites());
            }
        }
    }
}
