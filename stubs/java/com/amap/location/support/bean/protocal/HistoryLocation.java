/*
 * Stand-in for the AMap location SDK's support layer, HistoryLocation (the maker's location engine, not
 * served). A past fix sent along with a location request.
 */
package com.amap.location.support.bean.protocal;

public class HistoryLocation {
}
