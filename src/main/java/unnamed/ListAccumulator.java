/*
 * BiConsumer that casts its first argument to a List and appends the second to it. getInstance
 * returns one shared instance, and the int constructor ignores its argument.
 */
package unnamed;

import java.util.List;
import java.util.function.BiConsumer;

public final class ListAccumulator implements BiConsumer {
  public static final ListAccumulator INSTANCE = new ListAccumulator(0);

  public ListAccumulator() {
  }

  public static BiConsumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object list, Object item) {
    ((List<Object>) list).add(item);
  }

  public ListAccumulator(int i) {
  }
}
