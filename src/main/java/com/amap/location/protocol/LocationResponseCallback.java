/*
 * Turns a network response for a location request into onSuccess with the parsed LocationResponse
 * or onFailure with an error code. Before either runs, an optional listener is told which request
 * finished. Subclasses supply both outcomes, and each onResponse call ends in one of them.
 */
package com.amap.location.protocol;

import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.network.INetwork;
import com.amap.location.support.util.TextUtils;

import unnamed.LocationRequest2;
import unnamed.LocationResponse;
import unnamed.RequestCallback2;

public abstract class LocationResponseCallback implements INetwork.ICallback {
    public RequestCallback2 listener;

    public void setListener(RequestCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse response, HttpRequest request) {
        // r stays null when the request is not a LocationRequest2, and that null goes to the
        // listener and to the callbacks.
        LocationRequest2 r = null;
        if (request instanceof LocationRequest2) {
            r = (LocationRequest2) request;
        }

        // The local copy keeps a concurrent setListener from changing the value between the null
        // check and the call.
        RequestCallback2 currentListener = listener;
        if (currentListener != null) {
            currentListener.onRequest(r);
        }

        Exception exception = null;
        // -99 is reported when there is no response at all. -98 is reported when errorCode was 0
        // but no location was parsed. Any other errorCode is passed through with the response's
        // exception.
        int error = -99;
        AmapLocationNetwork result = null;
        if (response != null) {
            exception = response.errorException;
            error = response.errorCode;
            if (error == 0) {
                LocationResponse locationResponse = new LocationResponse(response);
                result = locationResponse.location;
                if (result == null) {
                    error = -98;
                } else {
                    //解析成功后把requestId放入response中
                    if (r != null && !TextUtils.isEmpty(r.getRequestId())) {
                        result.setServerTraceId(r.getRequestId());
                    }
                    onSuccess(locationResponse, r);
                    return;
                }
            }
        }
        onFailure(exception, error, r);
    }

    public abstract void onSuccess(LocationResponse result, LocationRequest2 request);

    public abstract void onFailure(Exception exception, int errCode, LocationRequest2 request);
}
