package com.alibaba.android.tangle.sdk;

/**
 * What happened to a CDS in a change (DJ2ChangeValue, DJ2Cds).
 */
public enum DJ2CdsChangeType {
    NO_CHANGE,
    ADDED,
    UPDATED,
    REMOVED
}
