/*
 * A Supplier that stores a TernaryOperator. Each get call passes that source to b.l0 and returns
 * the result, computed afresh every time.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

public final class ListStreamSupplier implements Supplier {

    public final TernaryOperator source;

    public ListStreamSupplier(final TernaryOperator source) {
        this.source = source;
    }

    public static Supplier of(final TernaryOperator source) {
        return new ListStreamSupplier(source);
    }

    @Override
    public Object get() {
        return b.l0(source);
    }
}
