package unnamed;

/**
 * Shared do-nothing Runnable, used when no window restore step is supplied.
 */
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable(0);

    public NoOpRunnable() {
    }

    @Override
    public final void run() {
    }

    public NoOpRunnable(int i) {
    }
}
