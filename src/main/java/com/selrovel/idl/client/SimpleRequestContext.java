/*
 * Plain RequestStore backed by public fields. get and put go to a HashMap, so a later put replaces
 * the value under the same key and a missing key reads as null. The request builder is held until
 * it is replaced.
 */
package com.selrovel.idl.client;

import com.selrovel.protocol.core.Response2;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpRequest2;
import unnamed.RequestStore;

public class SimpleRequestContext implements RequestStore {
    public Map<String, Object> values = new HashMap<String, Object>();
    public HttpRequest2.Builder requestBuilder = null;
    public Response2 response = null;

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public HttpRequest2.Builder getRequestBuilder() {
        return requestBuilder;
    }

    @Override
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public void setRequestBuilder(HttpRequest2.Builder builder) {
        requestBuilder = builder;
    }
}
