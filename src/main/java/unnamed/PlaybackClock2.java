/*
 * Playback clock that holds a fixed position while stopped and, while started, adds the real time
 * elapsed since baselineRealtimeMs, read from the HandlerFactory. Every position change, speed
 * change or stop first folds the elapsed time into positionUs, so time already run is never
 * recounted or lost.
 */
package unnamed;

@Keep
public final class PlaybackClock2 implements PlaybackClock {
    public final HandlerFactory clock;
    public ki9 playbackParameters;
    public long positionUs;
    public boolean started;
    public long baselineRealtimeMs;

    public PlaybackClock2(HandlerFactory clock) {
        this.clock = clock;
        this.playbackParameters = ki9.d;
    }

    /**
     * While started, the baseline moves to now, so elapsed time counts from the new position.
     */
    public void resetPosition(long positionUs) {
        this.positionUs = positionUs;
        if (this.started) {
            this.baselineRealtimeMs = this.clock.elapsedRealtime();
        }
    }

    public void start() {
        if (!this.started) {
            this.baselineRealtimeMs = this.clock.elapsedRealtime();
            this.started = true;
        }
    }

    @Override
    public ki9 getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public void setPlaybackParameters(ki9 playbackParameters) {
        // The time run so far is fixed under the old parameters before the switch, so new ones
        // affect only later time.
        if (this.started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    public void stop() {
        if (this.started) {
            // Freezes the current position before clearing started, so getPositionUs then returns
            // it unchanged.
            resetPosition(getPositionUs());
            this.started = false;
        }
    }

    @Override
    public long getPositionUs() {
        long position = this.positionUs;
        if (!this.started) {
            return position;
        }
        long elapsedMs = this.clock.elapsedRealtime() - this.baselineRealtimeMs;
        ki9 playbackParameters = this.playbackParameters;
        // Elapsed time is measured from the baseline and then added to the stored position.
        return (playbackParameters.a == 1.0f ? i8d.V1(elapsedMs) : elapsedMs * playbackParameters.c) + position;
    }
}
