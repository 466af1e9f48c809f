/*
 * Casts its argument to ItemStateHolder.HiddenState and resets its count to 0. Any other type
 * fails the cast.
 */
package unnamed;

import java.util.function.Consumer;

public final class ZeroFieldConsumer implements Consumer {
    public ZeroFieldConsumer() {
        super();
    }

    @Override
    public final void accept(final Object o) {
        ((ItemStateHolder.HiddenState) o).count = 0;
    }
}
