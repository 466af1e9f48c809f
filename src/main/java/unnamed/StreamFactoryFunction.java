package unnamed;

import java8.util.stream.b;

/**
 * Adapts a ValueGetter to a Function3; apply hands both the factory and the argument to b.c0.
 */
public final class StreamFactoryFunction implements Function3 {
    public final ValueGetter factory;
    
    public StreamFactoryFunction(final ValueGetter factory) {
        super();
        this.factory = factory;
    }
    
    public static Function3 create(final ValueGetter valueGetter) {
        return new StreamFactoryFunction(valueGetter);
    }
    
    @Override
    public Object apply(final Object o) {
        return b.c0(factory, o);
    }
}
