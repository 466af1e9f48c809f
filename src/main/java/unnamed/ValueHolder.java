/*
 * A Guava Supplier that returns the MediaRendererFactory given at construction, typed as Object.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ValueHolder implements Supplier {
    public final MediaRendererFactory value;

    public ValueHolder(MediaRendererFactory mediaRendererFactory) {
        this.value = mediaRendererFactory;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
