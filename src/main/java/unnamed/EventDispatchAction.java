package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

/**
 * Encapsulates the action of notifying a single {@link a_2} of an event.
 */
public final class EventDispatchAction implements EventDispatcher.Listener {
    public final a_2.b eventTime;

    public EventDispatchAction(a_2.b eventTime) {
      this.eventTime = eventTime;
    }

    /**
     * The listener must be an a_2. Any other object fails the cast.
     */
    @Override
    public final void invoke(Object analyticsListener) {
      ((a_2) analyticsListener).f(eventTime);
    }
}
