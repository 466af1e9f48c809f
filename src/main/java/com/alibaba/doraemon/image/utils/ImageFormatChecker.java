package com.alibaba.doraemon.image.utils;

import android.net.Uri;

import com.alibaba.doraemon.Doraemon;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageFormatDetector;

/**
 * Format checks on an image given by path or content URI; the header sniffing itself is
 * ImageFormatDetector's.
 */
public final class ImageFormatChecker {
    private ImageFormatChecker() {
    }

    /**
     * Whether the PNG at path is interlaced (Adam7), read from its IHDR chunk; false when it
     * cannot be opened or is no such PNG.
     */
    public static boolean isADAM7Png(String path) {
        InputStream stream = null;
        try {
            stream = MediaStoreUtils.isContentUri(path)
                    ? Doraemon.getContext().getContentResolver().openInputStream(Uri.parse(path))
                    : new FileInputStream(path);
            return stream != null && ImageFormatDetector.isPngHeaderValid(stream);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
