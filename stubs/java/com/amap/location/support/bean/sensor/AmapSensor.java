/*
 * Stand-in for the AMap location SDK's support layer, AmapSensor (the maker's location engine, not
 * served). One sensor of the phone.
 */
package com.amap.location.support.bean.sensor;

public class AmapSensor {
}
