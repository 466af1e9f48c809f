/*
 * Groups the settings for one stream: its id and name, plus timeout, retry and cache preference
 * objects. The fields are public and mutable. The constructor stores each argument by reference,
 * so later changes to a preference object that was passed in show through this one.
 */
package com.alibaba.android.sync;

/**
 * <p>
 * 设置流选项
 */
@SuppressWarnings("all")
public final class SyncStreamPreference {

    public String streamId;

    public String streamName;

    public SyncStreamTimeoutPreference timeoutPreference;

    public SyncStreamRetryPreference retryPreference;

    public SyncStreamCachePreference cachePrefernce;

    /**
     * Null arguments stay null. Unlike SyncTopicPreference and SyncStreamTimeoutPreference, this
     * class substitutes no default for a missing part.
     */
    public SyncStreamPreference(String streamId,
                                String streamName,
                                SyncStreamTimeoutPreference timeoutPreference,
                                SyncStreamRetryPreference retryPreference,
                                SyncStreamCachePreference cachePrefernce) {
        this.streamId = streamId;
        this.streamName = streamName;
        this.timeoutPreference = timeoutPreference;
        this.retryPreference = retryPreference;
        this.cachePrefernce = cachePrefernce;
    }

    /**
     * Returns the field spelled cachePrefernce, and code that accesses the field directly must use
     * that spelling.
     */
    public SyncStreamCachePreference getCachePreference() {
        return cachePrefernce;
    }

    public SyncStreamRetryPreference getRetryPreference() {
        return retryPreference;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamName() {
        return streamName;
    }

    public SyncStreamTimeoutPreference getTimeoutPreference() {
        return timeoutPreference;
    }

    @Override
    public String toString() {
        return "SyncStreamPreference{" +
                "streamId=" + streamId +
                ",streamName=" + streamName +
                ",timeoutPreference=" + timeoutPreference +
                ",retryPreference=" + retryPreference +
                ",cachePrefernce=" + cachePrefernce + "}";
    }

    /**
     * Leaves all five fields null.
     */
    public SyncStreamPreference() {
    }
}
