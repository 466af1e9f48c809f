/*
 * Listener action that captures one EventTime and, when invoked, calls q0 with that captured time
 * on the argument. The argument is cast to AnalyticsListener, so any other object throws
 * ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventTimeConsumer implements EventDispatcher2.Listener
{
  public final AnalyticsListener.EventTime eventTime;
  
  public EventTimeConsumer(AnalyticsListener.EventTime paramEventTime)
  {
    eventTime = paramEventTime;
  }
  
  @Override
  public final void invoke(Object paramObject)
  {
    AnalyticsListener.EventTime localEventTime = eventTime;
    ((AnalyticsListener)paramObject).q0(localEventTime);
  }
}
