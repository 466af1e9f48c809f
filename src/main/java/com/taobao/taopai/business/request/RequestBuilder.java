package com.taobao.taopai.business.request;

import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Single;

/**
 * One request to the server: an API name and its parameters. send() makes it and parses the
 * answer into the given type. DataService gets its builders from the factory the host sets.
 */
public abstract class RequestBuilder {

    /** Makes a builder for one API with its parameters: the form setCustomRequestBuilder takes. */
    public interface Factory {
        RequestBuilder create(String api, Map<String, Object> options);
    }

    public final String api;
    public final Map<String, Object> options;

    public RequestBuilder(String api, Map<String, Object> options) {
        this.api = api;
        this.options = options;
    }

    public abstract <T> Single<T> send(Type resultType);
}
