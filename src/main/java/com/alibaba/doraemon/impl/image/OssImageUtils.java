/*
 * Recognizes image URLs on one fixed storage host and reads dimensions out of them: the original
 * size from the w and h query parameters, the requested size from an x-oss-process resize
 * directive, and the base URL with that directive cut off. isOssUrl gates every public method
 * after it. A shared 200-entry LRU cache maps URLs to sizes parsed by getOssImageSize, so any
 * cached URL is also treated as recognized.
 */
package com.alibaba.doraemon.impl.image;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Size;

import com.alibaba.doraemon.DoraemonLog;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OssImageUtils {
    public static final String ALIDOCS_HOST = "alidocs.oss-cn-zhangjiakou.aliyuncs.com";
    public static final String PARAMETER_WIDTH = "w";
    public static final String PARAMETER_HEIGHT = "h";
    public static final String PARAMETER_OSS_PROCESS = "&x-oss-process";
    public static final String SCHEMA_HTTP = "http://";
    public static final String SCHEMA_HTTPS = "https://";
    /**
     * Group 1 is a width before the height, group 2 the height, group 3 a width after it; every
     * part after image/resize is optional, so a bare image/resize still matches with all groups
     * null.
     */
    public static final String RESIZE_REGEX = PARAMETER_OSS_PROCESS + "=image/resize(?:,w_(\\d+))?(?:,h_(\\d+))?(?:,w_(\\d+))?";

    private static final LruCache<String, Size> sOssImageSizeCache = new LruCache<>(200);

    public static boolean isOssUrl(String url) {
        // 已经缓存的url也认为是OssUrl
        if (url != null && sOssImageSizeCache.get(url) != null){
            return true;
        }
        // The host must sit after the scheme, but it may appear anywhere in the string, including
        // the path or query, since only its presence is checked.
        return url != null && (url.startsWith(SCHEMA_HTTP) || url.startsWith(SCHEMA_HTTPS))
                && url.indexOf(ALIDOCS_HOST) > 0;
    }

    public static Size getOssImageSize(String url) {
        Size size = url != null ? sOssImageSizeCache.get(url) : null;
        if (size != null){
            return size;
        }

        if (isOssUrl(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                // Both w and h must be present and non-empty, or null is returned and nothing is
                // cached; a value that fails to parse as an int also ends in null. Example:
                // ...?w=800&h=600 gives Size(800, 600).
                if (queryParameterNames.contains(PARAMETER_WIDTH) && queryParameterNames.contains(PARAMETER_HEIGHT)) {
                    String height = uri.getQueryParameter(PARAMETER_HEIGHT);
                    String width = uri.getQueryParameter(PARAMETER_WIDTH);
                    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                        try {
                            int h = Integer.parseInt(height);
                            int w = Integer.parseInt(width);

                            Size imageSize = new Size(w, h);
                            // Only successful parses are cached, keyed by the full URL, so the
                            // next call returns at the top and isOssUrl accepts this URL without
                            // the scheme and host check.
                            sOssImageSizeCache.put(url, imageSize);
                            return imageSize;
                        } catch (Exception e) {
                            // skip
                        }
                    }
                }
            }
        }

        return null;
    }

    public static Size getOssImageReSize(String url) {
        if (isOssUrl(url)) {
            // find() takes the first resize directive anywhere in the URL. Example:
            // &x-oss-process=image/resize,h_300,w_200 leaves group 1 null, so the width comes from
            // group 3, giving Size(200, 300).
            Matcher matcher = Pattern.compile(RESIZE_REGEX).matcher(url);
            if (matcher.find()) {
                String widthStr = matcher.group(1);
                String heightStr = matcher.group(2);

                // if no w_ precedes the h_, fall back to a w_ that follows it
                if (TextUtils.isEmpty(widthStr)) {
                    widthStr = matcher.group(3);
                }

                try {
                    if (widthStr != null && heightStr != null) { // both values found
                        int width = Integer.parseInt (widthStr);
                        int height = Integer.parseInt (heightStr);
                        return new Size(width, height);
                    } else if (widthStr != null) { // only width found
                        int width = Integer.parseInt (widthStr);
                        // A missing side is filled with 10000; for example resize,w_200 yields
                        // Size(200, 10000).
                        return new Size(width, 10000);
                    } else if (heightStr != null) { // only height found
                        int height = Integer.parseInt (heightStr);
                        return new Size(10000, height);
                    }
                } catch (Exception e) {
                    DoraemonLog.outLogError("ImageMagicianImpl", "Error parsing numbers.");
                }
            }
        }
        // Also reached when the directive carries no numbers or a number overflows int.
        return null;
    }

    public static String getOssOriginalUrl(String url) {
        if (isOssUrl(url)) {
            int index = url.indexOf(PARAMETER_OSS_PROCESS);
            return index > 0 ? url.substring(0, index) : null;
        }

        return null;
    }
}
