package unnamed;

import java.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.b;

/**
 * Adapts a Supplier to a Function; apply hands both the factory and the argument to b.c0.
 */
public final class StreamFactoryFunction implements Function {
    public final Supplier factory;
    
    public StreamFactoryFunction(final Supplier factory) {
        super();
        this.factory = factory;
    }
    
    public static Function create(final Supplier valueGetter) {
        return new StreamFactoryFunction(valueGetter);
    }
    
    @Override
    public Object apply(final Object o) {
        return b.c0(factory, o);
    }
}
