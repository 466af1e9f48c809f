package com.alibaba.android.dingtalkbase.widgets.richedit.media;

/**
 * The kind of a picked media entry (MediaInfo.type): MediaProcessor builds an RTImage or an
 * RTVideo from it.
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
