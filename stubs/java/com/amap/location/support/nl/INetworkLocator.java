/*
 * Stand-in for the AMap location SDK's support layer, INetworkLocator (the maker's location engine, not
 * served). Locates by network (cell/wifi) through the server.
 */
package com.amap.location.support.nl;

import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;

import java.util.Map;

public interface INetworkLocator {
    AmapLocationNetwork getLastAmapLocationNetwork();

    void removeUpdates(NetworkLocationListener listener);

    void requestLocationOnce(NetworkLocationListener listener, AmapLooper looper, Map<String, String> parameters);

    void requestLocationUpdates(NetworkLocationListener listener, boolean highFrequency, AmapLooper looper);
}
