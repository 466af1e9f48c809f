/*
 * Scan configuration that matches one specific file, or its containing folder, under the external
 * cache directory and reports scan type 5. DtFileManager registers it only when the auto-clean
 * gray switch is on.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import unnamed.FileMatcher;
import unnamed.FileScanConfig;
import unnamed.KeyBuilder;
import android.annotation.NonNull;

public class DefaultCacheChocolateCacheConfig implements FileScanConfig {
    @NonNull
    public final String key;

    /**
     * KeyBuilder joins the resolved external cache path, the platform separator and the
     * package-style folder name; the result becomes the tag.
     */
    public DefaultCacheChocolateCacheConfig(@NonNull Context context) {
        key = KeyBuilder.build(new StringBuilder().append(FileScanConstants.resolvePath(context, FileScanConstants.ROOT_PLACE_HOLDER.EXTERNAL_CACHE)), File.separator, "com.alibaba.android.rimet");
    }

    @Override
    public String getName() {
        return "DefaultCacheChocolateCacheConfig";
    }

    @Override
    public int getId() {
        return 1022506249;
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
    public FileMatcher getSubMatcher() {
        return null;
    }

    @Override
    public int getScanType() {
        return 5;
    }

    @Override
    public boolean matchesFileName(String fileName) {
        // Null or empty names never match.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String prefix = getTag();
        // The tag itself matches, because the offset reaches the end of the name. Otherwise the
        // rest of the name, after one optional separator, must be exactly "chocolate.cache". For
        // example, key + "/chocolate.cache" is true and key + "/other" is false.
        if (fileName.startsWith(prefix)) {
            int offset = prefix.length();
            if (offset < fileName.length() && fileName.charAt(offset) == File.separatorChar) {
                offset++;
            }
            if (offset < fileName.length()) {
                String subName = fileName.substring(offset);
                return TextUtils.equals("chocolate.cache", subName);
            } else {
                return true;
            }
        }
        return false;
    }
}
