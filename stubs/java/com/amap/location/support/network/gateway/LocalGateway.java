/*
 * Stand-in for the AMap location SDK's support layer, LocalGateway (the maker's location engine, not
 * served). Answers requests on the device when enabled; off unless its configuration
 * turns it on, and then it refuses each request locally (nothing is sent).
 */
package com.amap.location.support.network.gateway;

import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;

public class LocalGateway {
    private volatile LocalGatewayConfig mConfig = new LocalGatewayConfig();

    public boolean isEnable() {
        return mConfig.enable;
    }

    public void update(LocalGatewayConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public LocalHttpResponse handleRequest(HttpRequest request) {
        LocalHttpResponse response = new LocalHttpResponse();
        response.statusCode = -1;
        response.reason = "local gateway: not sent";
        response.arg1 = 0;
        return response;
    }

    public void handleResponse(HttpResponse response, HttpRequest request) {
    }
}
