package unnamed;

public final class IterableIteratorMapper implements Converter2 {
    public IterableIteratorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        // Throws ClassCastException if obj is not Iterable and NullPointerException if it is null.
        return ((Iterable) obj).iterator();
    }

    public IterableIteratorMapper(int unused) {
    }
}
