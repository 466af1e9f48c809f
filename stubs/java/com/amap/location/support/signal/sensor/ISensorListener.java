/*
 * Stand-in for the AMap location SDK's support layer, ISensorListener (the maker's location engine, not
 * served). Told of sensor changes by the location controller.
 */
package com.amap.location.support.signal.sensor;

public interface ISensorListener {
}
