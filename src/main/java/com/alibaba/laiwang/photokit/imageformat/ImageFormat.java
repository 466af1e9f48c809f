package com.alibaba.laiwang.photokit.imageformat;

/**
 * Image file formats told apart by their header bytes; the WebP variants differ by chunk type.
 */
public enum ImageFormat {
    JPEG,
    PNG,
    GIF,
    BMP,
    DNG,
    HEIF,
    AVIF,
    WEBP_SIMPLE,
    WEBP_LOSSLESS,
    WEBP_EXTENDED,
    WEBP_EXTENDED_WITH_ALPHA,
    WEBP_ANIMATED,
    UNKNOWN;

    public static boolean isWebp(ImageFormat format) {
        return format == WEBP_SIMPLE
                || format == WEBP_LOSSLESS
                || format == WEBP_EXTENDED
                || format == WEBP_EXTENDED_WITH_ALPHA
                || format == WEBP_ANIMATED;
    }
}
