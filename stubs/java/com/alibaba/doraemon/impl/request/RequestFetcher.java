/*
 * Stand-in for the Doraemon framework's fetcher of the "REQUEST" artifact (the maker's in-house
 * Android library, not served): builds Volley, the request layer's one queue, network and delivery,
 * with the app's context (every later Volley.instance call passes null), and hands each caller a new
 * RequestClientV2. Named in the manifest as meta-data
 * "REQUEST:com.alibaba.doraemon.impl.request.RequestFetcher".
 */
package com.alibaba.doraemon.impl.request;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class RequestFetcher implements ArtifactFetcher {
    @Override
    public void init(Context context) {
        Volley.instance(context);
    }

    /** A request is built and started once, so each caller gets a new one. */
    @Override
    public Object getArtifact() {
        return new RequestClientV2();
    }
}
