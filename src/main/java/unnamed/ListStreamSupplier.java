package unnamed;

import java8.util.stream.b;

public final class ListStreamSupplier implements ValueGetter {

    public final TernaryOperator source;

    public ListStreamSupplier(final TernaryOperator source) {
        this.source = source;
    }

    public static ValueGetter of(final TernaryOperator source) {
        return new ListStreamSupplier(source);
    }

    /**
     * Calls b.l0 on the source again on every get(); nothing is cached.
     */
    @Override
    public Object get() {
        return b.l0(source);
    }
}
