package com.huawei.hms5gkit.agentservice.utils;

import java.util.List;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. Turns a reply's byte list into text for the log.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The bytes as characters; null for a null list. */
    public static String transByteArrToStr(List<?> bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.size());
        for (Object value : bytes) {
            if (value instanceof Number) {
                builder.append((char) (((Number) value).byteValue() & 0xff));
            }
        }
        return builder.toString();
    }
}
