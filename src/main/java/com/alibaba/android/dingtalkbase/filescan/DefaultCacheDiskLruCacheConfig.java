/*
 * Scan configuration that matches entries under the external cache directory and reports scan type
 * 5. DtFileManager registers it only under the auto-clean switch. It uses the same tag-prefix
 * check as the chocolate cache config but tests the remainder with isDiskLruEntry.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import unnamed.FileMatcher;
import unnamed.FileScanConfig;
import android.annotation.NonNull;

public class DefaultCacheDiskLruCacheConfig implements FileScanConfig {
    @NonNull
    public final String key;

    public DefaultCacheDiskLruCacheConfig(@NonNull Context context) {
        key = FileScanConstants.resolvePath(context, FileScanConstants.ROOT_PLACE_HOLDER.EXTERNAL_CACHE);
    }

    @Override
    public String getName() {
        return "DefaultCacheDiskLruCacheConfig";
    }

    @Override
    public int getId() {
        return -726414093;
    }

    @Override
    public long getSizeLimit() {
        return 0;
    }

    @Override
    public String getTag() {
        return key;
    }

    @Override
    public boolean matchesFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String prefix = getTag();
        // A name equal to the tag matches outright; otherwise the part after the tag and one
        // optional separator must pass isDiskLruEntry.
        if (fileName.startsWith(prefix)) {
            int offset = prefix.length();
            if (offset < fileName.length() && fileName.charAt(offset) == File.separatorChar) {
                offset++;
            }
            if (offset < fileName.length()) {
                String subName = fileName.substring(offset);
                return isDiskLruEntry(subName);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the chocolate cache file given as a path relative to the external cache directory.
     * It also accepts any name of exactly 34 characters whose last two characters are ".0" or
     * ".1". Every other length or ending is rejected.
     */
    public final boolean isDiskLruEntry(String subName) {
        if (TextUtils.isEmpty(subName)) {
            return false;
        }
        // also covers the file matched by DefaultCacheChocolateCacheConfig
        if (TextUtils.equals("com.alibaba.android.rimet/chocolate.cache", subName)) {
            return true;
        }
        if (subName.length() == 34) {
            return subName.endsWith(".0") || subName.endsWith(".1");
        }
        return false;
    }

    @Override
    public FileMatcher getSubMatcher() {
        return null;
    }

    @Override
    public int getScanType() {
        return 5;
    }
}
