/*
 * Comparator over two List arguments that casts both and delegates the ordering to
 * DefaultTrackSelector.h.m.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Comparator;
import java.util.List;

public final class TrackListComparator implements Comparator {
   public TrackListComparator() {
      super();
   }

   @Override
   public final int compare(Object first, Object second) {
      return DefaultTrackSelector.h.m((List)first, (List)second);
   }

   /**
    * Ignores n.
    */
   public TrackListComparator(int n) {
   }
}
