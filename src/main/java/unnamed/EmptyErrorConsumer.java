/*
 * An RxJava error Consumer that does nothing, so a subscription can take an error and drop it;
 * INSTANCE is one shared object.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class EmptyErrorConsumer implements Consumer<Throwable> {
    public static final Consumer<Throwable> INSTANCE = new EmptyErrorConsumer();

    public EmptyErrorConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable throwable) {
    }

    public EmptyErrorConsumer(int i) {
    }
}
