/*
 * Adapts a SetSource2 to SetSource: each getValues call returns SetSource2.valuesOf applied to the
 * delegate.
 */
package unnamed;

import java.util.Set;

public final class SetProviderAdapter
implements SetSource {
    public final SetSource2 delegate;

    public SetProviderAdapter(SetSource2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Set getValues() {
        return SetSource2.valuesOf(this.delegate);
    }
}
