/*
 * Lists attribute keys, each tied to a fixed int code, and maps codes back to constants through a
 * lookup table filled once when the class loads.
 */
package com.dingtalk.gaea.jni;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AttributeKey {
    ATTR_RETRY(1000),
    ATTR_ZIP(1001),
    ATTR_SKIP_ZIP(1002),
    ATTR_NO_AUTH(1003),
    ATTR_NO_ACK(1004),
    ATTR_ABANDON_NET_FAIL(1005),
    ATTR_BIZ_NAME(1007),
    ATTR_BG(1008),
    ATTR_BACKUP_REQ(1009),
    ATTR_LONG_RT(1010),
    ATTR_URI(2000),
    ATTR_REQ_COUNT(2001),
    ATTR_ERR(2002),
    ATTR_INTERVAL(2003);

    private final int value;

    /**
     * Filled by the static block from every constant; forValue reads it, so code 1007 yields
     * ATTR_BIZ_NAME, while a code with no constant, such as 1006, yields null.
     */
    private static final Map<Integer,AttributeKey> sValueToEnumMap = new HashMap<Integer,AttributeKey>();
    static {
        for (AttributeKey element : EnumSet.allOf(AttributeKey.class)) {
            sValueToEnumMap.put(element.getValue(), element);
        }
    }

    private AttributeKey(final int value) {
        this.value = value;
    }

    public static AttributeKey forValue(int value) {
        return sValueToEnumMap.get(value);
    }
    public int getValue() {
        return value;
    }
}
