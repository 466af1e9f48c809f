/*
 * A DoubleCallback that ignores every value, shared through one static instance.
 */
package unnamed;

public final class NoOpDoubleConsumer implements DoubleCallback {
    public static final NoOpDoubleConsumer INSTANCE = new NoOpDoubleConsumer(0);

    public NoOpDoubleConsumer() {
    }

    public static DoubleCallback getInstance() {
        return INSTANCE;
    }

    /**
     * The body is empty, so calls have no effect.
     */
    @Override
    public void accept(double value) {
    }

    public NoOpDoubleConsumer(int i) {
    }
}
