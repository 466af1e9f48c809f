/*
 * Wraps an event time and an audio sink value so a dispatcher can later deliver them to a
 * listener, which it casts to a_2 and calls n0 on with both.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.a_2;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AnalyticsEventInvoker4 implements EventDispatcher2.Listener {

   public final AudioSink.c sinkEvent;
   public final a_2.b eventTime;

   public AnalyticsEventInvoker4(a_2.b eventTime, AudioSink.c sinkEvent){
      this.eventTime = eventTime;
      this.sinkEvent = sinkEvent;
   }

   @Override
   public final void invoke(Object listener) {
      ((a_2) listener).n0(this.eventTime, this.sinkEvent);
   }
}
