/*
 * Null-safe stream accessors that return an empty string when the stream is missing; getStreamType
 * also returns an empty string for a null type.
 */
package com.alibaba.android.mozisdk.utils;

import unnamed.MediaStream2;

public class StreamUtil {

    public static String getStreamId(MediaStream2 stream) {
        if (stream == null) {
            return "";
        }

        return stream.getId();
    }

    public static String getStreamType(MediaStream2 stream) {
        if (stream != null && stream.getType() != null) {
            return stream.getType();
        }
        return "";
    }
}
