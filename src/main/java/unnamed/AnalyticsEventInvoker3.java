/*
 * Holds the event time, rendered output and render time of a first-frame event so a dispatcher can
 * replay it to each listener through invoke, which casts the listener to AnalyticsListener.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventInvoker3 implements EventDispatcher2.Listener {
    public final AnalyticsListener.EventTime eventTime;
    public final Object output;
    public final long renderTimeMs;

    public AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
        this.eventTime = eventTime;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener)listener).onRenderedFirstFrame(this.eventTime, this.output, this.renderTimeMs);
    }
}
