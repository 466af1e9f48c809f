/*
 * Stand-in for the AMap location SDK's support layer, LocalHttpResponse (the maker's location engine, not
 * served). An answer made on the device by the LocalGateway instead of the server.
 */
package com.amap.location.support.network.gateway;

import com.amap.location.support.network.HttpResponse;

public class LocalHttpResponse extends HttpResponse {
    public String reason;
    public int arg1;
}
