/*
 * Classifies image URLs and prepares them for loading. getProtocolType first passes the URL
 * through the app-wide Request artifact's UrlRewriter via getRewrittenLowerUrl, then matches the
 * lower-cased result against each ImageProperty.ProtocolType prefix in a fixed order. Resizing is
 * delegated to the ImageUrlStrategy singleton, which may also decide to return the URL unchanged.
 */
package com.alibaba.dingtalk.magicmedia.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.model.ImageUrlStrategy;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.UrlRewriter;

public class ImageRequestUtils {
    /**
     * Null for empty input; when shouldSkipResize says so the original URL comes back untouched,
     * otherwise width, height and useWebp go to the strategy.
     */
    public static String getResizedUrl(final String originalUrl, final int width, final int height, final boolean useWebp) {
        if (TextUtils.isEmpty(originalUrl)) return null;
        if (ImageUrlStrategy.INSTANCE.shouldSkipResize(originalUrl)) {
            return originalUrl;
        } else {
            return ImageUrlStrategy.INSTANCE.getResizedUrl(originalUrl, width, height, useWebp);
        }
    }

    public static ImageProperty.ProtocolType getProtocolType(final String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) return ImageProperty.ProtocolType.UNKNOWN;
        final String lowerUrl = getRewrittenLowerUrl(originalUrl);

        // The first matching prefix wins, so LWP is tested before the web schemes and FILE last;
        // reordering changes results whenever one prefix begins another.
        if (isLwpUrl(lowerUrl)) {
            return ImageProperty.ProtocolType.LWP;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.HTTP.getProtocol())) {
            return ImageProperty.ProtocolType.HTTP;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.HTTPS.getProtocol())) {
            return ImageProperty.ProtocolType.HTTPS;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.DATA_URI.getProtocol())) {
            return ImageProperty.ProtocolType.DATA_URI;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.STORE_IMAGE.getProtocol())) {
            return ImageProperty.ProtocolType.STORE_IMAGE;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.STORE_VIDEO.getProtocol())) {
            return ImageProperty.ProtocolType.STORE_VIDEO;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.CACHE.getProtocol())) {
            return ImageProperty.ProtocolType.CACHE;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.LOCAL_PATH.getProtocol())) {
            return ImageProperty.ProtocolType.LOCAL_PATH;
        } else if (lowerUrl.startsWith(ImageProperty.ProtocolType.FILE.getProtocol())) {
            return ImageProperty.ProtocolType.FILE;
        } else {
            return ImageProperty.ProtocolType.UNKNOWN;
        }
    }

    public static String getRewrittenLowerUrl(final String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) return null;

        String actualUrl;
        // Assumes the "REQUEST" artifact is registered; without a UrlRewriter the URL is only
        // lower-cased.
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        UrlRewriter urlRewriter = request.getUrlRewriter();
        if (urlRewriter != null) {
            actualUrl = urlRewriter.rewriteProtocol(originalUrl);
        } else {
            actualUrl = originalUrl;
        }
        return actualUrl.toLowerCase();
    }

    public static Uri parseUri(final String url) {
        // Expects a non-null url. A string with exactly two colons keeps the first as the scheme
        // separator and turns the second into '#', e.g. "a:b:c" becomes "a:b#c". Other strings are
        // returned parsed only when hierarchical and already containing '#'; anything else gives
        // null. split drops trailing empty parts, so "a:b:" counts as two pieces.
        String[] urlSplit = url.split(":");
        if (urlSplit.length == 3) {
            int indexOfColon = url.indexOf(":");
            String scheme = url.substring(0, indexOfColon);
            String left = url.substring(indexOfColon + 1);
            left = left.replace(":", "#");
            return Uri.parse(scheme + ":" + left);
        } else {
            if (Uri.parse(url).isHierarchical() && url.contains("#")) {
                return Uri.parse(url);
            }
        }
        return null;
    }

    public static boolean isTrustedHost(final String host) {
        // Exact, case-sensitive comparison with five fixed host names; subdomains or different
        // casing return false.
        return !TextUtils.isEmpty(host) && (host.equals("static.media-host.example")
                || host.equals("down-cdn.media-host.example")
                || host.equals("down.media-host.example")
                || host.equals("i01.img-host.example")
                || host.equals("static-daily.media-host.example"));
    }

    public static boolean isLwpUrl(final String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) return false;
        // Case-sensitive prefix test; getProtocolType passes the already lower-cased URL.
        return originalUrl.startsWith(ImageProperty.ProtocolType.LWP.getProtocol());
    }
}
