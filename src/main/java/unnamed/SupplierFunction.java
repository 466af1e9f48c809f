/*
 * A Function that casts its argument to ValueHolder3 and returns get(). Any other argument type
 * throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class SupplierFunction implements Function {
    public SupplierFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((ValueHolder3) obj).get();
    }

    public SupplierFunction(int ignored) {
    }
}
