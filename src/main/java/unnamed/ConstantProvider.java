package unnamed;

import java8.util.l;

/**
 * ValueGetter that returns the same l, given at construction, on every get.
 */
public final class ConstantProvider implements ValueGetter {
    public final l value;
    public ConstantProvider(l value) {
        this.value = value;
    }

  public static ValueGetter of(l v) {
    return new ConstantProvider(v);
  }

    @Override
    public Object get() {
        return value;
    }
}
