package unnamed;

/**
 * A supplier that always returns the factory given at construction.
 */
public final class ValueHolder implements Supplier2 {
    public final MediaRendererFactory value;

    public ValueHolder(MediaRendererFactory mediaRendererFactory) {
        this.value = mediaRendererFactory;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
