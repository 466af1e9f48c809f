/*
 * Request model that carries a GlideUrl and a plain url string. Its identity is the GlideUrl
 * alone, so url and the inherited state never affect equals or hashCode.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.model;

import com.bumptech.glide.load.model.GlideUrl;

public class HttpRequestParamModel extends BaseParamStateModel {
    public GlideUrl request;
    public String url;

    public GlideUrl getRequest() {
        return request;
    }

    public String getUrl() {
        return url;
    }

    public void setRequest(GlideUrl request) {
        this.request = request;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HttpRequestParamModel) {
            // When request is null, the model is equal only to itself, through the identity check
            // above.
            return request != null && request.equals(((HttpRequestParamModel) o).request);
        }
        return false;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        if (request != null) {
            return request.hashCode();
        }
        // Without a request it falls back to identity hashing, which matches that equality.
        return super.hashCode();
    }
}
