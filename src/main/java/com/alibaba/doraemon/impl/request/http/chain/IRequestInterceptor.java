/*
 * Contract for one link in a request chain: interceptor handles a request plus any raw response
 * from earlier links and yields a NetworkResponse, while next hands both on to the following link.
 */
package com.alibaba.doraemon.impl.request.http.chain;

import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface IRequestInterceptor {

    String getName();

    NetworkResponse interceptor(@NonNull VolleyRequestExt request, @Nullable HttpResponse ret) throws VolleyError;

    NetworkResponse next(@NonNull VolleyRequestExt request, @Nullable HttpResponse ret) throws VolleyError;
}
