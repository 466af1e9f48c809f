/*
 * Stand-in for the Doraemon framework's ApplicationMimeUtils (the maker's in-house Android library,
 * not served): whether an "application/..." content type some servers send for pictures names an
 * image, so a picture download is not taken for a wrong file.
 */
package com.alibaba.doraemon.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ApplicationMimeUtils {
    private static final Set<String> IMAGE_TYPES = new HashSet<>(Arrays.asList(
            "application/x-jpg", "application/x-jpe", "application/x-png", "application/x-bmp",
            "application/x-ico", "application/x-tif"));

    private ApplicationMimeUtils() {
    }

    /** contentType is lower case and may carry parameters ("application/x-png; charset=..."). */
    public static boolean isImage(String contentType) {
        if (contentType == null) {
            return false;
        }
        int end = contentType.indexOf(';');
        return IMAGE_TYPES.contains((end < 0 ? contentType : contentType.substring(0, end)).trim());
    }
}
