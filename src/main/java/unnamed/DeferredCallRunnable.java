/*
 * Runnable that, when run, calls invoke(true) on the host it was built with.
 */
package unnamed;

public final class DeferredCallRunnable implements Runnable {
    public final DeferredCallHost owner;

    public DeferredCallRunnable(DeferredCallHost host) {
        this.owner = host;
    }

    @Override
    public final void run() {
        this.owner.invoke(true);
    }
}
