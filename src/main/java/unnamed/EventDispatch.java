/*
 * Captures an event time and an input file name. invoke casts each listener it is given to a_2 and
 * passes both captured values to o0.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

public final class EventDispatch implements EventDispatcher2.Listener {
    public final a_2.b eventTime;
    public final String inputFile;

    public EventDispatch(a_2.b eventTime, String inputFile) {
        this.eventTime = eventTime;
        this.inputFile = inputFile;
    }

    @Override
    public final void invoke(Object listener) {
        ((a_2) listener).o0(this.eventTime, this.inputFile);
    }
}
