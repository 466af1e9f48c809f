package com.alibaba.laiwang.photokit.compress;

/**
 * What a compress event reports about its image.
 */
public enum CompressEventType {
    START,
    COMPLETED,
    FAIL,
    CANCEL,
}
