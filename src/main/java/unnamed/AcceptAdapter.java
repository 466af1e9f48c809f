/*
 * Adapts a raw two-argument callback to ViewFactories.applyValue, casting the first argument to
 * ViewFactoryBuilder.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class AcceptAdapter implements BiConsumer {
    public AcceptAdapter() {}

    @Override
    public final void accept(Object obj, Object obj2) {
        ViewFactories.applyValue((ViewFactories.ViewFactoryBuilder) obj, obj2);
    }

    public AcceptAdapter(int i) {}
}
