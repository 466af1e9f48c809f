package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * The kind of media a source holds for the rich editor's media factory.
 */
public enum RTMediaType {
    IMAGE,
    VIDEO
}
