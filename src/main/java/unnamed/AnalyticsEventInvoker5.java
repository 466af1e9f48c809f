/*
 * Holds an event time and an int so that a dispatcher can later pass both to each
 * AnalyticsListener through its w method.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventInvoker5 implements EventDispatcher2.Listener {
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    public AnalyticsEventInvoker5(AnalyticsListener.EventTime eventTime, int value) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime time = this.eventTime;
        int arg = this.value;
        ((AnalyticsListener) obj).w(time, arg);
    }
}
