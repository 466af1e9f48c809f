/*
 * Scan configuration that accepts every file name and reports scan type 3, with size limit 0 and
 * no sub-matcher.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;

import unnamed.FileMatcher;
import unnamed.FileScanConfig;
import android.annotation.NonNull;

public class DDObjectCacheConfig implements FileScanConfig {

    @NonNull
    public final String key;

    /**
     * The key is the resolved external cache path followed directly by the resolved internal cache
     * path, with no separator between them. It serves both as the tag and as the key DtFileManager
     * registers this config under. If the external cache directory is unavailable, resolvePath
     * yields the placeholder text in its place.
     */
    public DDObjectCacheConfig(@NonNull Context context) {
        final String extCache = FileScanConstants.resolvePath(context, FileScanConstants.ROOT_PLACE_HOLDER.EXTERNAL_CACHE);
        final String cache = FileScanConstants.resolvePath(context, FileScanConstants.ROOT_PLACE_HOLDER.CACHE_DIR);
        this.key = extCache + cache;
    }

    @Override
    public int getId() {
        return -1981606907;
    }

    @Override
    public String getTag() {
        return key;
    }

    @Override
    public boolean matchesFileName(String fileName) {
        return true;
    }

    @Override
    public FileMatcher getSubMatcher() {
        return null;
    }

    @Override
    public int getScanType() {
        return 3;
    }

    @Override
    public long getSizeLimit() {
        return 0;
    }

    @Override
    public String getName() {
        return "DDObjectCacheConfig";
    }
}
