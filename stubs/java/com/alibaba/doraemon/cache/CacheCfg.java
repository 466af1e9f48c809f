/*
 * Stand-in for the Doraemon framework's CacheCfg (the maker's in-house Android library, not served):
 * a disk cache that can be kept in the app's internal storage.
 */
package com.alibaba.doraemon.cache;

public interface CacheCfg {
    void setInternalCache();
}
