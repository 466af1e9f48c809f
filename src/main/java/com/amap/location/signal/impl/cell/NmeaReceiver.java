/*
 * Forwards each legacy NMEA sentence and its timestamp, unchanged, to the owner's dispatchNmea.
 */
package com.amap.location.signal.impl.cell;

import android.location.GpsStatus;

@SuppressWarnings("deprecation")
class NmeaReceiver implements GpsStatus.NmeaListener {

    private final SystemGnssManager owner;

    public NmeaReceiver(SystemGnssManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
        owner.dispatchNmea(timestamp, nmea);
    }
}
