package com.alibaba.dingtalk.dingtalkframework.impl.utils;

import android.text.TextUtils;

/**
 * Slot values that name something else: a reference is written "@name" (GUESS: the marker); the
 * slots look a plugin up by the bare name, and a string slot reads the string resource of that
 * name. A plain value is a name already (config sources hand out item ids as they are).
 */
public final class IdUtils {

    public static final String REFERENCE_PREFIX = "@";

    private IdUtils() {
    }

    public static boolean isReference(String text) {
        return text != null && text.length() > REFERENCE_PREFIX.length()
                && text.startsWith(REFERENCE_PREFIX);
    }

    /** The name a value refers to: a reference without its marker, a plain value trimmed. */
    public static String stripReference(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String value = text.trim();
        return isReference(value) ? value.substring(REFERENCE_PREFIX.length()) : value;
    }
}
