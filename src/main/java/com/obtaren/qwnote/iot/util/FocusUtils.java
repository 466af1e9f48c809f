package com.obtaren.qwnote.iot.util;

public final class FocusUtils {
    private FocusUtils() {
    }

    /**
     * Parses text in the given radix; text that does not parse gives 0.
     */
    public static int toInt(String text, int radix) {
        try {
            return Integer.parseInt(text, radix);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
