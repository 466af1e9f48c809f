/*
 * Holds an event time and a Clock2; invoke only casts its argument to a_2 and dereferences it, so
 * a null argument or one of another type throws.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

public final class AnalyticsEventForwarder implements EventDispatcher2.Listener {
    public final a_2.b eventTime;
    public final Clock2 clock;

    public AnalyticsEventForwarder(a_2.b eventTime, Clock2 clock) {
        this.eventTime = eventTime;
        this.clock = clock;
    }

    @Override
    public final void invoke(Object obj) {
        a_2 listener = (a_2) obj;
        listener.getClass();
    }
}
