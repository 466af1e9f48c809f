/* Stand-in for the map vendor's location SDK (not served by a registry): the result listener, on Android's own location and geocoder services. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
