/*
 * Stand-in for the AMap location SDK's support layer, AmapNmeaListener (the maker's location engine, not
 * served). Told of each NMEA sentence.
 */
package com.amap.location.support.signal.gnss;

public interface AmapNmeaListener {
    void onNmeaReceived(long timestamp, String nmea);
}
