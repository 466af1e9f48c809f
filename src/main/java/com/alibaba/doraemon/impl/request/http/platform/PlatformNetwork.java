/*
 * Adapts a Volley-style HttpStack to BaseNetwork. The constructor switches off request appending
 * when the stack is a HurlStack. Each request copies its call-server URL onto the wrapped request,
 * then goes to the stack with the extension's headers.
 */
package com.alibaba.doraemon.impl.request.http.platform;

import com.alibaba.doraemon.impl.request.HttpStack;
import com.alibaba.doraemon.impl.request.HurlStack;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.http.BaseNetwork;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;

import java.io.IOException;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;

public class PlatformNetwork extends BaseNetwork {

    private final HttpStack httpStack;

    public PlatformNetwork(HttpStack httpStack) {
        this.httpStack = httpStack;
        // Only HurlStack has this switch; other stack types are used exactly as given.
        if (httpStack instanceof HurlStack) {
            ((HurlStack) httpStack).setNeedRequestAppend(false);
        }
    }

    @Override
    public HttpResponse performRequest(@NonNull VolleyRequestExt volleyRequestExt) throws VolleyError, IOException {
        traceInfo("PlatformNetwork: " + volleyRequestExt);
        // The stack receives only the inner request and headers, so the URL must be set on that
        // object before delegating.
        volleyRequestExt.getVolleyRequest().setCallServerUrl(volleyRequestExt.getCallServerUrl());
        return httpStack.performRequest(volleyRequestExt.getVolleyRequest(), volleyRequestExt.getHeaders());
    }

    @Override
    public void release() {

    }
}
