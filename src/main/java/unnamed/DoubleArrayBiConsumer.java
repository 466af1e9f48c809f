/*
 * Adapts d.l1 to BiConsumer as a shared stateless singleton, casting both arguments to double[];
 * any other argument type fails with ClassCastException.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.stream.d;

public final class DoubleArrayBiConsumer implements BiConsumer
{
    public static final DoubleArrayBiConsumer INSTANCE = new DoubleArrayBiConsumer(0);

    public DoubleArrayBiConsumer() {}

    public static BiConsumer getInstance()
    {
        return DoubleArrayBiConsumer.INSTANCE;
    }
    
    @Override
    public void accept(final Object t, final Object u) {
        d.l1((double[]) t, (double[]) u);
    }

    public DoubleArrayBiConsumer(int i) {}
}
