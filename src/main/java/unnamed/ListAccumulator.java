package unnamed;

import java.util.List;

public final class ListAccumulator implements Accumulator {
  public static final ListAccumulator INSTANCE = new ListAccumulator(0);

  public ListAccumulator() {
  }

  public static Accumulator getInstance() {
    return INSTANCE;
  }

  /**
   * The first argument must be a mutable List, or the cast or add throws.
   */
  @Override
  public void accept(Object list, Object item) {
    ((List<Object>) list).add(item);
  }

  public ListAccumulator(int i) {
  }
}
