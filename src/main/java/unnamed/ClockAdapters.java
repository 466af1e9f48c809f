/*
 * Turns a monotonic time source into a Clock anchored at a given Instant.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import kotlin.time.Clock;
import kotlin.time.Instant;

public final class ClockAdapters {
   @ExternalName(
      name = "fromTimeSource"
   )
   @NonNull
   @OptInMarker(
      markerClass = {ExperimentalClockApi.class}
   )
   @SinceKotlin(
      version = "2.3"
   )
   public static final Clock fromTimeSource(@NonNull final TimeSourceProvider timeSource, @NonNull final Instant origin) {
      return new Clock() {
         public final MonotonicMark mark;

         {
            // The mark is taken once, when the Clock is created, so readings measure from that
            // moment.
            this.mark = timeSource.markNow();
         }

         @Override
         public Instant a() {
            // Origin plus elapsed time, e.g. origin T and 5 s elapsed gives T+5 s.
            return origin.plus_LRDsOJo(this.mark.elapsedNow());
         }
      };
   }
}
