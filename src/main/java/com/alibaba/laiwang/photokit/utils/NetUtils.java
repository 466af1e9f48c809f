/*
 * Forwards the satellite-network check of the RequestNetworkService singleton as a static call.
 */
package com.alibaba.laiwang.photokit.utils;

import com.alibaba.doraemon.request.RequestNetworkService;

public class NetUtils {

    public static boolean isSatelliteNetwork2() {
        return RequestNetworkService.getInstance().isSatelliteNetwork();
    }

}
