/*
 * Counts scroll distance after start() and latches once it reaches a fixed pixel threshold; while
 * tracking, auto-follow of playback reports false. reset() returns it to idle with auto-follow on
 * again.
 */
package com.obtaren.qwnote.saas.detail.transcript;

public final class MinutesTranscriptFollowScrollTracker {
    /**
     * Kept as a long so summed scroll deltas cannot overflow an int.
     */
    private long distancePx;
    private boolean reached;
    private boolean tracking;
    private final int thresholdPx;

    public MinutesTranscriptFollowScrollTracker(int thresholdPx) {
        this.thresholdPx = thresholdPx;
    }

    public final boolean getAutoFollowPlayback() {
        boolean autoFollow;
        if (!this.tracking) {
            autoFollow = true;
        } else {
            autoFollow = false;
        }

        return autoFollow;
    }

    public final boolean getThresholdReached() {
        return this.tracking && this.reached;
    }

    /**
     * Adds the absolute dy, so up and down scrolls both count: with threshold 100, dy -40 then 70
     * sums to 110 and sets reached until reset. Scrolls while idle are ignored and return false.
     */
    public final boolean onScrolled(int dy) {
        if (this.tracking && !this.reached) {
            long distance = this.distancePx;
            this.distancePx = Math.abs((long) dy) + distance;
            if (this.distancePx >= (long) this.thresholdPx) {
                this.reached = true;
            }
        }

        return this.getThresholdReached();
    }

    public final void reset() {
        this.tracking = false;
        this.distancePx = 0L;
        this.reached = false;
    }

    /**
     * A second start while already tracking keeps the distance gathered so far.
     */
    public final void start() {
        if (!this.tracking) {
            this.tracking = true;
            this.distancePx = 0L;
        }
    }
}
