/*
 * Stand-in for the AMap location SDK's support layer, LinkInfo (the maker's location engine, not
 * served). The road link the device is on, as reported by the link status reporter.
 */
package com.amap.location.support.security.gnssrtk;

public class LinkInfo {
}
