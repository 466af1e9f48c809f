/*
 * Mutable pair of optional string maps for request parameters and headers; the getters hand back
 * the stored map references as they are, so a change to a returned map is a change to this model.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media;

import java.util.Map;

import android.annotation.Nullable;

public final class MediaRequestModel {
    public @Nullable Map<String, String> params;
    public @Nullable Map<String, String> headers;

    public final @Nullable Map<String, String> getParams() {
        return this.params;
    }

    public final @Nullable Map<String, String> getHeaders() {
        return this.headers;
    }

    public final void setParams(@Nullable Map<String, String> map) {
        this.params = map;
    }

    public final void setHeaders(@Nullable Map<String, String> map) {
        this.headers = map;
    }
}
