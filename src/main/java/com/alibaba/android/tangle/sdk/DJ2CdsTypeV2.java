package com.alibaba.android.tangle.sdk;

/**
 * Kind of a CDS of a sliceable container: none, or one of the collaborative types the container hands out (CoMap, CoSet, CoCell, CoRecord).
 */
public enum DJ2CdsTypeV2 {
    NONE,
    CO_MAP,
    CO_SET,
    CO_CELL,
    CO_RECORD
}
