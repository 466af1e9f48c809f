/*
 * An EventDispatcher2.Listener that holds an a_2.b and a list. invoke reads neither field and
 * casts its argument to a_2, so an argument of any other type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

import java.util.List;

public final class AnalyticsListenerInvoker implements EventDispatcher2.Listener {

    public final a_2.b listener;

    public final List items;

    public AnalyticsListenerInvoker(a_2.b listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final void invoke(Object listener) {
        // only null-checks the listener
        ((a_2) listener).getClass();
    }
    
}
