package com.alibaba.android.tangle.sdk;

/**
 * Where a CDS instance is taken from (DJ2GetCdsStrategy): the local copy first, or the remote one.
 */
public enum DJ2GetCdsInstancePolicy {
    LOCAL_FIRST,
    REMOTE_FIRST
}
