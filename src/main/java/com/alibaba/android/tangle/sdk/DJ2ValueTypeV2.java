package com.alibaba.android.tangle.sdk;

/**
 * Kind of a typed value (DJ2TypedValueV2, DJ2ChangeValue): empty, or a string value.
 */
public enum DJ2ValueTypeV2 {
    EMPTY,
    STRING
}
