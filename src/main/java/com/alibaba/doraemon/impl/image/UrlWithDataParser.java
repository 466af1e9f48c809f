package com.alibaba.doraemon.impl.image;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.utils.MD5Util;

/**
 * The image loader's app-wide url parser: an image's cache key is its url, except that a url
 * carrying its data inline ("data:") is keyed by the digest of that data rather than by the
 * data itself (GUESS: the key form).
 */
public class UrlWithDataParser implements UrlParser {
    private static final String DATA_SCHEME = "data:";

    @Override
    public String url2Key(View view, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(DATA_SCHEME)) {
            return url;
        }
        return DATA_SCHEME + MD5Util.md5(url);
    }
}
