/*
 * Holds a URL with start and end offsets. isValid accepts it only when the URL is non-empty, start
 * is at least 0 and end is strictly greater, so an empty range like 3..3 is rejected.
 */
package com.alibaba.android.dingtalkbase.utils.span;

import android.text.TextUtils;

public class LinkSpec {

    public String url;

    public int start;

    public int end;

    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (start < 0 || end <= start) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "LinkSpec{" +
                "url='" + url + '\'' +
                ", start=" + start +
                ", end=" + end +
                '}';
    }
}
