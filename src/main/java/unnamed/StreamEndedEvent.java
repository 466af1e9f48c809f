/*
 * Builds an on_stream_ended tracking event whose only attribute is info, passing 0L as the second
 * value of EventInfo.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public class StreamEndedEvent extends BaseTrackingEvent {
   public StreamEndedEvent( String info) {
      super(new EventInfo("on_stream_ended", 0L, buildAttrs("info", info)));
   }
}
