package com.alibaba.doraemon.impl;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;

import java.util.Map;

/**
 * Picks the request implementation for a download: the caller's headers or params may name a
 * registered request artifact under "artifactName"; without one the default "REQUEST" serves.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    public static String getReqArtifactName(Map<String, String> params) {
        return params != null ? params.get("artifactName") : null;
    }

    public static Request getRequest(String artifactName) {
        return (Request) Doraemon.getArtifact(TextUtils.isEmpty(artifactName) ? "REQUEST" : artifactName);
    }
}
