package com.dingtalk.nestwrap.mmkv.large;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What the key-value store keeps in place of a large value (LargeValueStore): a marked text naming the
 * value's key and its location in the large value file store. encode() gives it in the value's own
 * type (bytes, string, string list); fromBytes/fromString/fromStringList read it back from a stored
 * value, null when that value is not a shortcut.
 */
public abstract class LargeValueShortcut<T> {

    public static final String PREFIX = "@large_value@";

    private static final char SEPARATOR = '#';

    public final String mcKey;

    public final long location;

    public LargeValueShortcut(String mcKey, long location) {
        this.mcKey = mcKey;
        this.location = location;
    }

    public abstract LargeValueType getType();

    public abstract T getValue();

    /** The shortcut's text. */
    public String getStringValue() {
        return PREFIX + mcKey + SEPARATOR + location;
    }

    /** The shortcut in the stored value's type. */
    public T encode() {
        return getValue();
    }

    public static LargeBytesShortcut fromBytes(byte[] value) {
        String text = value == null ? null : new String(value, StandardCharsets.UTF_8);
        return isShortcut(text) ? new LargeBytesShortcut(keyOf(text), locationOf(text)) : null;
    }

    public static LargeStringShortcut fromString(String value) {
        return isShortcut(value) ? new LargeStringShortcut(keyOf(value), locationOf(value)) : null;
    }

    public static LargeStringSetShortcut fromStringList(List<String> value) {
        String text = value == null || value.size() != 1 ? null : value.get(0);
        return isShortcut(text) ? new LargeStringSetShortcut(keyOf(text), locationOf(text)) : null;
    }

    private static boolean isShortcut(String text) {
        if (text == null || !text.startsWith(PREFIX)) {
            return false;
        }
        int at = text.lastIndexOf(SEPARATOR);
        if (at < PREFIX.length()) {
            return false;
        }
        try {
            Long.parseLong(text.substring(at + 1));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String keyOf(String text) {
        return text.substring(PREFIX.length(), text.lastIndexOf(SEPARATOR));
    }

    private static long locationOf(String text) {
        return Long.parseLong(text.substring(text.lastIndexOf(SEPARATOR) + 1));
    }
}
