/*
 * Stand-in for fastjson's SerializerFeature (Alibaba's JSON library): the output switches the
 * stand-in writer understands.
 */
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    QuoteFieldNames,
    UseSingleQuotes,
    WriteMapNullValue,
    WriteEnumUsingToString,
    UseISO8601DateFormat,
    WriteNullListAsEmpty,
    WriteNullStringAsEmpty,
    WriteNullNumberAsZero,
    WriteNullBooleanAsFalse,
    SkipTransientField,
    SortField,
    PrettyFormat,
    WriteClassName,
    DisableCircularReferenceDetect,
    WriteDateUseDateFormat,
    NotWriteDefaultValue,
    BrowserCompatible,
    WriteNonStringKeyAsString;

    public final int mask;

    SerializerFeature() {
        // This enum has fewer constants than fastjson's, so its ordinals, and thus its masks,
        // differ from fastjson's values.
        mask = 1 << ordinal();
    }

    public static int of(SerializerFeature[] features) {
        int value = 0;
        if (features != null) {
            for (SerializerFeature feature : features) {
                value |= feature.mask;
            }
        }
        return value;
    }

    public static boolean isEnabled(int features, SerializerFeature feature) {
        return (features & feature.mask) != 0;
    }
}
