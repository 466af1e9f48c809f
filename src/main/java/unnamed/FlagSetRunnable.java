/*
 * Runnable that, when run, calls startFaceGrouping(true) on the DelayedTarget given at
 * construction.
 */
package unnamed;

public final class FlagSetRunnable implements Runnable {
  public final DelayedTarget target;

  public FlagSetRunnable(DelayedTarget target) {
    this.target = target;
  }

  @Override
  public final void run() {
    target.startFaceGrouping(true);
  }
}
