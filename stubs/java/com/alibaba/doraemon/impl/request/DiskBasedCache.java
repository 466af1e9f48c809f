/*
 * Stand-in for the Doraemon framework's DiskBasedCache (the maker's in-house Android library, not
 * served; its request layer follows Volley): Volley's own disk cache, set to its directory. The
 * framework's requests cache through their CacheClients (CacheClientManager), so nothing reads it.
 */
package com.alibaba.doraemon.impl.request;

public class DiskBasedCache implements Cache {
    private String mCacheDir;

    public void setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
    }
}
