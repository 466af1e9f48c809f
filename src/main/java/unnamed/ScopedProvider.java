package unnamed;

import com.google.common.base.Supplier;

/**
 * This declares no methods of its own beyond Supplier.
 */
@ContainerOf
@ExperimentalMarker7
public interface ScopedProvider<T> extends Supplier<T> {
}
