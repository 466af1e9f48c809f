/*
 * Request model for a call: an app key, a tag, parameter and header maps, enabled and cacheable
 * flags, and the inherited state. Two models are equal when appKey, enabled, headers and params
 * all match. tag, cacheable and the state are ignored. Getters and setters read and write the
 * public fields directly.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.model;

import android.text.TextUtils;

import java.util.Map;

import unnamed.HashUtils4;

public class LwpRequestParamModel extends BaseParamStateModel {
    public boolean enabled;
    public String tag;
    /**
     * The setters store the given map object itself, so later changes the caller makes to it show
     * up in equals.
     */
    public Map<String, String> params;
    public Map<String, String> headers;
    public String appKey;
    /**
     * Plays no part in equals or hashCode.
     */
    public boolean cacheable;

    public LwpRequestParamModel() {

    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof LwpRequestParamModel) {
            LwpRequestParamModel requestParamModel = (LwpRequestParamModel) o;
            // Maps compare by content through Map.equals, so entry order does not matter, and a
            // null map matches only another null map.
            boolean isHeadersMatch = headers != null ? headers.equals(requestParamModel.headers) : requestParamModel.headers == null;
            boolean isParamsMatch = params != null ? params.equals(requestParamModel.params) : requestParamModel.params == null;
            // TextUtils.equals counts two null app keys as equal.
            return TextUtils.equals(appKey, requestParamModel.appKey)
                    && enabled == requestParamModel.enabled
                    && isHeadersMatch
                    && isParamsMatch;
        }
        return false;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public int hashCode() {
        // The hash uses enabled and appKey only, a subset of the fields compared in equals.
        // Without an appKey only enabled counts, so equal models share a hash code.
        int hashCode = 17;
        // Each field goes through HashUtils4.hash, with the running hash passed back in as the
        // second argument, starting from 17.
        hashCode = HashUtils4.hash(enabled ? 1 : 0, hashCode);
        if (appKey != null) {
            hashCode = HashUtils4.hash(appKey.hashCode(), hashCode);
        }
        return hashCode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
