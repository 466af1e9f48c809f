/*
 * Listener whose invoke casts the given object to a_2 and calls getClass on it, so an object of
 * another type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

public final class EventInvoker2 implements EventDispatcher2.Listener {
    public final a_2.b eventTime;
    public final long timeMs;

    public EventInvoker2(a_2.b eventTime, long timeMs) {
        this.eventTime = eventTime;
        this.timeMs = timeMs;
    }

    @Override
    public final void invoke(Object listener) {
        ((a_2) listener).getClass();
    }
}
