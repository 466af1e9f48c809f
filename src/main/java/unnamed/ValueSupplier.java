package unnamed;

import java.util.function.Supplier;

/**
 * Adds no members to Supplier and only gives a Supplier of V its own type name.
 */
public interface ValueSupplier<V> extends Supplier<V> {
}
