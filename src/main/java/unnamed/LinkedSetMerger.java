/*
 * Raw BiConsumer that adds every element of the second LinkedHashSet to the first, changing the
 * first in place. Elements already present keep their original position.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.function.BiConsumer;

public final class LinkedSetMerger implements BiConsumer {

  public static final LinkedSetMerger INSTANCE = new LinkedSetMerger(0);

  public LinkedSetMerger() {}

  public static BiConsumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object obj, Object obj2) {
    ((LinkedHashSet) obj).addAll((LinkedHashSet) obj2);
  }

  public LinkedSetMerger(int i) {}

}
