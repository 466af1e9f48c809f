package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

/**
 * Adapts a Supplier to a Function3; apply hands both the factory and the argument to b.c0.
 */
public final class StreamFactoryFunction implements Function3 {
    public final Supplier factory;
    
    public StreamFactoryFunction(final Supplier factory) {
        super();
        this.factory = factory;
    }
    
    public static Function3 create(final Supplier valueGetter) {
        return new StreamFactoryFunction(valueGetter);
    }
    
    @Override
    public Object apply(final Object o) {
        return b.c0(factory, o);
    }
}
