package unnamed;

public final class LongArraySupplier2 implements ValueGetter {
    public static final LongArraySupplier2 INSTANCE = new LongArraySupplier2(0);

    public LongArraySupplier2() {
    }

    public static ValueGetter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        // Returns a new two-element array on every call, so callers never share one.
        return new long[2];
    }

    public LongArraySupplier2(int i) {
    }
}
