/*
 * Stand-in for the Doraemon framework's RequestChannel (the maker's in-house Android library, not served):
 * the channel a request is served through; getName is the statistics label.
 */
package com.alibaba.doraemon.impl.request.basechain;

import java.util.Locale;

public enum RequestChannel {
    UNKNOWN,
    HTTP,
    GAEA_HTTP,
    GAEA_HTTP_PROXY,
    LWP,
    CACHE,
    LOCAL_FILE,
    CONTENT_FILE,
    DATA_URI,
    THUMB,
    VIDEO_URI;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
