/*
 * Counts render events for one stream id; takeRenderCount reads and zeroes the count in a single
 * atomic step, so no increment is lost between takes. reset clears both the count and the id,
 * while resetWithStreamId sets a new id and rejects null.
 */
package com.alibaba.android.mozisdk.mozi.client.tracker;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class McsRenderTracker {

    private final @NonNull AtomicLong renderCount = new AtomicLong();
    private @Nullable String streamId;

    public final long takeRenderCount() {
        return this.renderCount.getAndSet(0L);
    }

    public final @Nullable String getStreamId() {
        return this.streamId;
    }

    public final void incrementRenderCount() {
        this.renderCount.incrementAndGet();
    }

    public final void setStreamId(@Nullable String id) {
        this.streamId = id;
    }

    public final void resetWithStreamId(@NonNull String streamId) {
        Objects.requireNonNull(streamId);
        this.renderCount.set(0L);
        this.streamId = streamId;
    }

    public final void reset() {
        this.renderCount.set(0L);
        this.streamId = null;
    }
}
