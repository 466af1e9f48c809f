/*
 * Stand-in for the AMap location SDK's support layer, GnssObservation (the maker's location engine, not
 * served). All satellite observations of one epoch.
 */
package com.amap.location.support.security.gnssrtk;

import java.util.ArrayList;
import java.util.List;

public class GnssObservation {
    public GpsTime gpsTime;
    public int satNums;
    public List<SatObservation> satObservations = new ArrayList<>();
}
