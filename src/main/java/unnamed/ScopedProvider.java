package unnamed;

/**
 * This declares no methods of its own beyond Supplier2.
 */
@ContainerOf
@ExperimentalMarker7
public interface ScopedProvider<T> extends Supplier2<T> {
}
