package com.alibaba.android.sync;

/**
 * How a sync topic is delivered (SyncTopicPreference, default RELIABLE); the unreliable kind has
 * its own retry preference (SyncUnreliableRetryPreference).
 */
public enum SyncProtocolType {
    RELIABLE,
    UNRELIABLE
}
