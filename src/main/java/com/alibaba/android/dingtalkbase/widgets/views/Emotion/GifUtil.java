/*
 * Builds size-suffixed GIF URLs and checks whether a URL refers to a GIF. buildSizedUrl appends
 * "_WIDTHxHEIGHT" plus GIF_EXTENSION; scaleUrl shrinks an image's size to fit within limits while
 * keeping its aspect ratio and adds the suffix only when the size changed.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.net.Uri;

import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public class GifUtil {

    public static final String SEPARATOR = "_";
    public static final String DIMENSION_SEPARATOR = "x";
    /**
     * Not final, so changing it alters every URL built afterwards.
     */
    public static String GIF_EXTENSION = ".gif";

    public static final long MAX_FILE_SIZE = 1024 * 1024;
    public static final int DEFAULT_DIMENSION = 500;
    public static final int LARGE_DIMENSION = 300;

    public static final int DEFAULT_MAX_DIMENSION = 160;

    public static String buildSizedUrl(String url, int width, int height) {
        // For example ("a", 100, 80) gives "a_100x80.gif".
        return DDStringBuilderProxy.getDDStringBuilder().append(url).append(SEPARATOR).append(width).append(DIMENSION_SEPARATOR).append(height).append(GIF_EXTENSION).toString();
    }

    public static String buildDefaultSizedUrl(String url) {
        // Always appends a 500x500 suffix, whatever the image's real size.
        return buildSizedUrl(url, DEFAULT_DIMENSION, DEFAULT_DIMENSION);
    }

    /**
     * 自定义GIF压缩方案
     * @param originUrl 待压缩图片URL
     * @param imageWidth 图片原宽度
     * @param imageHeight 图片原高度
     * @param maxWidth 目标最大宽度
     * @param maxHeight 目标最大高度
     * @return 正确压缩尺寸后如不一致，返回带指定尺寸参数的GifURL
     */
    public static String scaleUrl(String originUrl, int imageWidth, int imageHeight, int maxWidth, int maxHeight) {
        String finalUrl = originUrl;
        // An unknown or invalid original size returns the URL unchanged.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return finalUrl;
        }
        int realWidth = imageWidth, realHeight = imageHeight;
        int actualMaxWidth = maxWidth;
        int actualMaxHeight = maxHeight;
        // A non-positive limit falls back to 160 for that side only.
        if (actualMaxWidth <= 0) {
            actualMaxWidth = DEFAULT_MAX_DIMENSION;
        }
        if (actualMaxHeight <= 0) {
            actualMaxHeight = DEFAULT_MAX_DIMENSION;
        }
        // Only shrinks; an image already within both limits keeps its size.
        if (realWidth > actualMaxWidth || realHeight > actualMaxHeight) {
            float scale ;
            // Scales by the side that exceeds its limit the most. 400x200 with limits 160x160 gives a scale of 0.4, so
            // 160x80. The other side is truncated by the int cast.
            if (realWidth * 1.0f / actualMaxWidth >= realHeight * 1.0f / actualMaxHeight) {
                scale = actualMaxWidth * 1.0f / realWidth;
                realWidth = actualMaxWidth;
                realHeight = (int) (realHeight * scale);
            } else {
                scale = actualMaxHeight * 1.0f / realHeight;
                realHeight = actualMaxHeight;
                realWidth = (int)(realWidth * scale);
            }
        }
        // For example 120x90 with 160x160 limits keeps its size, so the URL is returned unchanged.
        if (realWidth != imageWidth || realHeight != imageHeight) {
            finalUrl = buildSizedUrl(finalUrl, realWidth, realHeight);
        }
        return finalUrl;
    }

    /**
     * 从URL判断是否为GIF
     * @param url 图片URL
     * @return 是否为GIF
     */
    public static boolean isGifUrl(String url) {
        if (url != null) {
            // Lower-casing makes ".GIF" match too.
            url = url.toLowerCase();
            if (url.toLowerCase().endsWith(".gif")) {
                return true;
            }
            Uri mUri = Uri.parse(url);
            String filePath = mUri.getLastPathSegment();
            // The last path segment catches URLs such as ".../a.gif?x=1" where the suffix is
            // followed by a query.
            if (filePath != null && filePath.endsWith(".gif")) {
                return true;
            } else if (url.contains(".gif")) {
                return true;
            }
        }
        return false;
    }
}
