/*
 * Consumer whose accept discards its argument; getInstance returns the shared INSTANCE, though
 * both public constructors still allow further instances.
 */
package unnamed;

import java.util.function.Consumer;

public final class NoOpConsumer implements Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer(0);

    public NoOpConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override // java.util.function.Consumer
    public void accept(Object obj) {
    }

    public NoOpConsumer(int unused) {
    }
}
