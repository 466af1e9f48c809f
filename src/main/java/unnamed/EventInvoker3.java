/*
 * Listener callback that holds an event time and a window index; on invoke it casts the listener
 * to a_2 and calls its A method with both.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

public final class EventInvoker3 implements EventDispatcher2.Listener {
    public final a_2.b eventTime;
    public final int windowIndex;

    public EventInvoker3(a_2.b eventTime, int windowIndex) {
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.windowIndex;
        ((a_2) obj).A(this.eventTime, i);
    }
}
