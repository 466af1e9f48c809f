/*
 * Parses dot-separated numeric version strings and orders them. segmentsOf turns a trimmed string
 * into a list of non-negative integers, or null when any part fails to parse. isValid and compare
 * both depend on that parse, and compare pads the shorter list with zeros before comparing segment
 * by segment. The class holds no mutable state.
 */
package com.obtaren.qwnote.webview.utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class H5OfflineSemver {

    private static final String SEGMENT_SEPARATOR = ".";
    /**
     * Returned by compare when either input fails to parse, so callers must test for this value
     * before reading the result as a sign.
     */
    public static final int INCOMPARABLE = Integer.MIN_VALUE;
    public static final H5OfflineSemver INSTANCE = new H5OfflineSemver();

    private H5OfflineSemver() {}

    // Returns null when the version is blank or any segment is not a non-negative integer.
    private List<Integer> segmentsOf(String version) {
        String trimmed = StringsKt.trim((CharSequence) version).toString();
        if (trimmed.isEmpty()) return null;

        // Empty pieces are kept, so "1..2" or a trailing dot yields an empty segment that
        // toIntOrNull rejects.
        List<String> segments = StringsKt.split(trimmed, new String[] {SEGMENT_SEPARATOR}, false, 0);
        List<Integer> result = new ArrayList<>(segments.size());
        for (String segment : segments) {
            Integer num = StringsKt.toIntOrNull(segment);
            if (num == null) return null;
            if (num < 0) return null;
            result.add(num);
        }
        return result;
    }

    public final boolean isValid(String version) {
        return segmentsOf(version) != null;
    }

    public final int compare(String version, String other) {
        List<Integer> left = segmentsOf(version);
        if (left == null) return INCOMPARABLE;
        List<Integer> right = segmentsOf(other);
        if (right == null) return INCOMPARABLE;
        // Segments compare as numbers, not text: "1.10" against "1.9" compares 10 with 9 and
        // returns a positive value, and "1.2" equals "1.2.0".
        int count = Math.max(left.size(), right.size());
        for (int i = 0; i < count; i++) {
            // Missing trailing segments count as 0.
            int leftSegment = i < left.size() ? left.get(i) : 0;
            int rightSegment = i < right.size() ? right.get(i) : 0;
            if (leftSegment != rightSegment) {
                return Integer.compare(leftSegment, rightSegment);
            }
        }
        return 0;
    }
}
