package com.alibaba.wukong.sync;

/**
 * Which sync channel data and acks belong to: the main sync, the A and B channels, device sync,
 * the parallel channel, failover, and unit failover.
 */
public enum SyncType {
    SYNC,
    SYNC_A,
    SYNC_B,
    SYNC_DEVICE,
    SYNC_PARA,
    FAIL_OVER,
    SYNC_UNIT_FO
}
