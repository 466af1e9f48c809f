/*
 * Runnable whose run does nothing; INSTANCE is one shared instance for callers needing an empty
 * action.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable(0);

    public NoOpRunnable() {
    }

    @Override public final void run() {
    }

    public NoOpRunnable(int unused) {
    }
}
