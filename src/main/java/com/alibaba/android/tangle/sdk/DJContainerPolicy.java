package com.alibaba.android.tangle.sdk;

/**
 * How a shared container is loaded (DJLoader, DJSliceableContainerOption); GENERAL is the default.
 */
public enum DJContainerPolicy {
    GENERAL
}
