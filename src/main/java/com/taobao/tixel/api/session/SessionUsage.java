package com.taobao.tixel.api.session;

/**
 * What a session's document is used for; a document keeps the set of its usages.
 */
public enum SessionUsage {
    UNSPECIFIED,
    IMAGE_CAPTURE,
    IMAGE_EDIT,
    IMAGE_PREVIEW,
    VIDEO_IMPORT,
    VIDEO_CAPTURE,
    VIDEO_EDIT,
    VIDEO_PREVIEW,
    VIDEO_EXPORT
}
