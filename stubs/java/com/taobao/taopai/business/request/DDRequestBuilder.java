package com.taobao.taopai.business.request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Single;

/**
 * Stand-in for the host app's request gateway (DDRequestBuilder: the route BusinessModule picks for
 * DataService). The media editor's server cannot be had in this build, so every request fails
 * with an IOException naming its API; DataService's callers take their error paths.
 */
public class DDRequestBuilder extends RequestBuilder {

    public DDRequestBuilder(String api, Map<String, Object> options) {
        super(api, options);
    }

    @Override
    public <T> Single<T> send(Type resultType) {
        return Single.error(new IOException("no request gateway in this build: " + api));
    }
}
