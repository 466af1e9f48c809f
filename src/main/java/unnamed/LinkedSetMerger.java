package unnamed;

import java.util.LinkedHashSet;

/**
 * Appends the second set's elements to the first, which is modified. Existing elements keep their
 * order.
 */
public final class LinkedSetMerger implements Accumulator {

  public static final LinkedSetMerger INSTANCE = new LinkedSetMerger(0);

  public LinkedSetMerger() {}

  public static Accumulator getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object obj, Object obj2) {
    ((LinkedHashSet) obj).addAll((LinkedHashSet) obj2);
  }

  public LinkedSetMerger(int i) {}

}
