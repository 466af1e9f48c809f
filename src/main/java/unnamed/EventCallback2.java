/*
 * Dispatcher listener that stores analytics info, source info and a clock given at construction;
 * invoke only casts its argument to a_2, which throws ClassCastException for any other type.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;
import androidx.media3.exoplayer.source.j;

public final class EventCallback2 implements EventDispatcher2.Listener{
    public final a_2.b analyticsInfo;
    public final j sourceInfo;
    public final Clock2 clock;

    public EventCallback2(a_2.b analyticsInfo, j sourceInfo, Clock2 clock) {
        this.analyticsInfo = analyticsInfo;
        this.sourceInfo = sourceInfo;
        this.clock = clock;
    }
    @Override
    public final void invoke(Object listener) {
        ((a_2) listener).getClass();
    }
}
