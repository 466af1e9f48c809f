package unnamed;

import java8.util.function.Supplier;
import java8.util.l;

/**
 * Supplier that returns the same l, given at construction, on every get.
 */
public final class ConstantProvider implements Supplier {
    public final l value;
    public ConstantProvider(l value) {
        this.value = value;
    }

  public static Supplier of(l v) {
    return new ConstantProvider(v);
  }

    @Override
    public Object get() {
        return value;
    }
}
