/*
 * Abstract Guava AbstractFuture subclass that adds no behaviour; its int constructor ignores the
 * argument.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

@NonNullByDefault
@InternalMarker
@com.google.common.annotations.GwtCompatible(emulated = true)
public abstract class ExtendedFuture<V> extends AbstractFuture<V> {
    public ExtendedFuture() {
    }

    public ExtendedFuture(int i) {
    }
}
