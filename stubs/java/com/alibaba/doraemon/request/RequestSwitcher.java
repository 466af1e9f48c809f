/*
 * Stand-in for the Doraemon framework's RequestSwitcher (the maker's in-house Android library, not served):
 * switches the request layer reads from the host app.
 */
package com.alibaba.doraemon.request;

public interface RequestSwitcher {
    boolean isIgnoreHttpErrorRetryWhenCancelFeatureOpen();

    boolean isImageCacheClient(CacheClient cacheClient);
}
