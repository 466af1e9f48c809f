package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;

/**
 * Where a member joined from, as the server's "source" attribute names it (the join request's
 * source). A member without one joined from the app.
 */
public enum Source {
    App,
    Other;

    public static Source fromServer(String source) {
        if (TextUtils.isEmpty(source)) {
            return App;
        }
        for (Source value : values()) {
            if (value.name().equalsIgnoreCase(source)) {
                return value;
            }
        }
        return Other;
    }
}
