/*
 * Packages an analytics event time with an audio sink value so that, once invoked with a listener,
 * both are passed to that listener's z method.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioEventInvoker implements ListenerRegistry.ListenerEvent {
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.c sinkEvent;

    public AudioEventInvoker(AnalyticsListener.EventTime eventTime, AudioSink.c sinkEvent) {
        this.eventTime = eventTime;
        this.sinkEvent = sinkEvent;
    }

    /**
     * The argument must be an AnalyticsListener, or the cast throws ClassCastException.
     */
    @Override
    public final void invoke(Object o) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AudioSink.c sinkEvent = this.sinkEvent;
        ((AnalyticsListener)o).z(eventTime, sinkEvent);
    }
}
