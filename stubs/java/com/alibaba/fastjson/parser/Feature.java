/*
 * Stand-in for fastjson's parser Feature (Alibaba's JSON library). The stand-in parser is always
 * lenient and keeps key order, so these are accepted and otherwise carry no effect.
 */
package com.alibaba.fastjson.parser;

public enum Feature {
    AutoCloseSource,
    AllowComment,
    AllowUnQuotedFieldNames,
    AllowSingleQuotes,
    InternFieldNames,
    AllowISO8601DateFormat,
    AllowArbitraryCommas,
    UseBigDecimal,
    IgnoreNotMatch,
    SortFeidFastMatch,
    DisableASM,
    DisableCircularReferenceDetect,
    InitStringFieldAsEmpty,
    SupportArrayToBean,
    OrderedField,
    DisableSpecialKeyDetect,
    UseObjectArray,
    SupportNonPublicField,
    SupportAutoType;

    public final int mask;

    Feature() {
        mask = 1 << ordinal();
    }

    public static int of(Feature[] features) {
        int value = 0;
        if (features != null) {
            for (Feature feature : features) {
                value |= feature.mask;
            }
        }
        return value;
    }
}
