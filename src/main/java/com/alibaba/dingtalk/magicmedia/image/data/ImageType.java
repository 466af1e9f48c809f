package com.alibaba.dingtalk.magicmedia.image.data;

/**
 * The format an image's header shows (ImageFormatUtils maps Glide's header types onto it; BMP is
 * told apart from Glide's UNKNOWN by its own header check). PNG_A and WEBP_A have alpha.
 */
public enum ImageType {
    GIF,
    JPEG,
    PNG_A,
    PNG,
    RAW,
    WEBP_A,
    WEBP,
    BMP,
    UNKNOWN
}
