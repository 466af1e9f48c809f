/*
 * Holds a listener holder and a player event; invoke casts the passed listener to a_2 and calls
 * getClass, so a null throws NullPointerException and a wrong type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;

/** Event whose callback only checks the listener against null. */
public final class AnalyticsEventInvoker
    implements ListenerGroup.EventInvoker {

  public final PlayerEvent playerSession;
  public final a_2.b analyticsListenerHolder;

  public AnalyticsEventInvoker(a_2.b analyticsListenerHolder, PlayerEvent playerSession) {
    this.analyticsListenerHolder = analyticsListenerHolder;
    this.playerSession = playerSession;
  }

  @Override
  public final void invoke(Object value) {
    ((a_2) value).getClass();
  }
}
