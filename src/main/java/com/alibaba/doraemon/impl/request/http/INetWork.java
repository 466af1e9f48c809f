/*
 * Contract for a transport backend: performRequest executes a prepared request and returns the raw
 * HTTP response, and release frees the backend's resources.
 */
package com.alibaba.doraemon.impl.request.http;

import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;

import java.io.IOException;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;

public interface INetWork {

    HttpResponse performRequest(@NonNull VolleyRequestExt volleyRequestExt) throws VolleyError, IOException;

    void release();
}
