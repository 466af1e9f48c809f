/*
 * Stand-in for the Doraemon framework's HttpStack (the maker's in-house Android library, not served; its
 * request layer follows Volley): sends one request with the extra headers given and returns the
 * raw HTTP response.
 */
package com.alibaba.doraemon.impl.request;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    HttpResponse performRequest(VolleyRequest<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
