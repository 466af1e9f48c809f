/*
 * Listener action holding an event info object and a string; when invoked, it casts the target to
 * a_2 and passes both to p0.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

public final class EventDispatchAction2 implements EventDispatcher2.Listener {
    public final a_2.b eventInfo;
    public final String value;

    public EventDispatchAction2(a_2.b bVar, String str) {
        this.eventInfo = bVar;
        this.value = str;
    }

    @Override
    public final void invoke(Object obj) {
        ((a_2) obj).p0(this.eventInfo, this.value);
    }
}
