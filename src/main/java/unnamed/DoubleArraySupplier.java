package unnamed;

public final class DoubleArraySupplier implements ValueGetter {
    public static final DoubleArraySupplier instance = new DoubleArraySupplier();

    public DoubleArraySupplier() {
    }

    public static ValueGetter getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        // Each call returns a new zero-filled array of three doubles.
        return new double[3];
    }
}
