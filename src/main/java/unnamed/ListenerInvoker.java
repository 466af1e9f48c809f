/*
 * Stores an event time and a flag and, on each invoke, casts the source to AnalyticsListener and
 * calls one of its methods with both; a source of any other type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ListenerInvoker implements EventDispatcher2.Listener {
    public final AnalyticsListener.EventTime listener;
    public final boolean flag;

    public ListenerInvoker(AnalyticsListener.EventTime listener, boolean flag) {
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object source) {
        ((AnalyticsListener)source).c(listener, flag);
    }
}
