package com.alibaba.android.tangle.sdk;

/**
 * What an operation did to a key of a collaborative map (MapOpCallback).
 */
public enum DJCoMapOpType {
    SET,
    DELETE
}
