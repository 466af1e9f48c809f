/*
 * Runnable that calls startFaceGroupCenter on the captured target with the captured flag, and
 * false as the second argument.
 */
package unnamed;

public final class BooleanCallbackTask implements Runnable {
    public final DelayedTarget target;
    public final boolean enabled;

    public BooleanCallbackTask(DelayedTarget target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.target.startFaceGroupCenter(this.enabled, false);
    }
}
