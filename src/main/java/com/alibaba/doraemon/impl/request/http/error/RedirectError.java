package com.alibaba.doraemon.impl.request.http.error;

import com.alibaba.doraemon.impl.request.VolleyError;

/**
 * A 301 or 302 answer with a Location header: ResponseCodeInterceptor throws it up the chain and
 * RequestRedirectInterceptor follows the redirect URL it carries.
 */
public class RedirectError extends VolleyError {
    private final String mRedirectUrl;

    public RedirectError(String redirectUrl) {
        super("redirect to " + redirectUrl);
        mRedirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }
}
