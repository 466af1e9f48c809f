package com.alibaba.doraemon.impl.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.request.Response;

/**
 * Small request helpers: a URL's host, whether a URL goes over the network, and the size class
 * a local image response was tagged with.
 */
public final class RequestUtil {
    /** The header a local image response carries its size class in (see ThumbUriDispatcher). */
    private static final String LOCAL_IMG_SIZE_TYPE = "local_img_size_type";
    private static final String LOCAL_SIZE_NORMAL = "local_size_normal";

    private RequestUtil() {
    }

    /**
     * The URL's host, or "" when it has none or cannot be parsed.
     */
    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * True for http and https URLs.
     */
    public static boolean isNetRequest(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The size class of a local image response: "local_size_super_big", "local_size_big", or
     * "local_size_normal" when the response carries no class (GUESS: untagged means normal);
     * null without a response.
     */
    public static String getImgSizeType(Response response) {
        if (response == null) {
            return null;
        }
        String type = response.getResponseHeader(LOCAL_IMG_SIZE_TYPE);
        return TextUtils.isEmpty(type) ? LOCAL_SIZE_NORMAL : type;
    }
}
