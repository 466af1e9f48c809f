package owt.base.utils;

import org.webrtc.mozi.Size;

/**
 * Lenient conversions for config strings and boxed values: every method answers its fallback
 * (0, false, the given default, or null for a size) instead of throwing on null or bad input.
 */
public final class ConvertUtil {

    private ConvertUtil() {
    }

    public static int convertInteger(Integer value) {
        return convertInteger(value, 0);
    }

    public static int convertInteger(Integer value, int fallback) {
        return value != null ? value : fallback;
    }

    public static int parseInteger(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long parseLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** True for a Boolean true or the text "true"/"1" (any case). */
    public static boolean parseBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public static float parseFloat(Object value, Float fallback) {
        float other = fallback != null ? fallback : 0f;
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value == null) {
            return other;
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return other;
        }
    }

    /** "1280x720" (or "1280*720", "1280,720") to a Size; null when absent or unparsable. */
    public static Size convertToSize(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().split("[xX*,]");
        if (parts.length != 2) {
            return null;
        }
        try {
            int width = Integer.parseInt(parts[0].trim());
            int height = Integer.parseInt(parts[1].trim());
            return width > 0 && height > 0 ? new Size(width, height) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
