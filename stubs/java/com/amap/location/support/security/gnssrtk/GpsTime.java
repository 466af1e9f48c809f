/*
 * Stand-in for the AMap location SDK's support layer, GpsTime (the maker's location engine, not
 * served). GPS time of a measurement epoch: whole seconds and the fraction.
 */
package com.amap.location.support.security.gnssrtk;

public class GpsTime {
    public long time;
    public double sec;
}
