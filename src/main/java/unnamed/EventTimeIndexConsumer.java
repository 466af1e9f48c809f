/*
 * Listener action that captures an EventTime and two ints, then passes all three to the p method
 * of the object it is invoked with. That object must be an AnalyticsListener, or the cast throws
 * ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventTimeIndexConsumer implements EventDispatcher2.Listener
{
  public final AnalyticsListener.EventTime eventTime;
  public final int windowIndex;
  public final int positionIndex;
  
  public EventTimeIndexConsumer(AnalyticsListener.EventTime paramEventTime, int paramInt1, int paramInt2)
  {
    eventTime = paramEventTime;
    windowIndex = paramInt1;
    positionIndex = paramInt2;
  }
  
  @Override
  public final void invoke(Object paramObject)
  {
    AnalyticsListener.EventTime localEventTime = eventTime;
    ((AnalyticsListener)paramObject).p(localEventTime, windowIndex, positionIndex);
  }
}
