/*
 * Holds a resolved URL together with integer width and height, with getters and a text form.
 */
package com.dingtalk.nest.rich_text;

import unnamed.StringAppendUtil;

public final class MediaIdToUrlResult {

    public String url;

    public int width;

    public int height;

    public MediaIdToUrlResult(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        // Builds the text up to height=, then passes the builder, the height and the closing brace
        // to StringAppendUtil.appendAndGet to finish it.
        return StringAppendUtil.appendAndGet(new StringBuilder("MediaIdToUrlResult{url=").append(this.url)
                .append(",width=").append(this.width)
                .append(",height="), this.height, "}");
    }

    /**
     * Leaves url null while width and height start at zero.
     */
    public MediaIdToUrlResult() {
        this.width = 0;
        this.height = 0;
    }
}
