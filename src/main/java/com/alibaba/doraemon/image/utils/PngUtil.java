package com.alibaba.doraemon.image.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The nine-patch safety check the image loader runs on a response body before decoding it.
 */
public final class PngUtil {
    private PngUtil() {
    }

    /**
     * False for a PNG whose nine-patch (npTc) chunk carries negative counts, which the platform
     * decoder cannot take; true for anything else. The check is the photo kit's
     * (com.alibaba.selrovel.photokit.utils.PngUtil.isAnimatedPng); the stream is marked and
     * rewound around it, so decoding starts from the same position.
     */
    public static boolean is9patchSafety(InputStream inputStream) {
        if (inputStream == null) {
            return true;
        }
        if (inputStream.markSupported()) {
            inputStream.mark(Integer.MAX_VALUE);
        }
        boolean safe = com.alibaba.selrovel.photokit.utils.PngUtil.isAnimatedPng(inputStream);
        try {
            inputStream.reset();
        } catch (IOException ignored) {
            // A stream that cannot rewind is left where the check stopped.
        }
        return safe;
    }
}
