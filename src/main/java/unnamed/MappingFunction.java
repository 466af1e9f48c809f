package unnamed;

import java.util.function.Function;

/**
 * Returns the MappedResult given at construction on every call, whatever the input.
 */
public final class MappingFunction implements Function {
    public final MappedResult delegate;

    public MappingFunction(MappedResult delegate) {
        this.delegate = delegate;
    }

    // The input is only cast to check its type; the wrapped value is returned as is.
    @Override
    public final Object apply(Object o) {
        MappedResult delegate = this.delegate;
        MappingSource source = (MappingSource) o;
        return delegate;
    }
}
