package com.alibaba.android.tangle.sdk;

/**
 * Kind of a typed value of the first container API (DJTypedValue): none, a string value or a CDS handle.
 */
public enum DJValueType {
    NONE,
    STRING,
    CDS_HANDLE
}
