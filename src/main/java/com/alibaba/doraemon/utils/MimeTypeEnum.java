package com.alibaba.doraemon.utils;

/**
 * The file suffixes UrlUtil knows, each with its MIME type: the web page, script and style
 * suffixes it tests for, and the image suffixes isImg recognises.
 */
public enum MimeTypeEnum {
    HTM("htm", "text/html"),
    HTML("html", "text/html"),
    JS("js", "application/javascript"),
    CSS("css", "text/css"),
    JSON("json", "application/json"),
    JPG("jpg", "image/jpeg"),
    JPEG("jpeg", "image/jpeg"),
    PNG("png", "image/png"),
    GIF("gif", "image/gif"),
    WEBP("webp", "image/webp"),
    BMP("bmp", "image/bmp"),
    ICO("ico", "image/x-icon"),
    SVG("svg", "image/svg+xml");

    private final String suffix;
    private final String mimeType;

    MimeTypeEnum(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
