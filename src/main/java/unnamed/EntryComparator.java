/*
 * Adapts a raw Comparator so two Map.Entry objects are compared by EntryComparators.INSTANCE; the
 * int constructor ignores its argument.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EntryComparator implements Comparator {
  public EntryComparator() {}

  @Override
  public final int compare(Object o1, Object o2) {
    return EntryComparators.INSTANCE.compare((Map.Entry) o1, (Map.Entry) o2);
  }

  public EntryComparator(int i) {}
}
