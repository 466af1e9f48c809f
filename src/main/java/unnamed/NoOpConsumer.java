package unnamed;

/**
 * Discards every value. getInstance always returns the same shared INSTANCE.
 */
public final class NoOpConsumer implements Consumer2 {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer(0);

    public NoOpConsumer() {
    }

    public static Consumer2 getInstance() {
        return INSTANCE;
    }

    @Override // unnamed.Consumer2
    public void accept(Object obj) {
    }

    public NoOpConsumer(int unused) {
    }
}
