/*
 * Holds an event time and a flag so a dispatcher can later pass both to u on each a_2 listener it
 * calls.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

public final class AnalyticsUpdateAction implements EventDispatcher2.Listener {
    public final a_2.b eventTime;
    public final boolean notifyOnly;

    public AnalyticsUpdateAction(a_2.b eventTime, boolean notifyOnly) {
        this.eventTime = eventTime;
        this.notifyOnly = notifyOnly;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.b time = this.eventTime;
        boolean flag = this.notifyOnly;
        ((a_2) obj).u(time, flag);
    }
}
