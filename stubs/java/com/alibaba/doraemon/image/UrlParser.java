/*
 * Stand-in for the Doraemon framework's UrlParser (the maker's in-house Android library, not served):
 * maps an image url (and the view showing it) to its cache key.
 */
package com.alibaba.doraemon.image;

import android.view.View;

public interface UrlParser {
    String url2Key(View view, String url);
}
