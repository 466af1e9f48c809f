package com.dingtalk.gaea.jni;

/**
 * Which slot of an AttributeValue carries the value (none, the int, the bool or the string one).
 */
public enum AttributeValueType {
    NONE_TYPE,
    INT_TYPE,
    BOOL_TYPE,
    STRING_TYPE
}
