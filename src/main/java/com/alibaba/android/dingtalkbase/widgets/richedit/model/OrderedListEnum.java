/*
 * Enumerates the numbering formats for ordered lists, each tied to a fixed integer code from 0 to
 * 13. A static initializer builds a LinkedHashMap from code to constant once, when the enum class
 * is initialized. The nested holder's fromCode looks codes up in that map.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public enum OrderedListEnum {
    DECIMAL(0),
    DECIMAL_DOT(1),
    DECIMAL_PAREN(2),
    ALPHABETIC_LOWER_DOT(3),
    ALPHABETIC_LOWER_PAREN(4),
    ALPHABETIC_UPPER_DOT(5),
    ALPHABETIC_UPPER_PAREN(6),
    ZERO_DECIMAL_DOT(7),
    CHINESE_SECTION(8),
    CHINESE_PAREN(9),
    ROMAN_LOWER_DOT(10),
    ROMAN_LOWER_PAREN(11),
    ROMAN_UPPER_DOT(12),
    ROMAN_UPPER_PAREN(13);

    /**
     * Numeric identifier of the format. The codes are distinct, so each one maps to exactly one
     * constant.
     */
    private final int code;
    @NonNull
    private static final Map<Integer, OrderedListEnum> codeToType;
    @NonNull
    public static final OrderedListEnum.Companion Companion = new OrderedListEnum.Companion(0);

    private OrderedListEnum(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    static {
        OrderedListEnum[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        // The map capacity is computed from the 14 constants and then raised to at least 16.
        if (capacity < 16) {
            capacity = 16;
        }

        Map<Integer, OrderedListEnum> map = new LinkedHashMap<>(capacity);
        for (OrderedListEnum value : values) {
            map.put(value.code, value);
        }

        codeToType = map;
    }

    public static final class Companion {
        @Nullable
        public final OrderedListEnum fromCode(int code) {
            return OrderedListEnum.codeToType.get(code);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
