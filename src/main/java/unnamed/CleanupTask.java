/*
 * Runnable that calls QuicClientPool.onTimeout each time it runs; neither constructor stores
 * anything.
 */
package unnamed;

public final class CleanupTask implements Runnable {
    public CleanupTask() {
    }

    @Override
    public final void run() {
        QuicClientPool.onTimeout();
    }

    public CleanupTask(int i) {
    }
}
