/*
 * Predicate that casts its argument to ExtractorInput2 and returns Mp4Extractor.i applied to it.
 */
package unnamed;

import androidx.media3.extractor.mp4.Mp4Extractor;

public final class Mp4SniffPredicate implements ObjectPredicate {
   public Mp4SniffPredicate() {
   }

   @Override
   public final boolean apply(Object obj) {
      return Mp4Extractor.i((ExtractorInput2) obj);
   }

   public Mp4SniffPredicate(int i) {
   }
}
