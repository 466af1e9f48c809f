package unnamed;

public final class UnsupportedLookup2 extends ConfigMap {
    public UnsupportedLookup2(String name, Integer value) {
        super(name, value);
    }

    public UnsupportedLookup2(String name, Object obj) {
        super(name, obj);
    }

    // Lookup is not supported here and always fails.
    @Override
    public final Object lookup(String name) {
        // checkNotNull(null) is expected to throw. If it returns, throw null raises a
        // NullPointerException anyway.
        NullChecks.checkNotNull(null);
        throw null;
    }
}
