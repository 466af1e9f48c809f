package com.taobao.taopai.business.util;

/**
 * Keys of the taopai remote configuration read through OrangeUtil.getBoolean.
 */
public class ConfigKeys {
    /** When true, the album and video scans keep zero-size files instead of filtering them out. */
    public static final String KEY_ALBUM_NO_SIZE_FILTER = "album_no_size_filter";
}
