/*
 * Keeps a process-wide registry from image format to decoder. registerDecoder stores one decoder
 * per format, and a later registration for the same format replaces the earlier one. getDecoder
 * looks it up and gives null for an unregistered or null format.
 */
package com.alibaba.laiwang.photokit.bitmaps.decoder;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BitmapDecoder;

public class BitmapDecoderFactory {

    public static Map<ImageFormat, BitmapDecoder> decoders = new ConcurrentHashMap<>();

    public static BitmapDecoder getDecoder(ImageFormat imageFormat) {
        if(imageFormat != null) {
            return decoders.get(imageFormat);
        }
        return null;
    }

    public static void registerDecoder(ImageFormat imageFormat, BitmapDecoder bitmapDecoder) {
        // ConcurrentHashMap rejects null keys and values, so null arguments are skipped here
        // instead of throwing.
        if(imageFormat != null && bitmapDecoder != null) {
            decoders.put(imageFormat, bitmapDecoder);
        }
    }
}
