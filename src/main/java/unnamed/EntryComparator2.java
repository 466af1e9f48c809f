/*
 * Orders Map.Entry objects by casting both arguments and passing them to
 * EntryRanking.Comparisons.compareEntries.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EntryComparator2 implements Comparator {
   public EntryComparator2() {
   }

   @Override
   public final int compare(Object first, Object second) {
      return EntryRanking.Comparisons.compareEntries((Map.Entry) first, (Map.Entry) second);
   }

   public EntryComparator2(int unused) {
   }
}
