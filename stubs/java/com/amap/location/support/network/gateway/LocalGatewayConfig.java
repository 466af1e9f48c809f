/*
 * Stand-in for the AMap location SDK's support layer, LocalGatewayConfig (the maker's location engine, not
 * served). Which requests the LocalGateway answers on the device.
 */
package com.amap.location.support.network.gateway;

import com.amap.location.support.cloud.AmapCloudManager;

public class LocalGatewayConfig {
    public boolean enable;

    /** The configuration from the cloud settings (none here: the gateway stays off). */
    public static LocalGatewayConfig build() {
        LocalGatewayConfig config = new LocalGatewayConfig();
        config.enable = AmapCloudManager.getInstance().getCloud("local_gateway", false);
        return config;
    }
}
