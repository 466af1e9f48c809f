package unnamed;

public final class NoOpRunnable implements ThrowingRunnable {
    /**
     * Shared instance. Its run does nothing and never throws.
     */
    public static final ThrowingRunnable INSTANCE = new NoOpRunnable(0);

    public NoOpRunnable() {
    }

    @Override
    public void run() {
    }

    public NoOpRunnable(int i) {
    }
}
