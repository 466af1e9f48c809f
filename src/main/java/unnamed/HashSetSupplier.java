package unnamed;

import java.util.HashSet;
import java.util.function.Function;

/**
 * A function that ignores its input and returns a new, empty {@link HashSet}.
 */
public final class HashSetSupplier implements Function {
    public HashSetSupplier() {}

    @Override
    public final Object apply(Object input) {
      // Each call returns a new set, so no two callers share one.
      return new HashSet<>();
    }

    public HashSetSupplier(int unused) {}
}
