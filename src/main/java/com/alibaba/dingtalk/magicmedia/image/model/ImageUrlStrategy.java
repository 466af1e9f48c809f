package com.alibaba.dingtalk.magicmedia.image.model;

import android.net.Uri;

import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;

/**
 * Sizes image urls for the image service: a url is rewritten to the service's url of a picture
 * no larger than the view needs. The rewriting is TFSImageStrategy's.
 */
public class ImageUrlStrategy {
    public static final ImageUrlStrategy INSTANCE = new ImageUrlStrategy();

    /**
     * An http(s) url on a host the image service does not serve keeps its size (GUESS: the
     * service's host list decides); lwp urls always go through the service.
     */
    public boolean shouldSkipResize(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return !TFSImageStrategy.getInstance().isAllowedHost(uri.getHost());
        }
        return false;
    }

    /**
     * useWebp asks for the webp form of the picture (callers pass the request's use-webp flag).
     */
    public String getResizedUrl(String url, int width, int height, boolean useWebp) {
        return TFSImageStrategy.getInstance().adaptUrl(url, width, height, useWebp);
    }
}
